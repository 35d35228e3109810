/*
 * Host stand-in: under Robolectric PrintManager.print does nothing. This shadow, registered for
 * every run in robolectric.properties, acts as the print service: it lays the document out and
 * keeps what the adapter writes as the printed job, printedJob().
 */
package com.lge.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {
    /** The last job printed: the app's cache dir, printed-job.pdf. */
    public static File printedJob() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "printed-job.pdf");
    }

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter,
            PrintAttributes attributes) {
        CancellationSignal signal = new CancellationSignal();
        boolean[] laidOut = {false};
        documentAdapter.onStart();
        documentAdapter.onLayout(null, attributes, signal, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                laidOut[0] = true;
            }
        }, new Bundle());
        if (laidOut[0]) {
            try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(printedJob(),
                    ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE)) {
                documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, destination, signal,
                        new PrintDocumentAdapter.WriteResultCallback() {});
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        documentAdapter.onFinish();
        return null;
    }
}
