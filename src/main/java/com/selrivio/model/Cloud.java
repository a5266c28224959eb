/*
 * Holds the counts, times, image, purchases and nested reward result of one cloud-buy round. Cloud
 * and UserCloud refer to each other.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;
import com.selrivio.model.user.User;

import java.io.Serializable;
import java.util.Date;

/** One round of a cloud-buy (goods shared out in copies). */
public class Cloud implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String name = "";
	public int cloud_num;
	public int status;
	public String start_time = "";
	public int max_copies;
	public int book_remain_copies;
	public int remain_copies;
	public int user_limit_copies;
	public String closing_time = "";
	/**
	 * This list starts empty, so building a Cloud builds no UserCloud, each of which would build
	 * its own Cloud.
	 */
	public java.util.List<UserCloud> user_clouds = new java.util.ArrayList<UserCloud>();
	public Image image = new Image();
	public CloudReward cloud_reward = new CloudReward();

	public int add_count;
	/**
	 * startDate starts null, unlike start_time, which starts as an empty string.
	 */
	public Date startDate;
	public boolean isRefresh;

	public static class CloudReward implements Serializable {
		private static final long serialVersionUID = 1L;

		public int status;
		/**
		 * This is a long, while remain_time holds the same idea as text.
		 */
		public long remain_seconds;
		public String remain_time = "";
		public String show_time = "";
		public String announce_time = "";
		public String create_time = "";
		public String buy_time = "";
		public String user_total_copies = "";
		public String code = "";
		/**
		 * This is the only nested object in CloudReward left null by default. Check it before use.
		 */
		public User user;
	}
}
