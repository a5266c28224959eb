package com.welbelio.lu.model;

/** An image listed by the stars page: its address and height. */
public class ImageInfo {
	private String url;
	private int height;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
