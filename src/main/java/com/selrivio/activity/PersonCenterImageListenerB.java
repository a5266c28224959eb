/*
 * Sets each loaded bitmap as the new image on SetPersonCenter's list view, ignoring the string
 * argument; its body matches PersonCenterImageListener.
 */
package com.selrivio.activity;

import android.graphics.Bitmap;

import com.selrivio.image.cache.ImageLoadListener;

//图片加载监听器
class PersonCenterImageListenerB implements ImageLoadListener {
	final SetPersonCenter outer;//外部类引用

	PersonCenterImageListenerB(SetPersonCenter center) {
		outer = center;
	}

	@Override
	public void update(Bitmap bitmap, String s) {
		outer.listView.setNewImage(bitmap);
	}
}
