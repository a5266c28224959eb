/*
 * Mutable request record shared by the downloader, the load tasks and the callbacks. It carries
 * the target views, the requested size and type passed to BitmapCleaner.buildKey and
 * BitmapUtils.loadBitmap, and the listener to call. It also holds the bitmap written by the worker
 * thread and read on the handler thread.
 */
package com.selrivio.image.cache;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ImageDownloadItem {
	public View placeholderView;// 占位符
	public String imageUrl;
	public ImageLoadListener listener;
	public int width;// 需要加载的宽度
	public int height;// 需要加载的高度
	/**
	 * Width that ImageDownloader.showBitmap scales the shown bitmap to; 0 leaves it unscaled.
	 */
	public int targetWidth;
	public int type;// 图片类型
	public int typeCut = 0;
	public int error;
	public int state = 0;
	/**
	 * Written by the load tasks; ImageDownloader clears it once a cached bitmap has been shown.
	 */
	public Bitmap bitmap;// 加载到的图片
	public ImageView imageView;
	public Animation animation;

	public boolean isRound = false;
	public int radian = 10; // 弧度大小

	/**
	 * Set by ImageLoadTask before its single second attempt, so an item is retried at most once.
	 */
	public boolean retried = false;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public ImageLoadListener getListener() {
		return listener;
	}

	public void setListener(ImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		return "ImageDownloadItem [imageUrl=" + imageUrl + ", width=" + width + ", height=" + height + ", type="
				+ type + ", typeCut=" + typeCut + ", bitmap=" + bitmap + ", listener=" + listener + ", isRound="
				+ isRound + ", radian=" + radian + "]";
	}

}
