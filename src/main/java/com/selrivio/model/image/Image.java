/*
 * Holds an image url, its pixel size and its thumbnail sizes. A thumbnail Size reports the width
 * and height set on it, or, when those are not above 0, the values parsed from its "widthxheight"
 * text.
 */
package com.selrivio.model.image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Image implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url = "";
	public List<String> pixel_size = new ArrayList<String>();	// width, height
	public List<Size> thumbs = new ArrayList<Size>();
	public boolean press;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public static class Size implements Serializable {
		private static final long serialVersionUID = 1L;

		public String url = "";
		public String pixel_size = "";	// "widthxheight"
		private int width;
		private int height;

		public int getWidth() {
			// An explicit width above 0 is returned as is. 0 or below falls back to the text.
			return width > 0 ? width : side(0);
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height > 0 ? height : side(1);
		}

		public void setHeight(int height) {
			this.height = height;
		}

		/**
		 * Splits pixel_size on "x". "640x480" gives 640 for index 0 and 480 for index 1. Null, or
		 * text that does not split into two parts, gives 0. A part that is not a number throws
		 * NumberFormatException.
		 */
		private int side(int i) {
			String[] wh = pixel_size == null ? new String[0] : pixel_size.split("x");
			return wh.length == 2 ? Integer.parseInt(wh[i].trim()) : 0;
		}
	}
}
