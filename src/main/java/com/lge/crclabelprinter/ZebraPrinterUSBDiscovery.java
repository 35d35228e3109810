/*
 * Finds a USB-attached Zebra printer, asks Android for permission to use it, and sends a ZPL
 * string to it. onCreate registers mUsbReceiver for the permission broadcast and wires two
 * buttons. The permission button runs UsbDiscoverer on a background thread, takes the first
 * printer that UsbDiscoveryHandler collected and requests permission for its device. The receiver
 * sets hasPermissionToCommunicate when the grant arrives, and only then does the print button open
 * the printer's connection and write the ZPL bytes. The required order is therefore: request
 * permission, receive the grant, then print.
 */
package com.lge.crclabelprinter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveredPrinterUsb;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;
import com.zebra.sdk.printer.discovery.UsbDiscoverer;

import java.util.LinkedList;
import java.util.List;

/**
 * This class provide USB implementation for printing using zpl string
 */
public class ZebraPrinterUSBDiscovery extends Activity
{
    /**
     * This action links the PendingIntent to the receiver's IntentFilter, so the system's answer
     * to the permission request is delivered to mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    Button buttonRequestPermission;
    Button buttonPrint;
    UsbManager mUsbManager;
    PendingIntent mPermissionIntent;
    /**
     * Set to true only in the receiver and never reset, so once granted it stays true for this
     * activity instance.
     */
    boolean hasPermissionToCommunicate = false;

    /**
     * Written on the discovery thread and read by the print handler.
     */
    DiscoveredPrinterUsb discoveredPrinterUsb;

    protected void onCreate(Bundle savedInstanceState, final String zplStr)
    {
        super.onCreate(savedInstanceState);

        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // Request code 0 and flags 0 are used; the intent carries only the action string.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);

        buttonRequestPermission.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        UsbDiscoveryHandler handler = new UsbDiscoveryHandler();
                        UsbDiscoverer.findPrinters(getApplicationContext(), handler);
                        try
                        {
                            // Only the first printer found is used. If none is found, no
                            // permission is requested and the print button keeps reporting no
                            // permission.
                            if(handler.printers != null && handler.printers.size() > 0)
                            {
                                discoveredPrinterUsb = handler.printers.get(0);
                                // The user's answer does not come back here; it arrives later as
                                // the ACTION_USB_PERMISSION broadcast.
                                mUsbManager.requestPermission(discoveredPrinterUsb.device, mPermissionIntent);
                            }
                        }
                        catch(final Exception e)
                        {
                            // This worker thread has no Looper: the toast is shown from the UI thread.
                            runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // The toast text joins getMessage and getLocalizedMessage.
                                    Toast.makeText(getApplicationContext(), e.getMessage() + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        buttonPrint.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Printing depends only on the flag, which the receiver sets once a grant for this
                // action arrives.
                if(hasPermissionToCommunicate)
                {
                    try
                    {
                        Connection conn = discoveredPrinterUsb.getConnection();
                        conn.open();
                        // The inner finally closes the connection even when write throws; a
                        // ConnectionException from open, write or close then reaches the catch
                        // below.
                        try
                        {
                            // getBytes() encodes the ZPL with the platform default charset.
                            conn.write(zplStr.getBytes());
                        }
                        finally
                        {
                            conn.close();
                        }
                    }
                    catch(ConnectionException e)
                    {
                        Toast.makeText(getApplicationContext(), e.getMessage() + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No permission to communicate", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    class UsbDiscoveryHandler implements DiscoveryHandler
    {
        public List<DiscoveredPrinterUsb> printers;

        public UsbDiscoveryHandler()
        {
            printers = new LinkedList<DiscoveredPrinterUsb>();
        }

        public void foundPrinter(final DiscoveredPrinter printer)
        {
            // The cast relies on UsbDiscoverer reporting only DiscoveredPrinterUsb instances; any
            // other type would throw ClassCastException.
            printers.add((DiscoveredPrinterUsb) printer);
        }

        /**
         * Completion and errors are ignored; the caller reads printers directly after findPrinters
         * returns.
         */
        public void discoveryFinished()
        {
        }

        public void discoveryError(String message) {}
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if(ACTION_USB_PERMISSION.equals(action))
            {
                // The lock is the receiver instance itself, because this refers to the anonymous
                // BroadcastReceiver.
                synchronized(this)
                {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Both a granted result and a device extra are required; a denial leaves the
                    // flag unchanged.
                    if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && usbDevice != null)
                    {
                        hasPermissionToCommunicate = true;
                    }
                }
            }
        }
    };
}
