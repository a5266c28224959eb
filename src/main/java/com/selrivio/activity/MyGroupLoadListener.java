/*
 * Refresh callback for the group list: load resets the page to 0, creates a new staging list and
 * posts MyGroupReloadTask, and onLoaded replaces the shown groups with the staged ones, clears the
 * staging list and stops the refresh animation.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Join;
import com.selrivio.net.loader.ListLoadCallback;

/**
 * 用户所属的【集团加载】
 *
 */
class MyGroupLoadListener extends ListLoadCallback {
	
	final MyGroup group;
	
	MyGroupLoadListener(MyGroup group) {
		this.group = group;
	}

    /**
     * 列表刷新结束
     */
	@Override
	public void onLoaded() {
		group.removeProgressDialog();
		group.joinedGroups.clear();
		if (group.cachedGroups != null && group.cachedGroups.size() > 0) {
			group.joinedGroups.addAll(group.cachedGroups);
			group.cachedGroups.clear();
		}
		group.groupAdapter.notifyDataSetChanged();
		group.groupList.stopRefresh();
	}

    /**
     * 数据刷新
     */
	@Override
	public void load() {
		try {
			group.page = 0;
			group.cachedGroups = new ArrayList<Join>();
			group.handler.post(new MyGroupReloadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
