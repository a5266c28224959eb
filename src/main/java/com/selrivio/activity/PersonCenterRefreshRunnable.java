/*
 * Runs on the activity's handler and asks SetPersonCenter to load topics with refreshTask and
 * true, the refresh flag.
 */
package com.selrivio.activity;

//刷新请求
class PersonCenterRefreshRunnable implements Runnable {
	final PersonCenterRefreshTask outer;

	PersonCenterRefreshRunnable(PersonCenterRefreshTask personcenterrefreshtask) {
		outer = personcenterrefreshtask;
	}

	@Override
	public void run() {
		// 刷新获取话题列表
		outer.outer.loadTopics(outer.outer.refreshTask, true);
	}
}
