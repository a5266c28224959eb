/*
 * Holds a comment on a post: its text, its creation time, and its publisher both as an id and as a
 * User, which starts empty rather than null.
 */
package com.selrivio.model.topic;

import com.selrivio.model.user.User;

import java.io.Serializable;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public String content = "";
	public String create_time = "";
	public String publisher_id = "";
	public User publisher = new User();

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getPublisher_id() {
		return publisher_id;
	}
}
