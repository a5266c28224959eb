/*
 * Serializable record describing one photo folder: an id and key that the folder adapter combines
 * into an image-loader key, a path used as the cover image's target uri, a display name, and the
 * folder's photos.
 */
package com.selrivio.h.picker.model;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {
	private static final long serialVersionUID = 1L;
	private int folderId;
	private String path;
	private String key;
	private String name;
	private List<PhotoInfo> photos;

	public int getFolderId() {
		return folderId;
	}
	
	public void setFolderId(int folderId) {
		this.folderId = folderId;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<PhotoInfo> getPhotos() {
		return photos;
	}

	public void setPhotos(List<PhotoInfo> photos) {
		this.photos = photos;
	}

	@Override
	public String toString() {
		// Gives "name, path"; a null field prints as "null".
		return name + ", " + path;
	}

}
