package com.lge.crclabelprinter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test helper: serves site files as content URIs (a provider with no display name for paths under
 * /unnamed/), starts MainActivity and answers its document picker.
 */
public class Sites extends ContentProvider {
    static final String AUTHORITY = "test.sites";
    private static File dir;

    /** A new MainActivity, with no file chosen before. */
    static MainActivity start() throws IOException {
        MainActivity.uri = null;
        MainActivity.siteJSON = null;
        // As on a device: shared storage, and no all-files access until the user gives it.
        ShadowEnvironment.addExternalDir("storage");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        dir = Files.createTempDirectory("sites").toFile();
        Robolectric.setupContentProvider(Sites.class, AUTHORITY);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A site file with one device for each CC address, its fields named after the address. */
    static String json(String... ccAddresses) {
        StringBuilder devices = new StringBuilder();
        for (String cc : ccAddresses) {
            devices.append(devices.length() == 0 ? "" : ",").append("{\"CentralControlAddress\":\"").append(cc)
                    .append("\",\"FloorNumber\":\"F").append(cc).append("\",\"RoomNumber\":\"R").append(cc)
                    .append("\",\"Location\":\"L").append(cc).append("\",\"IDUModel\":\"M").append(cc)
                    .append("\",\"Accessories\":[\"Remote\",\"Remote\",\"Sensor\"]}");
        }
        return "{\"Devices\":[" + devices + "]}";
    }

    static Uri file(String path, String content) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    /** Select, then the picker answers with the uri. */
    static void choose(MainActivity activity, Uri uri) {
        activity.findViewById(R.id.selectFileButton).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(getMainLooper()).idle();
    }

    static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest dialog; its listener runs from the main looper. */
    static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String latestTitle() {
        return shadowOf(latestDialog()).getTitle().toString();
    }

    /** Whether a dialog with this title has been shown. */
    static boolean shown(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Pages of the label PDF that generatePDF last wrote. */
    static int labelPages(Context context) throws IOException {
        try (PDDocument document = PDDocument.load(new File(context.getExternalFilesDir(null), "MassDeploymentLabel.pdf"))) {
            return document.getNumberOfPages();
        }
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[]{uri.getPath().startsWith("/unnamed/") ? null : uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        return ParcelFileDescriptor.open(new File(dir, uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
