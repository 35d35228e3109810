/*
 * Reads a site's device list from JSON with Gson and turns it into Zebra ZPL label code, one
 * ^XA..^XZ label per device, joined into one string. The caller may pass no central control
 * address, one address, or two addresses that mark an inclusive range. The addresses pick which
 * devices get a label. Before each label is built, the device's accessories are counted. Up to
 * eight "name(count)" entries are then spread over three text lines.
 */
package com.lge.model;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LATSJsonDataModel {
	/**
	 * Gson reads the whole stream, and parse errors go back to the caller. The reader is not
	 * closed here.
	 */
	public SiteJSON getSiteJsonInfo(Reader reader) throws Exception {
		Gson gson = new Gson();
	    return gson.fromJson(reader, SiteJSON.class);
	}
	
	/**
	 * Both bounds are inclusive, and the list is empty unless cc1 <= cc2. Entries are two-digit
	 * lowercase hex, as CC addresses are written: 10..12 gives "0a", "0b", "0c".
	 */
	List<String> getCCAddressListBetween(int cc1, int cc2) {
		List<String> ccAddressLst = new ArrayList<>();
		int pointer=cc1;
		 while(pointer<=cc2) {
			 ccAddressLst.add(String.format("%02x", pointer));
			 pointer++;
		 }
		return ccAddressLst;
	}
	
	/**
	 * An empty or null pair returns labels for all devices. A one-address filter needs exactly two
	 * characters. A range needs both bounds to be two hex digits. Any other length matches nothing
	 * and returns "".
	 */
	public String generateZPLCodeForAllDevice(SiteJSON devLst, String ccA1, String ccA2) {
		String allLabelZpl = "";
		List<Device> devicesListOrig = devLst.getDevices();
		List<Device> devicesList = new ArrayList<>();
		// A lone second bound is the one bound.
		if(ccA1 == null || ccA1.length()==0) {
			ccA1 = ccA2;
			ccA2 = null;
		}
		
		if((ccA1 == null || ccA1.length()==0) && (ccA2 == null || ccA2.length()==0)) {
			devicesList  = devicesListOrig;
		}
		else if(ccA1.length()==2) {
			if(ccA2 == null || ccA2.length()==0) {
				for(Device dev: devicesListOrig) {
					if(ccA1.toLowerCase().equals(dev.CentralControlAddress.toLowerCase())) {
						devicesList.add(dev);
					}
				}
			}
			else if(ccA2.length() == 2) {
				List<String> ccAddressList = new ArrayList<>();
				// Input that is not hex, such as "zz", throws NumberFormatException here.
				int i1 = Integer.valueOf(ccA1, 16);
				int i2 = Integer.valueOf(ccA2, 16);
				// The bounds may come in either order: "0c" and "0a" both give the range 0a..0c.
				if(i1>i2) {
					ccAddressList = getCCAddressListBetween(i2, i1);
				}
				else {
					ccAddressList = getCCAddressListBetween(i1, i2);
				}
				// Devices come out in ascending address order. Within one address they keep their
				// original list order. The set lets addresses with no device skip the inner scan.
				HashSet<String> ccAddressSet = new HashSet<>();
				for(Device dev: devicesListOrig) {
					ccAddressSet.add(dev.CentralControlAddress.toLowerCase());
					}
				for(String cc: ccAddressList) {
					if(ccAddressSet.contains(cc.toLowerCase())){
						for(Device dev: devicesListOrig) {
							if(cc.toLowerCase().equals(dev.CentralControlAddress.toLowerCase())){
								devicesList.add(dev);
							}
						}
					}
				}
			}
		}
		
		for (Device element : devicesList) {
			List<String> accessories = getAccessoriesList(element.Accessories);		
			allLabelZpl+= generateZPLCodeForOneDevice(element,accessories);
		} 
		return allLabelZpl;
		
	}
	/**
	 * Each constant first closes the previous field with its font (^A0N) and ^FS, then places the
	 * next field with ^FO. Reordering the appends would give each text the wrong font or position.
	 * The CC value is printed reversed (^FR) inside a filled box (^GB).
	 */
	public String generateZPLCodeForOneDevice(Device dev, List<String> accessoriesLst) {
		String floorNbZPLStr ="^XA^LT10^FO25,130,0^FD";
		String roomNbZPLStr ="^A0N,45,40^FS^FO25,210,0^FD";
		String locZPLStr ="^A0N,45,40^FS^FO25,290,0^FD";
		String iduModZPLStr ="^A0N,45,40^FS^FO25,370,0^FD";
		String ccAdZPLStr ="^A0N,45,40^FS^FO25,55,0^FD";
		String ccAdVZPLStr ="^A0N,45,40^FS^FO363,20,0^GB190,125,70,B,0^FS^FO383,40,0^FR^FD";
		String accZPLStr ="^AHN,80,^FB170,1,0,C^FS^FO25,445,0^FD";
		String accL1ZPLStr ="^A0N,52,35^FS^FO218,455,0^FD";
		String accL2ZPLStr ="^A0N,42,26^FS^FO43,500,0^FD";
		String accL3ZPLStr ="^A0N,42,26^FS^FO43,545,0^FD";
		String lastLine =  "^A0N,42,26^FS^XZ";
		String concatZPL = "";
		
		concatZPL += floorNbZPLStr + "Floor Number: " + dev.FloorNumber;
		concatZPL += roomNbZPLStr + "Room Number: " +  dev.RoomNumber;
		concatZPL += locZPLStr+ "Location: " + dev.Location;
		concatZPL += iduModZPLStr + "IDU Model: " + dev.IDUModel;
		concatZPL += ccAdZPLStr + "CC Address: ";
		concatZPL += ccAdVZPLStr + dev.CentralControlAddress;
		concatZPL += accZPLStr + " Accessories: ";
		// Accessories list lines

		String accessoriesLst1 = "" ;
		String accessoriesLst2 = "" ;
		String accessoriesLst3 = "" ;
		int it=0;
		while(it<accessoriesLst.size() && it<8) {
			if(it<2) {
				accessoriesLst1 += accessoriesLst.get(it)+", ";
			} else if(it>=2 && it <5) {
				accessoriesLst2 += accessoriesLst.get(it)+", ";
			}
			else if(it>=5 && it <8) {
				accessoriesLst3 += accessoriesLst.get(it)+", ";
			}
			it++;
		}
		
		// Only the last non-empty line loses its trailing ", ". Earlier lines keep it because the
		// list reads on into the next line.
		if(accessoriesLst2 == "" && accessoriesLst3 == "" && accessoriesLst1 != "") {
			accessoriesLst1= accessoriesLst1.substring(0,accessoriesLst1.length()-2);// Remove ", " at end
		}

		if(accessoriesLst3 == "" && accessoriesLst2 != "") {
			accessoriesLst2= accessoriesLst2.substring(0,accessoriesLst2.length()-2);// Remove ", " at end
		}
		else if(accessoriesLst3 != "") {
			accessoriesLst3= accessoriesLst3.substring(0,accessoriesLst3.length()-2);// Remove ", " at end
		}

		concatZPL +=accL1ZPLStr + accessoriesLst1;
		concatZPL += accL2ZPLStr + accessoriesLst2;
		concatZPL += accL3ZPLStr + accessoriesLst3;
		concatZPL += lastLine;
		return concatZPL;
		
	}
	
	// return list of at most 8 accessories, each with its count
	private List<String> getAccessoriesList(List<String> lst){
	
		List<String> AccessoriesLst = new ArrayList<>();
		// Count occurrences of each accessory
		HashMap<String, Integer> accessoriesMap = new HashMap<String, Integer>(); 

		for(String val: lst){
			if(!accessoriesMap.containsKey(val)) {
				accessoriesMap.put(val, 1);
			}else {
				Integer i = accessoriesMap.get(val);
				accessoriesMap.put(val,i+1);
			}
		}

		int count = 0;
		for(Map.Entry<String, Integer> set: accessoriesMap.entrySet()) {
			if(count>=8)
				break;
			AccessoriesLst.add(set.getKey()+"("+set.getValue()+")");
			count++;
		}
		return AccessoriesLst;
	}
	
	
}
