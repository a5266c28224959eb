/*
 * Links a buyer to a cloud-buy round, with the copies and codes bought.
 */
package com.selrivio.model;

import com.selrivio.model.user.User;

import java.io.Serializable;

/** A user's purchase of copies in a cloud-buy. */
public class UserCloud implements Serializable {
	private static final long serialVersionUID = 1L;

	public String extern_order_id = "";
	public String buy_time = "";
	public int buy_copies;
	/**
	 * Starts as an empty array rather than null, so its length can be read at once.
	 */
	public String[] codes = new String[0];
	public String total_copies = "";
	/**
	 * This empty Cloud has an empty user_clouds list, so building it does not loop back into
	 * UserCloud.
	 */
	public Cloud cloud = new Cloud();
	public User user = new User();
}
