/*
 * Lets the user pick a group from a pull-to-refresh list of the groups they have joined, with a
 * search screen as an alternative. A refresh ListLoader runs once at start behind a progress
 * dialog. loadJoinedGroups pages by the create time of the last group held. A group chosen in
 * GroupSearch comes back for request code 4, is handed to the caller with result code 4, and this
 * screen closes.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selrivio.R;
import com.selrivio.adapter3.GroupGridAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Join;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ChooseGroups extends YlActivity implements View.OnClickListener {
	DataManager dataCenter;
	ListLoader refreshHandler;
	ListLoader loadMoreHandler;
	/**
	 * The joined groups shown by the adapter; the last entry's create time is the paging key.
	 */
	ArrayList<Join> joinedGroups = new ArrayList<Join>();
	ArrayList<Join> pendingGroups = new ArrayList<Join>();
	PullListView listView = null;
	GroupGridAdapter groupAdapter = null;

	private HttpClient2 httpClient = null;
	/**
	 * Page size for the joined-groups request.
	 */
	int pageLimit = 20;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_groups);
		initViews();
		initListView();
	}

	public void initViews() {
		dataCenter = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.lv_search).setOnClickListener(this);
	}

	public void initListView() {
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Loading more is off at start, so only pull-to-refresh is enabled.
		listView.setPullLoadEnable(false);
		groupAdapter = new GroupGridAdapter(this, joinedGroups);
		listView.setAdapter(groupAdapter);
		showProgressDialog();
		refreshHandler = new ListLoader();
		refreshHandler.callback = new GroupRefreshLoader(this);
		loadMoreHandler = new ListLoader();
		loadMoreHandler.callback = new GroupLoadMoreLoader(this);
		listView.setAbOnListViewListener(new GroupListViewListener(this));
		dataCenter.execute(refreshHandler);
	}

	public void loadHotGroups(ListLoader loader) {
		RequestParams params = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/recommend/list")
				.append("?type=hot_group&limit=8").toString();
		httpClient.get(url, params, new HotGroupCallback(this));
	}

	public void loadJoinedGroups(ListLoader loader,
			final boolean isRefresh) {
		RequestParams params = new RequestParams();
		// The paging key is "" for a refresh or an empty list, and otherwise the last group's
		// create time. It is URL-encoded because it goes into the query string.
		String value = joinedGroups.size() == 0 ? ""
				: joinedGroups.get(joinedGroups.size() - 1).getCreate_time();
		String rawSort = isRefresh ? "" : value;
		String sort = URLEncoder.encode(rawSort);
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/group/joined")
				.append("?last_sort=").append(sort)
				.append("&ignore_empty=true").append("&limit=")
				.append(pageLimit).toString();
		httpClient.get(url, params, new JoinedGroupCallback(this, loader));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored, as are any request code other than 4 and a reply
		// without extras.
		if (data != null) {
			switch (requestCode) {
			case 4:
				if (data.getExtras() != null) {
					Group group = (Group) data.getExtras().getSerializable("group");
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					extras.putSerializable("group", group);
					intent.putExtras(extras);
					// The group is copied into a new intent so the caller receives it under the
					// same "group" key with result code 4.
					setResult(4, intent);
					finish();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.lv_search:
			// Request code 4 matches the case handled in onActivityResult.
			startActivityForResult(new Intent(ChooseGroups.this,
					GroupSearch.class), 4);
			break;
		}
	}
}
