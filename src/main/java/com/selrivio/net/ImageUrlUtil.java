/*
 * Picks an image URL or size from an Image's thumbnails to fit a requested display size, falling
 * back to the full image's own URL and pixel size when no thumbnail fits or none exist.
 * findBestUrl also records the matched dimensions in static fields that the singleton's getters
 * read back.
 */
package com.selrivio.net;

import android.util.Log;

import com.selrivio.model.image.Image;

import java.util.List;

public class ImageUrlUtil {
	private static final String TAG = "x";
	private static ImageUrlUtil instance = null;

	private ImageUrlUtil() {

	}

	public static ImageUrlUtil getInstance() {
		if (instance == null) {
			instance = new ImageUrlUtil();
		}
		return instance;
	}

	/**
	 * A null image gives an empty string. A null thumbs list makes findBestUrl throw inside its
	 * own try and return an empty string, so img.url is used instead.
	 */
	public static String getImageUrl(int width, int height, Image img) {
		String url = "";
		if (img == null) {
			return url;
		}
		url = findBestUrl(width, height, img.thumbs);
		if (url == null || url.equals("")) {
			if (img.url != null) {
				url = img.url;
			} else {
				url = "";
			}
		}
		return url;
	}

	public static Image.Size getClosestThumb(int width, Image img) {
		Image.Size size = new Image.Size();
		try {
			if (img == null) {
				Log.e("getURL", "img is null !");
				return size;
			}
			List<Image.Size> thumbs = img.thumbs;
			if (thumbs == null || thumbs.size() == 0) {
				size.url = img.url;
				size.setWidth(Integer.parseInt(img.pixel_size.get(0)));
				size.setHeight(Integer.parseInt(img.pixel_size.get(1)));
				return size;
			}

			// Keeps the first thumb with the smallest width gap. Asking for width 300 with thumbs
			// 240 and 360 wide gives a gap of 60 both times, and the strict less-than keeps 240.
			int minDiff = Integer.MAX_VALUE;
			for (int i = 0; i < thumbs.size(); i++) {
				Image.Size temp = thumbs.get(i);
				int diff = Math.abs(temp.getWidth() - width);
				if (diff < minDiff) {
					size = temp;
					minDiff = diff;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static Image.Size getSquareThumb(Image img) {
		Image.Size size = new Image.Size();
		try {
			if (img == null) {
				Log.e("getURL", "img is null !");
				return size;
			}
			List<Image.Size> thumbs = img.thumbs;
			if (thumbs == null || thumbs.size() == 0) {
				size.url = img.url;
				size.setWidth(Integer.parseInt(img.pixel_size.get(0)));
				size.setHeight(Integer.parseInt(img.pixel_size.get(1)));
				return size;
			}
			// Returns the last thumb whose width is exactly twice its positive height, or an empty
			// Size when none matches.
			for (int i = 0; i < thumbs.size(); i++) {
				Image.Size temp = thumbs.get(i);
				if (temp.getHeight() > 0 && temp.getWidth() == 2 * temp.getHeight()) {
					size = temp;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Shared by all callers and overwritten on each match, so after a call with no match they
	 * still hold an earlier call's values.
	 */
	private static int matchedWidth;
	private static int matchedHeight;

	public static String findBestUrl(int width, int height, List<Image.Size> list) {
		String url = "";
		try {
			int index = -1;
			// Ratios are short side over long side, so 300x200 and 200x300 both give 0.667 and
			// orientation is ignored.
			float rate = 1f * width / height;
			if (width > height) {
				rate = 1f * height / width;
			}
			float delta = 9999f;

			int tmpWidth = 1;
			int tmpHeight = 1;
			String img_w = null;
			String img_h = null;

			for (int i = 0; i < list.size(); i++) {
				String pixel_size = list.get(i).pixel_size;
				if (pixel_size.contains("x")) {
					img_w = pixel_size.split("x")[0];
					img_h = pixel_size.split("x")[1];
				}
				tmpWidth = Integer.parseInt(img_w);
				tmpHeight = Integer.parseInt(img_h);
				float tempRate = 1f * tmpWidth / tmpHeight;
				if (tmpWidth > tmpHeight) {
					tempRate = 1f * tmpHeight / tmpWidth;
				}
				float tempDelta = tmpWidth + tmpHeight;
				float rateDelta = rate <= tempRate ? tempRate - rate : rate
						- tempRate;

				// 图片尺寸与所需尺寸相差不超过2像素时直接使用该图片
				float deltaWidth = tmpWidth <= width ? width - tmpWidth
						: tmpWidth - width;
				float deltaHeight = tmpHeight <= height ? height - tmpHeight
						: tmpHeight - height;
				if (deltaWidth <= 2f && deltaHeight <= 2f) {
					matchedWidth = tmpWidth;
					matchedHeight = tmpHeight;
					url = list.get(i).url;
					if (url == null) {
						url = "";
					}
					return url;
				}
				// A thumb qualifies when its ratio is within 0.3 of the target and it is at least
				// as large in both dimensions; the smallest width plus height wins, and later
				// thumbs win ties. For 300x200, thumbs 320x240 (sum 560) and 640x480 (sum 1120)
				// both qualify, and 320x240 is chosen.
				if (tempDelta <= delta && rateDelta <= 0.3 && tmpWidth >= width
						&& tmpHeight >= height) {
					index = i;
					delta = tempDelta;
					matchedWidth = tmpWidth;
					matchedHeight = tmpHeight;
				}
			}
			if (index != -1) {
				url = list.get(index).url;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	public int getMatchedWidth() {
		return matchedWidth;
	}

	public int getMatchedHeight() {
		return matchedHeight;
	}

}
