/*
 * Serializable record for one photo: a numeric image id, a file path and an absolute path that the
 * adapters use to load and match it, a selected flag and a label.
 */
package com.selrivio.h.picker.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int imageId;
	/**
	 * Path strings default to empty rather than null, so a fresh instance can be compared by path
	 * without null checks.
	 */
	public String pathFile = "";
	public String pathAbsolute = "";
	private boolean selected = false;
	public String label = "";

	public int getImageId() {
		return imageId;
	}
    
	public void setImageId(int image_id) {
		this.imageId = image_id;
	}

	public String getPathFile() {
		return pathFile;
	}

	public void setPathFile(String path_file) {
		this.pathFile= path_file;
	}

	public String getPathAbsolute() {
		return pathAbsolute;
	}

	public void setPathAbsolute(String path_absolute) {
		this.pathAbsolute = path_absolute;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean choose) {
		this.selected = choose;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The selected flag is part of both hashCode and equals, so flipping it changes equality
		// and an instance changed while held in a hash-based set or as a map key will no longer be
		// found there; label is left out of both. 1231 and 1237 are the values Boolean.hashCode
		// uses.
		result = prime * result + (selected ? 1231 : 1237);
		result = prime * result + imageId;
		result = prime * result + ((pathAbsolute == null) ? 0 : pathAbsolute.hashCode());
		result = prime * result + ((pathFile == null) ? 0 : pathFile.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhotoInfo other = (PhotoInfo) obj;
		if (selected != other.selected)
			return false;
		if (imageId != other.imageId)
			return false;
		if (pathAbsolute == null) {
			if (other.pathAbsolute != null)
				return false;
		} else if (!pathAbsolute.equals(other.pathAbsolute))
			return false;
		if (pathFile == null) {
			if (other.pathFile != null)
				return false;
		} else if (!pathFile.equals(other.pathFile))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PhotoInfo [image_id=" + imageId + ", path_file=" + pathFile + ", path_absolute=" + pathAbsolute + ", choose=" + selected + "]";
	}

}
