/*
 * Posted by TabLoader for tab 1. It calls loadPhotos at offset topicsSkip times photosLimit, with
 * refreshHandler.
 */
package com.selrivio.activity;

class SecondTabLoadTask implements Runnable {
	SecondTabLoadTask(TabLoader owner) {
		this.owner = owner;
	}

	final TabLoader owner;

	@Override
	public void run() {
		owner.owner.loadPhotos(owner.owner.topicsSkip
				* owner.owner.photosLimit, owner.owner.refreshHandler,
				true);
	}
}
