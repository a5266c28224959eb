package com.selrivio.model.topic;

import com.selrivio.model.image.Image;

import java.io.Serializable;

/** What a recommend or search hit points at ("object"): a topic, group, star or goods. */
public class AdObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public Image poster = new Image();

	public Image getPoster() {
		return poster;
	}

}
