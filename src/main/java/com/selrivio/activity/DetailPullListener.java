/*
 * Pull-to-refresh executes the host's refresh request and, when a topic is loaded, reloads its
 * info; pulling up executes the load-more request.
 */
package com.selrivio.activity;

import com.selrivio.zero.listener.ActionListener;

class DetailPullListener implements ActionListener {
	final InvitationDetail host;

	DetailPullListener(InvitationDetail host) {
		this.host = host;
	}

	@Override
	public void onRefresh() {

		host.loader.execute(host.refreshRequest);
		// 帖子信息刷新
		if (host.topic != null)
			host.loadTopicInfo(host.topic.id, false);

	}

	@Override
	public void onLoadMore() {
		host.loader.execute(host.loadMoreRequest);
	}
}
