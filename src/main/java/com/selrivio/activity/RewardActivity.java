/*
 * Shows the rewards given to one post in a pull-to-refresh list, for the post id passed in the
 * "postId" intent extra. Setup builds an adapter over the rewards list and two ListLoader tasks,
 * one for refresh and one for loading more, each with its own callback, then runs the refresh task
 * through DataManager. loadRewards sends the paged GET request, and its response goes to
 * RewardLoadCallback together with the task that asked for it. Tapping a row opens that user's
 * profile, and the follow button sends a follow or unfollow request.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.RewardAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.user.Follow;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends YlActivity implements OnClickListener {

	private static String logTag = "MyMessageViewPager";
	private static int pageSize = 20;

	/* 列表数据源 */
	List<Poster.PostReward> rewards = new ArrayList<Poster.PostReward>();
	/* 缓存列表数据源 */
	List<Poster.PostReward> cachedRewards = new ArrayList<Poster.PostReward>();

	ListLoader refreshTask;

	ListLoader loadMoreTask;

	/* 对应的适配器 */
	RewardAdapter adapter;

	int loadedCount;

	/* 顶部标题 */
	private TextView titleView;

	DataManager dataManager = null;
	private HttpClient2 httpClient = null;
	PullListView listView = null;

	Handler handler = new Handler();

	private String postId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		// The progress dialog goes up before init, so it is already showing when the first refresh
		// starts.
		showProgressDialog();
		init();
	}

	private void init() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		postId = getIntent().getStringExtra("postId");
		
		// No request can be built without a post id, so the screen shows an error toast and
		// closes; the return keeps the list, the loaders and the clients from being set up.
		if (postId == null) {
			showToast(R.string.text_toast_data_error);
			finish();
			return;
		}

		dataManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);

		// 初始化listview列表
		listView = (PullListView) findViewById(R.id.mListView);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		initList();
	}

	private void initList() {
		listView = (PullListView) findViewById(R.id.mListView);
		adapter = new RewardAdapter(this, rewards, R.layout.item_reward);
		listView.setAdapter(adapter);

		refreshTask = new ListLoader();
		refreshTask.callback = new RewardListTaskCallback(this);

		loadMoreTask = new ListLoader();
		loadMoreTask.callback = new RewardListMoreTaskCallback(this);

		listView.setAbOnListViewListener(new RewardActivityListener(this));

		// This first refresh fills the list; what it does is decided by the RewardListTaskCallback
		// set above.
		dataManager.execute(refreshTask);
	}

	/**
	 * 网络请求方法
	 */
	public void loadRewards(int page, ListLoader taskStruct, boolean loadBefore) {

		RequestParams requestParams = new RequestParams();

		// Every query value is in the URL and requestParams stays empty; the page argument is sent
		// unchanged as the skip value, next to limit=20.
		String url = ApiConfig.API_BASE_URL + "/coin/post_rewards" + "?limit="
				+ pageSize + "&skip=" + (page) + "&post_id=" + postId;

		httpClient.get(url, requestParams, new RewardLoadCallback(this,
				taskStruct));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line_content:
			// The row's tag must be a User; a row with no tag does nothing.
			User user = (User) v.getTag();
			if (user != null) {
				Intent intent = new Intent(this, SetPersonCenter.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.btn:
			Follow follow = (Follow) v.getTag();
			toggleFollow(follow);
			break;
		default:
			break;
		}
	}

	private void toggleFollow(Follow follow) {
		RequestParams requestParams = new RequestParams();
		String followUrl = ApiConfig.API_BASE_URL + "/user/follow";
		String unfollowUrl = ApiConfig.API_BASE_URL + "/user/unfollow";
		String url;
		// A follow whose is_reverse_following is true is unfollowed, otherwise it is followed;
		// either way the body carries following_user_id, and RewardFollowCallback receives the
		// same Follow object.
		if (follow.is_reverse_following) {
			url = unfollowUrl;
		} else {
			url = followUrl;
		}
		requestParams.put("following_user_id", follow.user_id);
		HttpClient2.getInstance(this).post(url, requestParams,
				new RewardFollowCallback(this, follow));
	}
}
