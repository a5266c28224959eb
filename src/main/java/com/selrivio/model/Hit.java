package com.selrivio.model;

import com.selrivio.model.topic.AdObject;

import java.io.Serializable;

/** A search result; type tells what object_no is ("group", "good", ...). */
public class Hit implements Serializable {
	private static final long serialVersionUID = 1L;

	public String type = "";
	public AdObject object_no;
}
