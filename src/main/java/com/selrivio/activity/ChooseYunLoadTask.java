package com.selrivio.activity;

// 加载下一页
class ChooseYunLoadTask implements Runnable {
	final CouponUseableLoadCallback loader;

	ChooseYunLoadTask(CouponUseableLoadCallback couponuseableloadcallback) {
		super();
		loader = couponuseableloadcallback;
	}

	/**
	 * Loads the page that starts after the items already in dataList, using the activity's page
	 * size.
	 */
	public void run() {
		loader.activity.loadData(loader.activity.dataList.size(),
				loader.activity.pageSize, false);
	}
}
