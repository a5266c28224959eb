/*
 * Serializable holder for a url string and a list of Image.Size entries, both set to empty values
 * on construction.
 */
package com.selrivio.model;

import com.selrivio.model.image.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Banner implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public List<Image.Size> thumbs;

	public Banner() {
		url = "";
		thumbs = new ArrayList<Image.Size>();
	}

}
