package com.selrivio.model.star;

import com.selrivio.model.Photo;

import java.io.Serializable;

/** A star shown in the waterfall, with one of its photos. */
public class WaterFallStar extends Star implements Serializable {
	private static final long serialVersionUID = 1L;

	public Photo photo = new Photo();
}
