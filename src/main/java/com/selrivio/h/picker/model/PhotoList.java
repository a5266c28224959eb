/*
 * Serializable wrapper holding a list of photos so the whole list can be passed as one object.
 */
package com.selrivio.h.picker.model;

import java.io.Serializable;
import java.util.List;

public class PhotoList implements Serializable {
   
	private static final long serialVersionUID = 1L;
	private List<PhotoInfo> photos;

	public List<PhotoInfo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoInfo> photos) {
		this.photos = photos;
	}
}
