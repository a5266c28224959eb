/*
 * Receives a loaded bitmap and sets it as the new image on SetPersonCenter's list view; the string
 * argument is ignored.
 */
package com.selrivio.activity;

import android.graphics.Bitmap;

import com.selrivio.image.cache.ImageLoadListener;

//图片加载监听器
class PersonCenterImageListener implements ImageLoadListener {
	final SetPersonCenter outer;//外部类引用

	PersonCenterImageListener(SetPersonCenter center) {
		outer = center;
	}

	@Override
	public void update(Bitmap bitmap, String s) {
		outer.listView.setNewImage(bitmap);
	}
}
