/*
 * Requests search results from offset 0 with refresh set, so the parser clears the previous hits
 * first.
 */
package com.selrivio.activity;

class GroupSearchRefreshRunnable implements Runnable {

	final GroupSearchRefreshCallback owner;
	
	GroupSearchRefreshRunnable(GroupSearchRefreshCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.search.loadResults(owner.search.keyword, 0,
				owner.search.refreshCallback, true);
	}
}
