/*
 * Serializable category record made of string fields plus two Image references.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;

public class Categories implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String status;
	public String create_time;
	public String id;
	public String position;
	public Image image;
	public String image_id;
	public String poster_id;
	public String navigation_id;
	public Image poster;
	
	/**
	 * Every string field starts empty, but image and poster are left null, so readers must
	 * null-check them before use.
	 */
	public Categories() 
	{
		name 			= "";
		status 			= "";
		create_time 	= "";
		id 				= "";
		position 		= "";
		image_id 		= "";
		poster_id 		= "";
		navigation_id 	= "";
	}

}
