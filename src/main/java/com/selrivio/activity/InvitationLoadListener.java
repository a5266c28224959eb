/*
 * Refresh callback for the invitation post list: load resets the page counter and the staging
 * list, then posts a reload on the screen's handler, and onLoaded moves the staged posters into
 * the shown list.
 */
package com.selrivio.activity;

import java.util.ArrayList;

import com.selrivio.model.topic.Poster;
import com.selrivio.net.loader.ListLoadCallback;

/**
 * 活动详情列表加载数据处理接口实现
 *
 */
class InvitationLoadListener extends ListLoadCallback {
	
	final InvitationDetail detail;
	
	InvitationLoadListener(InvitationDetail invitationDetail) {
		this.detail = invitationDetail;
	}

    /**
     * 加载完成，追加到帖子列表数据源
     */
	@Override
	public void onLoaded() {
		try {
			detail.removeProgressDialog();
			// The shown list is cleared even when nothing was staged, so an empty reload empties
			// the screen.
			detail.posters.clear();
			if (detail.tempPosters != null && detail.tempPosters.size() > 0) {
				detail.posters.addAll(detail.tempPosters);
				detail.tempPosters.clear();
			}
			detail.adapter.notifyDataSetChanged();
			detail.listView.stopRefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 刷新数据，重新加载评论列表
     */
	@Override
	public void load() {
		try {
			detail.currentPage = 0;
			detail.tempPosters = new ArrayList<Poster>();
			detail.handler.post(new InvitationReloadTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
