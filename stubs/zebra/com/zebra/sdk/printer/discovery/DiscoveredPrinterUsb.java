/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.printer.discovery;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

/**
 * A printer attached over USB. Its connection sends bytes to the bulk OUT endpoint of its
 * printer-class interface; the app must hold USB permission for the device first.
 */
public class DiscoveredPrinterUsb extends DiscoveredPrinter {
    private static final int TIMEOUT_MS = 5000;
    public final UsbDevice device;
    private final UsbManager manager;

    DiscoveredPrinterUsb(UsbManager manager, UsbDevice device) {
        super(device.getDeviceName());
        this.manager = manager;
        this.device = device;
    }

    /**
     * The device's first interface of the printer class, or null.
     */
    static UsbInterface printerInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    public Connection getConnection() {
        return new Connection() {
            private UsbDeviceConnection connection;
            private UsbInterface printer;
            private UsbEndpoint bulkOut;

            @Override
            public void open() throws ConnectionException {
                printer = printerInterface(device);
                for (int i = 0; printer != null && i < printer.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = printer.getEndpoint(i);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        bulkOut = endpoint;
                    }
                }
                if (bulkOut == null) {
                    throw new ConnectionException("No bulk OUT endpoint on " + address, null);
                }
                connection = manager.openDevice(device);
                if (connection == null || !connection.claimInterface(printer, true)) {
                    throw new ConnectionException("Could not open " + address, null);
                }
            }

            @Override
            public void write(byte[] data) throws ConnectionException {
                if (connection.bulkTransfer(bulkOut, data, data.length, TIMEOUT_MS) != data.length) {
                    throw new ConnectionException("Could not write to " + address, null);
                }
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.releaseInterface(printer);
                    connection.close();
                }
            }
        };
    }
}
