/*
 * Holds one device record, apparently filled by Gson from site JSON, and read by the label code in
 * the same package. The constructor sets every String field to "" and the accessories to an empty
 * ArrayList, so a record missing some keys still has non-null values. The fields are
 * package-private, so LATSJsonDataModel reads them directly rather than through the getters.
 */
package com.lge.model;

import java.util.ArrayList;
import java.util.List;

public class Device {
	/**
	 * Gson matches JSON keys to these field names exactly, capitals included, so renaming a field
	 * changes which JSON key fills it.
	 */
	String DeviceId;
	String DeviceModel;
	String Programmed;
	String DeviceName;
	String Description;
	String ProductFamily;
	String FloorNumber;
	String RoomNumber;
	String Location;
	String IDUModel;
	/**
	 * Compared case-insensitively during filtering, and parsed as two hex digits when a range is
	 * given.
	 */
	String CentralControlAddress;
	/**
	 * May repeat the same name; the label code counts the repeats and prints each distinct name
	 * once as "name(count)".
	 */
	List<String> Accessories;
	String ESP_Slow;
	String ESP_Low;
	String ESP_Medium;
	String ESP_High;
	String ESP_Power;
	
	/**
	 * Gson runs a no-argument constructor when one exists, so these defaults stay wherever the
	 * JSON leaves a key out.
	 */
	public Device(){
		DeviceId = "";
		DeviceModel = "";
		Programmed = "";
		DeviceName = "";
		Description = "";
		ProductFamily = "";
		FloorNumber = "";
		RoomNumber = "";
		Location = "";
		IDUModel = "";
		CentralControlAddress = "";
		Accessories = new ArrayList<>();
		ESP_Slow = "";
		ESP_Low = "";
		ESP_Medium = "";
		ESP_High = "";
		ESP_Power = "";
	}
	
	public String getDeviceId() {
		return DeviceId;
	}

	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getDeviceModel() {
		return DeviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		DeviceModel = deviceModel;
	}

	public String getProgrammed() {
		return Programmed;
	}

	public void setProgrammed(String programmed) {
		Programmed = programmed;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getProductFamily() {
		return ProductFamily;
	}

	public void setProductFamily(String productFamily) {
		ProductFamily = productFamily;
	}

	public String getFloorNumber() {
		return FloorNumber;
	}

	public void setFloorNumber(String floorNumber) {
		FloorNumber = floorNumber;
	}

	public String getRoomNumber() {
		return RoomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getIDUModel() {
		return IDUModel;
	}

	public void setIDUModel(String iDUModel) {
		IDUModel = iDUModel;
	}

	public String getCentralControlAddress() {
		return CentralControlAddress;
	}

	/**
	 * The filter lowercases this value, so a null stored here fails as soon as an address filter
	 * is applied.
	 */
	public void setCentralControlAddress(String centralControlAddress) {
		CentralControlAddress = centralControlAddress;
	}

	public List<String> getAccessories() {
		return Accessories;
	}

	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show up in
	 * the labels.
	 */
	public void setAccessories(List<String> accessories) {
		Accessories = accessories;
	}

	public String getESP_Slow() {
		return ESP_Slow;
	}

	public void setESP_Slow(String eSP_Slow) {
		ESP_Slow = eSP_Slow;
	}

	public String getESP_Low() {
		return ESP_Low;
	}

	public void setESP_Low(String eSP_Low) {
		ESP_Low = eSP_Low;
	}

	public String getESP_Medium() {
		return ESP_Medium;
	}

	public void setESP_Medium(String eSP_Medium) {
		ESP_Medium = eSP_Medium;
	}

	public String getESP_High() {
		return ESP_High;
	}

	public void setESP_High(String eSP_High) {
		ESP_High = eSP_High;
	}

	public String getESP_Power() {
		return ESP_Power;
	}

	public void setESP_Power(String eSP_Power) {
		ESP_Power = eSP_Power;
	}
	
}
