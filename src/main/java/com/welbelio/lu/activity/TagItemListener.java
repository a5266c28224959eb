package com.welbelio.lu.activity;

import com.selrivio.image.cache.ImageDownloader;

/**
 * Tells ActivityStars' star adapter which images to load: type 0, every one.
 */
class TagItemListener implements ImageDownloader.LoadTypeProvider {

	final ActivityStars activity;

	TagItemListener(ActivityStars activity) {
		this.activity = activity;
	}

	@Override
	public int getLoadType() {
		return 0;
	}
}
