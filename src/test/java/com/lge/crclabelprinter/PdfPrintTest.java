/*
 * Checks the PDF path. Pressing Print with the default Avery 2x3 format writes
 * MassDeploymentLabel.pdf to the external files directory and hands that same file to the print
 * manager. generatePDF limits the labels to an address range, and createTable writes a separate
 * table PDF.
 */
package com.lge.crclabelprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.lge.host.ShadowPrintManager;
import com.lge.model.LATSJsonDataModel;
import com.lge.model.PDFLabelModel;
import com.lge.model.SiteJSON;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

/** Printing labels as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class PdfPrintTest {
    @Test
    public void printWritesSixLabelsAPageAndHandsThatFileToThePrinter() throws Exception {
        // Format position 0, Avery 2 row x 3 col, is left as chosen, so Print produces a PDF.
        MainActivity activity = Sites.start();
        Sites.choose(activity, Sites.file("site.json", Sites.json("1E", "1F", "20", "21", "22", "23", "24")));
        activity.findViewById(R.id.printFileButton).performClick();

        File pdf = new File(activity.getExternalFilesDir(null), "MassDeploymentLabel.pdf");
        // Seven devices at six labels a page give two pages.
        assertEquals(2, Sites.labelPages(activity));
        // The print job's file must match the written PDF byte for byte.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(ShadowPrintManager.printedJob().toPath()));
        assertEquals("No file selected", ((TextView) activity.findViewById(R.id.findNameTxtView)).getText().toString());
        assertFalse(activity.findViewById(R.id.printFileButton).isEnabled());
    }

    @Test
    public void generatePdfLabelsOnlyTheSelectedAddresses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Nine devices with mixed-case hex addresses: 05, 08, 0a, 0B, 0C, 0d, 0E, 0F, 10.
        SiteJSON site = new LATSJsonDataModel().getSiteJsonInfo(new StringReader(
                Sites.json("05", "08", "0a", "0B", "0C", "0d", "0E", "0F", "10")));
        // Bounds in reverse order still give 08..0F, which is seven devices (08, 0a, 0B, 0C, 0d,
        // 0E, 0F) and so two pages. "0b" matches 0B regardless of case. An empty first bound with
        // "0b" also selects one label. "9" matches no device and yields zero pages.
        assertEquals(2, pages(context, site, "0F", "08"));
        assertEquals(1, pages(context, site, "0b", null));
        assertEquals(1, pages(context, site, "", "0b"));
        assertEquals(0, pages(context, site, "9", null));
    }

    @Test
    public void createTableWritesItsTablePdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PDFLabelModel().createTable(context);
        // createTable writes to crcLabelFiles/test.pdf under the internal files directory, not the
        // external one.
        try (PDDocument table = PDDocument.load(new File(context.getFilesDir(), "crcLabelFiles/test.pdf"))) {
            assertTrue(new PDFTextStripper().getText(table).contains("i j 5"));
        }
    }

    private static int pages(Context context, SiteJSON site, String ccA1, String ccA2) throws Exception {
        // labelPages reads the file this call has just written.
        new PDFLabelModel().generatePDF(context, site, ccA1, ccA2);
        return Sites.labelPages(context);
    }
}
