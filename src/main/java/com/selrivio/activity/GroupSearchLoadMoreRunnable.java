/*
 * Requests the next page of search results, using the number of hits so far as the offset. For
 * example, after 20 hits the offset is 20. With no hits yet, nothing is requested.
 */
package com.selrivio.activity;

class GroupSearchLoadMoreRunnable implements Runnable {

	final GroupSearchLoadMoreCallback owner;

	GroupSearchLoadMoreRunnable(GroupSearchLoadMoreCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.search.hits.size() != 0) {
			owner.search.loadResults(owner.search.keyword,
					owner.search.hits.size(), owner.search.loadMoreCallback,
					false);
		}
	}
}
