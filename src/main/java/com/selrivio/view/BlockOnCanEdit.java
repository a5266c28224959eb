package com.selrivio.view;

/**
 * Host of block overlays: told to take every overlay out of edit mode.
 */
public interface BlockOnCanEdit {
	void allCannotEdit();
}
