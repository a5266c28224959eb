package com.welbelio.lu.model;

import com.welbelio.lu.model.image.Cover;
import com.welbelio.lu.model.image.Poster;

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
	public Cover cover;
	public Poster poster;

	public Album() {
		id = "";
		name = "";
		cover_id = "";
		status = 1;
		create_time = "";
		poster_id = "";
		update_time = "";
		cover = new Cover();
		poster = new Poster();
	}

	@Override
	public String toString() {
		return name + ", cover:" + cover.url;
	}
}
