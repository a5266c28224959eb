/*
 * Posted by TabLoader for tab 2. It calls loadTopics from offset 0 with the id of the current
 * star.
 */
package com.selrivio.activity;

class ThirdTabLoadTask implements Runnable {
	ThirdTabLoadTask(TabLoader owner) {
		this.owner = owner;
	}

	final TabLoader owner;

	@Override
	public void run() {
		owner.owner.loadTopics(0, owner.owner.star.id,
				owner.owner.refreshHandler, true);
	}
}
