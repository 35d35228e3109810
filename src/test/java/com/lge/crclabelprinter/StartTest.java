/*
 * Checks the first screen and its start-up requests. Print and Reprint start disabled, and the
 * format spinner offers Avery at position 0 and Serial Spool at position 1. Without the
 * nearby-devices permissions, an Access Request dialog leads to a request for both. A denial that
 * has a rationale shows Permission Denied, whose positive button asks again. With the permissions
 * granted but Bluetooth off, start asks to enable Bluetooth; after RESULT_OK, a further Access
 * Request asks for coarse location together with both nearby permissions.
 */
package com.lge.crclabelprinter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The main screen and the permission and Bluetooth requests at start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * BluetoothPrintTest also uses this pair. Its order matters because requested permissions are
     * compared as arrays.
     */
    static final String[] NEARBY = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    @Test
    public void startShowsTheScreenAndAsksForNearbyDevicesUntilGranted() throws Exception {
        MainActivity activity = Sites.start();
        // No file has been chosen yet, so neither Print nor Reprint is usable.
        assertFalse(activity.findViewById(R.id.printFileButton).isEnabled());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(R.id.reprint, menu.getItem(0).getItemId());
        assertFalse(menu.getItem(0).isEnabled());
        Spinner formats = activity.findViewById(R.id.formatDropdownSpinner);
        assertEquals("2 row x 3 col: Avery(94101)", formats.getItemAtPosition(0));
        assertEquals("Serial Spool", formats.getItemAtPosition(1));

        assertEquals("Access Request!", Sites.latestTitle());
        Sites.press(AlertDialog.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(NEARBY, request.requestedPermissions);

        // Denied, with a rationale to show: "Permission Denied", whose RE-TRY asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(NEARBY[0], true);
        // Both results are DENIED and the rationale flag is set, so Permission Denied is expected
        // rather than nothing.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", Sites.latestTitle());
        // The RE-TRY button reopens Access Request.
        Sites.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Access Request!", Sites.latestTitle());
    }

    @Test
    public void withNearbyDevicesGrantedAndBluetoothOffItAsksToSwitchItOnThenChecksLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NEARBY);
        MainActivity activity = Sites.start();
        // With the permissions granted, the adapter left off, as in Robolectric's default, leads
        // to an enable request.
        Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());

        shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
        // The result callback's follow-up runs on the main looper and needs idling before its
        // dialog exists.
        shadowOf(getMainLooper()).idle();
        assertEquals("Access Request!", Sites.latestTitle());
        Sites.press(AlertDialog.BUTTON_POSITIVE);
        // This request adds ACCESS_COARSE_LOCATION ahead of the two nearby permissions.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, NEARBY[0], NEARBY[1]},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
