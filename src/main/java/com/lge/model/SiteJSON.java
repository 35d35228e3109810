package com.lge.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A site file as Gson reads it. As in Device, the field name is the JSON key: the devices are
 * read from "Devices".
 */
public class SiteJSON {
	List<Device> Devices;

	/**
	 * Gson uses this no-arg constructor, so a file without "Devices" gives an empty list rather
	 * than null.
	 */
	public SiteJSON(){
		Devices = new ArrayList<>();
	}

	public List<Device> getDevices() {
		return Devices;
	}
}
