/*
 * Walks the Select button through the document picker, with the result served by Sites' content
 * provider. A valid .json site file shows its name, is parsed into the static
 * MainActivity.siteJSON and enables Print and the Reprint menu item. A file without the .json
 * ending, or one that is not a site file, is refused with a warning and leaves both disabled.
 */
package com.lge.crclabelprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing a site file. */
@RunWith(RobolectricTestRunner.class)
public class SiteFileTest {
    @Test
    public void aChosenSiteFileIsReadAndEnablesPrintAndReprint() throws Exception {
        MainActivity activity = Sites.start();
        activity.findViewById(R.id.selectFileButton).performClick();
        // The started intent is a chooser whose EXTRA_INTENT wraps ACTION_OPEN_DOCUMENT.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT,
                ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Sites.file("docs/site.json", Sites.json("1E", "1F", "20"))));

        // The shown name comes from the provider's display name, site.json, not from the docs/
        // path.
        assertEquals("File Name : site.json", text(activity));
        assertTrue(activity.findViewById(R.id.printFileButton).isEnabled());
        assertTrue(reprintEnabled(activity));
        // Devices keep their file order, so index 1 is 1F.
        assertEquals(3, MainActivity.siteJSON.getDevices().size());
        assertEquals("1F", MainActivity.siteJSON.getDevices().get(1).getCentralControlAddress());
        // Sites.start leaves all-files access at its default, so a folder access request follows
        // the load.
        assertEquals("Folder Access Request!", Sites.latestTitle());
    }

    @Test
    public void withoutADisplayNameTheNameIsThePathsLastSegment() throws Exception {
        MainActivity activity = Sites.start();
        // Under unnamed/ the provider returns a null display name, so the name falls back to the
        // URI's last path segment.
        Sites.choose(activity, Sites.file("unnamed/docs/site.json", Sites.json("1E")));
        assertEquals("File Name : site.json", text(activity));
    }

    @Test
    public void aFileNotEndingInJsonOrNotJsonIsRefused() throws Exception {
        MainActivity activity = Sites.start();
        Sites.choose(activity, Sites.file("site.txt", Sites.json("1E")));
        // A .txt file is refused by its name, even though its content is a valid site.
        assertTrue(Sites.shown("Wrong file format Warning!"));
        assertFalse(activity.findViewById(R.id.printFileButton).isEnabled());
        assertFalse(reprintEnabled(activity));

        // A .json name with unparseable content gets a different warning, Not a LATS file.
        Sites.choose(activity, Sites.file("broken.json", "not a site file"));
        assertEquals("Not a LATS file Warning!", Sites.latestTitle());
        assertFalse(activity.findViewById(R.id.printFileButton).isEnabled());
        assertFalse(reprintEnabled(activity));
    }

    private static boolean reprintEnabled(MainActivity activity) {
        // Item 0 of the drawer menu is Reprint, as StartTest checks.
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).isEnabled();
    }

    private static String text(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.findNameTxtView)).getText().toString();
    }
}
