package com.lge.crclabelprinter;

import android.content.Context;

import com.zebra.sdk.printer.discovery.DiscoveredPrinter;
import com.zebra.sdk.printer.discovery.DiscoveryHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provide implementation for searching a printer connect thru wifi or bluetooth
 */
public class ZebraPrinterDiscoveryHandler implements DiscoveryHandler
{
    private boolean discoveryComplete = false;
    List<DiscoveredPrinter> printers = new ArrayList<>();

    DiscoveredPrinter selectedPrinter = null;

    public ZebraPrinterDiscoveryHandler()
    {
    }

    @Override
    public void foundPrinter(DiscoveredPrinter printer)
    {
        //add the new found discovered printer to the printers list
        printers.add(printer);
    }

    @Override
    public void discoveryFinished()
    {
        for(DiscoveredPrinter printer: printers)
        {
            System.out.println(printer);
        }
        System.out.println("Discovered " + printers.size() + " Wifi/Bluetooth printers.");
        // Set on both finish and error, so a caller polling getDiscoveryComplete stops waiting
        // either way.
        discoveryComplete = true;
    }

    @Override
    public void discoveryError(String message)
    {
        //handle the error case
        System.out.println("An error occurred during discovery:" + message);
        discoveryComplete = true;
    }

    public boolean getDiscoveryComplete()
    {
        return discoveryComplete;
    }

    public List<DiscoveredPrinter> getAllDiscoveredPrinter()
    {
        // Returns the live list, not a copy, so later finds show up in it.
        return printers;
    }

    /**
     * Return printer with match mac address, if only one printer is found, then it will return the printer found
     * @param printerAddress the printer mac address to match
     */
    public DiscoveredPrinter getDiscoveredPrinter(Context context, String printerAddress)
    {
        // A lone printer is returned without checking its address.
        if(printers.size() == 1)
        {
            return printers.get(0);
        }
        for(DiscoveredPrinter printer: printers)
        {
            // The address is lowercased before a substring test, so printerAddress must be
            // lowercase to match. The first match wins. Returns null when nothing matches, and
            // also when the list is empty.
            if(printer.address.toLowerCase().contains(printerAddress))
            {
                return printer;
            }
        }
        return null;
    }
}
