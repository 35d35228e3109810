/*
 * Drives the Reprint menu dialog against a seven-device site (1E to 24). The dialog's subtitle
 * shows the site's lowest and highest addresses. Its two address fields choose which labels the
 * next Print includes, or raise an error dialog. The helpers share the activity field, so start or
 * Sites.start must run before any other helper.
 */
package com.lge.crclabelprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Reprinting the labels of a CC-address range. */
@RunWith(RobolectricTestRunner.class)
public class ReprintTest {
    private MainActivity activity;

    /** Opens Reprint from the menu; its dialog shows the acceptable range. */
    private AlertDialog openReprint() {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.reprint, 0);
        return Sites.latestDialog();
    }

    /**
     * Leaves the dialog open, so the caller dismisses it with the negative button.
     */
    private String shownRange() {
        return ((TextView) openReprint().findViewById(R.id.reprint_subtitle)).getText().toString();
    }

    /** Opens Reprint from the menu and answers it with the two addresses. */
    private void reprint(String ccAddress1, String ccAddress2) {
        // Fills both address fields and confirms. An empty second field stands for a single
        // address.
        AlertDialog dialog = openReprint();
        ((EditText) dialog.findViewById(R.id.ccAddress1)).setText(ccAddress1);
        ((EditText) dialog.findViewById(R.id.ccAddress2)).setText(ccAddress2);
        Sites.press(AlertDialog.BUTTON_POSITIVE);
    }

    private void start() throws Exception {
        activity = Sites.start();
        Sites.choose(activity, Sites.file("site.json", Sites.json("1E", "1F", "20", "21", "22", "23", "24")));
    }

    private int printedPages() throws Exception {
        activity.findViewById(R.id.printFileButton).performClick();
        return Sites.labelPages(activity);
    }

    @Test
    public void aRangeInEitherOrderSelectsTheLabelsOfTheNextPrint() throws Exception {
        start();
        // The range is the minimum and maximum address in the file, 1E and 24.
        assertEquals("Acceptable Address Range: 1E - 24", shownRange());
        Sites.press(AlertDialog.BUTTON_NEGATIVE);

        // Reversed and lower-case bounds still select 1E, 1F and 20: three labels, which fit on
        // one six-label page.
        reprint("20", "1e");
        assertEquals("Label Selected!", Sites.latestTitle());
        assertTrue(shadowOf(Sites.latestDialog()).getMessage().toString().startsWith("3 labels"));
        assertEquals(1, printedPages());
    }

    @Test
    public void aSiteAtAddress00AloneHasTheRange00To00() throws Exception {
        activity = Sites.start();
        // With a single device at 00, the range collapses to 00 - 00, and that lone address is
        // accepted.
        Sites.choose(activity, Sites.file("site.json", Sites.json("00")));
        assertEquals("Acceptable Address Range: 00 - 00", shownRange());
        Sites.press(AlertDialog.BUTTON_NEGATIVE);
        reprint("00", "");
        assertEquals("Label Selected!", Sites.latestTitle());
    }

    @Test
    public void reprintActivityKeepsTheAddressesTypedInItsDialog() throws Exception {
        start();
        // ReprintActivity, built on its own, keeps what was typed in its dialog's fields.
        ReprintActivity reprint = Robolectric.buildActivity(ReprintActivity.class).setup().get();
        reprint.displayUserInputDialog(reprint);
        ((EditText) Sites.latestDialog().findViewById(R.id.ccAddress1)).setText("1E");
        ((EditText) Sites.latestDialog().findViewById(R.id.ccAddress2)).setText("20");
        Sites.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1E", reprint.getCcA1Str());
        assertEquals("20", reprint.getCcA2Str());
    }

    @Test
    public void outOfRangeOrMalformedAddressesSelectNothing() throws Exception {
        start();
        // 1F alone is inside the range. 30 is above 24, giving a Range Error. 9 has one digit and
        // G1 is not hex, and each gives a plain Error.
        reprint("1F", "");
        assertEquals("Label Selected!", Sites.latestTitle());
        reprint("1E", "30");
        assertEquals("Range Error", Sites.latestTitle());
        reprint("9", "");
        assertEquals("Error", Sites.latestTitle());
        reprint("1E", "G1");
        assertEquals("Error", Sites.latestTitle());
        // Two pages means all seven labels print, so the earlier selection of 1F alone does not
        // survive the later failed entries.
        assertEquals(2, printedPages());
    }
}
