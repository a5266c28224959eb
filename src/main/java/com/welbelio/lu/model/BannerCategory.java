package com.welbelio.lu.model;

import com.welbelio.lu.model.image.Poster;

import java.io.Serializable;

public class BannerCategory implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public String image_id;
	public String id;
	public String name;
	public Poster poster;

	public BannerCategory() {
		image_id = "";
		id = "";
		name = "";
		poster = new Poster();
	}

}
