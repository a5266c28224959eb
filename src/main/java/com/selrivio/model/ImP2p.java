/*
 * Reuses ImTip.Msg for the letter body, so the text, image and coin amount have the same shape as
 * in ImTip.
 */
package com.selrivio.model;

import java.io.Serializable;

/** One letter between two users. */
public class ImP2p implements Serializable {
	private static final long serialVersionUID = 1L;

	public String sender_id = "";
	public String create_time = "";
	public ImTip.Msg msg = new ImTip.Msg();
}
