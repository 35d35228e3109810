/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Sends bytes to a paired printer over an insecure RFCOMM socket to its serial-port service,
 * through Android's own Bluetooth API.
 */
public class BluetoothConnectionInsecure implements Connection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final String macAddress;
    private BluetoothSocket socket;
    private OutputStream output;

    /**
     * The two timeouts, in milliseconds, bound reads from the printer; this app only writes.
     */
    public BluetoothConnectionInsecure(String macAddress, int maxTimeoutForRead, int timeToWaitForMoreData) {
        this.macAddress = macAddress;
    }

    @Override
    public void open() throws ConnectionException {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                    .createInsecureRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            output = socket.getOutputStream();
        } catch (IOException | RuntimeException e) {
            throw new ConnectionException("Could not connect to " + macAddress, e);
        }
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            throw new ConnectionException("Could not write to " + macAddress, e);
        }
    }

    @Override
    public void close() throws ConnectionException {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            throw new ConnectionException("Could not close " + macAddress, e);
        }
    }
}
