/*
 * Posted by PersonCenterLoadCallback.load; it asks the owner to load topics with loadMoreTask and
 * false as the flag.
 */
package com.selrivio.activity;

class PersonCenterLoadTask implements Runnable {
	final PersonCenterLoadCallback callback;

	PersonCenterLoadTask(PersonCenterLoadCallback personcenterloadcallback) {
		callback = personcenterloadcallback;
	}

	@Override
	public void run() {
		callback.owner.loadTopics(callback.owner.loadMoreTask, false);
	}
}
