/*
 * Holds one delivery address as public fields, each starting as an empty string or empty list
 * rather than null. It is Serializable, so it can be written out whole together with its city code
 * list.
 */
package com.selrivio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class Address implements Serializable {

	public String id = "";
	public String user_id = "";
	public String detailed_address = "";
	public String mobile = "";
	public String consignee = "";
	public String create_time = "";
	public String is_default = "";
	public List<String> city_codes = new ArrayList<String>();

	/**
	 * displayAddress is a separate field; nothing here builds it from detailed_address or
	 * city_codes.
	 */
	public String displayAddress = "";

	public boolean isSelected;

	@Override
	public String toString() {
		// Leaves out city_codes, displayAddress and isSelected.
		return "Address [id=" + this.id + ", user_id=" + this.user_id
				+ ", detailed_address=" + this.detailed_address + ", mobile="
				+ this.mobile + ", consignee=" + this.consignee
				+ ", create_time=" + this.create_time + ", is_default="
				+ this.is_default + "]";
	}

}
