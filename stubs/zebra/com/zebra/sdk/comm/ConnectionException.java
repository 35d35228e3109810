/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.comm;

/**
 * A printer could not be reached, or stopped taking data.
 */
public class ConnectionException extends Exception {
    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
