/*
 * Serializable album with cover and poster Images; status starts at 1 and every string starts
 * empty.
 */
package com.welbelio.lu.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;

public class Album implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public String cover_id;
	public int status;
	public String create_time;
	public String poster_id;
	public String update_time;
	public Image cover;
	public Image poster;

	public Album() {
		id = "";
		name = "";
		cover_id = "";
		status = 1;
		create_time = "";
		poster_id = "";
		update_time = "";
		cover = new Image();
		poster = new Image();
	}

	@Override
	public String toString() {
		// Reads cover.url directly, so a null cover makes this throw NullPointerException.
		return name + ", cover:" + cover.url;
	}
}
