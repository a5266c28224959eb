/*
 * Msg is the letter body and is shared with ImP2p. sender and receiver start null, while msg
 * starts as an empty instance.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;
import com.selrivio.model.user.User;

import java.io.Serializable;

/** The latest letter of a conversation with another user. */
public class ImTip implements Serializable {
	private static final long serialVersionUID = 1L;

	public String create_time = "";
	public User sender;
	public User receiver;
	public Msg msg = new Msg();

	public static class Msg implements Serializable {
		private static final long serialVersionUID = 1L;

		public String text = "";
		public String image_id = "";
		/**
		 * image starts null even though image_id starts as an empty string.
		 */
		public Image image;
		public int coin_amount;
	}
}
