/*
 * Drives MainActivity through the nearby-devices permission, choosing SITE, selecting the Serial
 * Spool format and pressing Print, using Robolectric's Bluetooth adapter with bonded devices the
 * test sets up. ShadowPairedDevice records the RFCOMM socket each device opens, keyed by address,
 * in a static map that the @Before method empties. received polls that map until the app has
 * connected, reads exactly as many bytes as LATSJsonDataModel generates for SITE, and waits for
 * the socket to close. The tests then compare which addresses were connected and what bytes
 * arrived.
 */
package com.lge.crclabelprinter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lge.model.LATSJsonDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Printing labels over Bluetooth to a paired printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothPrintTest.ShadowPairedDevice.class)
public class BluetoothPrintTest {
    /**
     * Seven devices, 1E to 24 in hex. The expected ZPL is built from this same string.
     */
    private static final String SITE = Sites.json("1E", "1F", "20", "21", "22", "23", "24");
    private BluetoothAdapter adapter;

    /** Keeps the socket each device opens, so that a test reads what the printer received. */
    @Implements(BluetoothDevice.class)
    public static class ShadowPairedDevice extends ShadowBluetoothDevice {
        /**
         * Static, because each device has its own shadow while the tests look sockets up by
         * address. A concurrent map, because a socket may be stored from whichever thread opens it
         * while the test polls.
         */
        static final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
        @RealObject
        BluetoothDevice device;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // @Direct sends the call to BluetoothDevice's own code instead of back into this
            // override, so the socket is real and only gets recorded here.
            BluetoothSocket socket = reflector(DeviceReflector.class, device).createInsecureRfcommSocketToServiceRecord(uuid);
            // A second socket for the same address replaces the first.
            sockets.put(device.getAddress(), socket);
            return socket;
        }
    }

    /**
     * Gives the override a handle on the unshadowed method it delegates to.
     */
    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid);
    }

    @Before
    public void bluetoothOnAndAllowed() {
        // Granting both nearby permissions lets Sites.start skip the Access Request. The first
        // test denies them again to step through that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.NEARBY);
        adapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter on, start makes no enable-Bluetooth request.
        shadowOf(adapter).setEnabled(true);
        // The map is static and outlives a test, so sockets from earlier tests must not count.
        ShadowPairedDevice.sockets.clear();
    }

    private BluetoothDevice paired(String address, String name) {
        // getRemoteDevice builds a device for the address. The name is set through the shadow
        // because the tests expect printers to be told apart by name: MassDeployBLT ones are used
        // and a Headset is not.
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    private MainActivity print(BluetoothDevice... pairedDevices) throws Exception {
        // Each call starts a fresh MainActivity, so one test can print several times from a clean
        // state.
        return print(Sites.start(), pairedDevices);
    }

    /** Chooses the site file, format Serial Spool, and presses Print. */
    private MainActivity print(MainActivity activity, BluetoothDevice... pairedDevices) throws Exception {
        // Set.of rejects duplicate elements, so each device passed must be distinct.
        shadowOf(adapter).setBondedDevices(Set.of(pairedDevices));
        Sites.choose(activity, Sites.file("site.json", SITE));
        ((Spinner) activity.findViewById(R.id.formatDropdownSpinner)).setSelection(1);
        // Runs the spinner's selection callbacks before Print is pressed.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.printFileButton).performClick();
        return activity;
    }

    /** The bytes the printer at this address received, once it has all of the site's labels. */
    private static byte[] received(String address) throws Exception {
        // The socket only appears once the app connects, which can be after performClick has
        // returned.
        Sites.waitFor(() -> ShadowPairedDevice.sockets.containsKey(address));
        BluetoothSocket socket = ShadowPairedDevice.sockets.get(address);
        byte[] zpl = zpl();
        byte[] bytes = new byte[zpl.length];
        // readFully blocks until exactly zpl.length bytes have come through the socket's output
        // sink.
        new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(bytes);
        // Waiting for the close means the print has finished before the test asserts anything.
        Sites.waitFor(() -> !socket.isConnected());
        return bytes;
    }

    private static byte[] zpl() throws Exception {
        LATSJsonDataModel model = new LATSJsonDataModel();
        // Both range bounds are null, so the expected ZPL covers every device in SITE.
        return model.generateZPLCodeForAllDevice(model.getSiteJsonInfo(new StringReader(SITE)), null, null).getBytes();
    }

    @Test
    public void oneMassDeployPrinterReceivesTheLabelsZplOnceNearbyDevicesIsGranted() throws Exception {
        // Starting with the permissions denied makes start show Access Request. The positive
        // button then issues the request, and its result is fed back as granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(StartTest.NEARBY);
        MainActivity activity = Sites.start();
        assertEquals("Access Request!", Sites.latestTitle());
        Sites.press(AlertDialog.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.NEARBY);
        activity.onRequestPermissionsResult(request.requestCode, StartTest.NEARBY,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // With only one MassDeployBLT device bonded, no chooser is expected. That printer gets the
        // labels and the Headset never gets a socket.
        print(activity, paired("00:11:22:33:44:55", "MassDeployBLT-1"), paired("00:11:22:33:44:66", "Headset"));
        assertFalse(activity.findViewById(R.id.printFileButton).isEnabled());
        assertArrayEquals(zpl(), received("00:11:22:33:44:55"));
        assertFalse(ShadowPairedDevice.sockets.containsKey("00:11:22:33:44:66"));
    }

    @Test
    public void withSeveralPrintersTheChosenOneReceivesTheZpl() throws Exception {
        print(paired("00:11:22:33:44:55", "MassDeployBLT-1"), paired("00:11:22:33:44:77", "MassDeployBLT-2"),
                paired("00:11:22:33:44:66", "Headset"));
        // The chooser holds one button per MassDeployBLT device and then Cancel. That gives three
        // children, with the Headset left out.
        LinearLayout buttons = Sites.latestDialog().findViewById(R.id.multiple_blt_buttons);
        assertEquals(3, buttons.getChildCount());
        Button chosen = null;
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            if (button.getText().equals("MassDeployBLT-2")) {
                chosen = button;
            }
        }
        assertEquals("Cancel", ((Button) buttons.getChildAt(2)).getText());
        chosen.performClick();
        assertArrayEquals(zpl(), received("00:11:22:33:44:77"));
    }

    @Test
    public void withoutAMassDeployPrinterOrItsConnectionThePrintFails() throws Exception {
        // No device named MassDeployBLT gives a Discovery Error.
        print(paired("00:11:22:33:44:66", "Headset"));
        assertEquals("Discovery Error", Sites.latestTitle());

        // With the adapter off, connecting to the printer fails. The Connection Error can come
        // after the click, so the test polls every dialog shown instead of only the latest one.
        shadowOf(adapter).setEnabled(false);
        print(paired("00:11:22:33:44:55", "MassDeployBLT-1"));
        Sites.waitFor(() -> Sites.shown("Connection Error"));
    }
}
