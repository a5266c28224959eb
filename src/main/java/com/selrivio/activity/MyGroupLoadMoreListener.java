/*
 * Load-more callback for the group list: load advances the page and posts MyGroupLoadMoreTask, and
 * onLoaded appends the staged groups to the shown list instead of replacing them.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Join;
import com.selrivio.net.loader.ListLoadCallback;

/**
 * 列表加载更多时事件监控处理类
 *
 */
class MyGroupLoadMoreListener extends ListLoadCallback {

	final MyGroup group;
	
	MyGroupLoadMoreListener(MyGroup group) {
		this.group = group;
	}

    /**
     * 追加列表数据项
     */
	@Override
	public void onLoaded() {
		if (group.cachedGroups != null && group.cachedGroups.size() > 0) {
			group.joinedGroups.addAll(group.cachedGroups);
			group.groupAdapter.notifyDataSetChanged();
			group.cachedGroups.clear();
		}
		group.groupList.stopLoadMore();
	}

    /**
     * 加载列表
     */
	@Override
	public void load() {
		try {
			group.page++;
			group.cachedGroups = new ArrayList<Join>();
			group.handler.post(new MyGroupLoadMoreTask(this));
		} catch (Exception e) {
			// If posting fails, the page is stepped back, so the next attempt asks for the same
			// page again.
			group.page--;
			group.cachedGroups.clear();
			group.showToastInThread(e.getMessage());
		}
	}

}
