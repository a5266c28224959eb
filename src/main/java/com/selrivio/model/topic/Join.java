/*
 * Pairs group_id and create_time with the Group object, which starts empty. type and strType hold
 * a number and a text kind alongside them.
 */
package com.selrivio.model.topic;

import java.io.Serializable;

/** A group the user joined. */
public class Join implements Serializable {
	private static final long serialVersionUID = 1L;

	public String group_id = "";
	public String create_time = "";
	public Group group = new Group();

	public int type;
	public String strType = "";

	public String getGroup_id() {
		return group_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public Group getGroup() {
		return group;
	}
}
