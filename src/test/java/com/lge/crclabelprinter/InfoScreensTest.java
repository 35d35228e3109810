/*
 * For each of the four drawer items, opens the item from a fresh MainActivity and takes the intent
 * it started. The test builds that activity by class name and checks that its WebView received
 * HTML containing the expected heading. It then clicks the toolbar and expects MainActivity to be
 * started and the info screen to finish.
 */
package com.lge.crclabelprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Terms of Use, Privacy, License and About screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    @Test
    public void eachMenuItemShowsItsPageAndItsToolbarReturnsToTheMainScreen() throws Exception {
        // Each row holds the menu item, the WebView and the toolbar of one screen. The row's index
        // matches its entry in headings.
        int[][] screens = {
                {R.id.term_use, R.id.termOfUse_body_WebView, R.id.termOfUse_home_bar},
                {R.id.privacy, R.id.privacy_body_WebView, R.id.privacy_home_bar},
                {R.id.lic, R.id.license_body_WebView, R.id.license_home_bar},
                {R.id.about, R.id.about_body_WebView, R.id.about_home_bar}};
        String[] headings = {"<h2>Terms of Use</h2>", "<h2>Privacy</h2>", "<h2>License</h2>", "<h2>CRC Label Printer</h2>"};
        for (int i = 0; i < screens.length; i++) {
            // A new MainActivity is needed on each pass because the previous one has finished.
            MainActivity main = Sites.start();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(screens[i][0], 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertTrue(main.isFinishing());

            Activity screen = Robolectric.buildActivity(
                    Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            WebView page = screen.findViewById(screens[i][1]);
            // Only the last loadDataWithBaseURL call is inspected. PrivacyActivity passes its
            // whole page in one call.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(headings[i]));
            screen.findViewById(screens[i][2]).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }
}
