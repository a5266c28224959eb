/*
 * Holds the text of one piece of feedback, the reply to it and its creation time.
 */
package com.selrivio.model.message;

import java.io.Serializable;

public class FeedBack implements Serializable {
	private static final long serialVersionUID = 1L;

	public String content = "";
	public String reply = "";
	public String create_time = "";
}
