/*
 * Posted by TabLoader for tab 0. It calls loadWorks at offset photosSkip times worksLimit, with
 * refreshHandler.
 */
package com.selrivio.activity;

class FirstTabLoadTask implements Runnable {
	FirstTabLoadTask(TabLoader owner) {
		this.owner = owner;
	}

	final TabLoader owner;

	@Override
	public void run() {
		owner.owner.loadWorks(owner.owner.photosSkip
				* owner.owner.worksLimit, owner.owner.refreshHandler,
				true);
	}
}
