/*
 * Stand-in for Zebra's Link-OS SDK, which no registry here serves: the members this app calls,
 * written from its callers.
 */
package com.zebra.sdk.printer.discovery;

/**
 * A printer found by a discovery, known by its address.
 */
public abstract class DiscoveredPrinter {
    public final String address;

    protected DiscoveredPrinter(String address) {
        this.address = address;
    }
}
