/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.printer.discovery;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Finds the printers attached over USB.
 */
public class UsbDiscoverer {
    /**
     * Reports each attached device with a printer-class interface, then the end of discovery.
     */
    public static void findPrinters(Context context, DiscoveryHandler handler) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (DiscoveredPrinterUsb.printerInterface(device) != null) {
                handler.foundPrinter(new DiscoveredPrinterUsb(manager, device));
            }
        }
        handler.discoveryFinished();
    }
}
