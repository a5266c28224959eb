/*
 * Serializable wrapper holding a list of folders so the whole list can travel as one object.
 */
package com.selrivio.h.picker.model;

import java.io.Serializable;
import java.util.List;

public class PhotoFolderList implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PhotoFolder> folders;

	public List<PhotoFolder> getFolders() {
		return folders;
	}

	public void setFolders(List<PhotoFolder> folders) {
		this.folders = folders;
	}
	
}
