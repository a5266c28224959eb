/*
 * Serializable record of two ids, a name and a poster Image; the constructor sets each string to
 * empty and creates a fresh poster.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;

public class BannerCategory implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public String image_id;
	public String id;
	public String name;
	public Image poster;

	public BannerCategory() {
		image_id = "";
		id = "";
		name = "";
		poster = new Image();
	}

}
