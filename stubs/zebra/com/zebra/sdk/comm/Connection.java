/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.comm;

/**
 * An open line to a printer that takes raw bytes such as ZPL.
 */
public interface Connection {
    void open() throws ConnectionException;

    void write(byte[] data) throws ConnectionException;

    void close() throws ConnectionException;
}
