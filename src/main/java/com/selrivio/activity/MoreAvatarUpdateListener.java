/*
 * Image load callback that hands the loaded avatar bitmap to More.showBackground; the source url
 * is ignored.
 */
package com.selrivio.activity;

import android.graphics.Bitmap;

import com.selrivio.image.cache.ImageLoadListener;

/**
 * 图片加载完成处理
 *
 */
class MoreAvatarUpdateListener implements ImageLoadListener {
	
	final More more;
	
	MoreAvatarUpdateListener(More more) {
		this.more = more;
	}

	@Override
	public void update(Bitmap avatarBitmap, String url) {
		more.showBackground(avatarBitmap);
	}
}
