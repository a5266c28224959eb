/*
 * Holds the favored topic's id, the floor recorded with it, when it was favored and last viewed,
 * the Topic itself (an empty object by default) and an isSelected flag.
 */
package com.selrivio.model.topic;

import java.io.Serializable;

/** A topic the user favored. */
public class Favor implements Serializable {
	private static final long serialVersionUID = 1L;

	public String topic_id = "";
	public String floor = "";
	public String create_time = "";
	public String last_view_time = "";
	public Topic topic = new Topic();

	public boolean isSelected;

	public String getTopic_id() {
		return topic_id;
	}

	public String getLast_view_time() {
		return last_view_time;
	}

	public Topic getTopic() {
		return topic;
	}
}
