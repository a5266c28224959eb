/*
 * Lists the users followed by the user passed in the "user" extra, with pull-to-refresh and
 * load-more. initViews checks the extra, sets the count label and title, and gets DataManager and
 * HttpClient2. initList then builds the adapter and loaders and starts a refresh. Unlike the
 * cursor-based lists, loadFollowings pages by an offset passed as skip. Each row's tag holds a
 * Follow, used both to open the followed user's profile and to toggle following.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.ui.adapter.FollowingAdapter;
import com.selrivio.config2.ApiConfig;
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

public class PersonalAttention extends YlActivity implements View.OnClickListener{
	private static String TAG = "MyMessageViewPager";
	private static int PAGE_SIZE = 20;
	ListLoader refreshTask;
	ListLoader loadTask;
	FollowingAdapter followAdapter;
	private TextView totalView;

	private User user;

	int total;
	List<Follow> follows = new ArrayList<Follow>();
	List<Follow> followCache = new ArrayList<Follow>();

	DataManager syncManager = null;
	private HttpClient2 requestManager = null;
	PullListView listView = null;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention);
		showProgressDialog();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		try {
			Bundle data = this.getIntent().getExtras();
			Object obj = data.getSerializable("user");
			// Anything other than a User in the extra shows a data-error toast and finishes the
			// activity, returning before the views are wired.
			if (obj != null && (obj instanceof User))
				user = (User)obj;
			else {
				this.showToast(getResources().getString(R.string.text_toast_data_error));
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		totalView = (TextView) findViewById(R.id.text_total);
		// Shows a total of zero people before any list data is shown.
		totalView.setText("共" + "0" + "人");
		// another user's list gets a different title
		if(!user.id.equals(LuApplication.currentUser.id))
			((TextView)this.findViewById(R.id.text_title)).setText(R.string.fans_7);
		syncManager = DataManager.getInstance();
		requestManager = HttpClient2.getInstance(this);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		initList();
	}

	private void initList() {
		listView = (PullListView) findViewById(R.id.mListView);
		// The adapter also receives user, the owner of the list.
		followAdapter = new FollowingAdapter(this, follows, R.layout.item_attention, user);
		listView.setAdapter(followAdapter);

		refreshTask = new ListLoader();
		refreshTask.callback = new AttentionRefreshCallback(this);

		loadTask = new ListLoader();
		loadTask.callback = new AttentionLoadMoreCallback(this);

		listView.setAbOnListViewListener(new AttentionRefreshCallback2(this));
		syncManager.execute(refreshTask);

	}

	/**
	 * Offset paging with PAGE_SIZE 20: skip 0 asks for the first twenty followings, and skip 20
	 * passes over those twenty. The caller supplies skip, and AttentionListHandler receives the
	 * task.
	 */
	public void loadFollowings(int skip, ListLoader task, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/followings" + "?limit="
				+ PAGE_SIZE + "&skip=" + skip + "&user_id=" + user.id;
		(requestManager).get(url, params, new AttentionListHandler(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:{
			finish();
			break;
		}
		case R.id.line_content:{
			Follow follow = (Follow) v.getTag();
			User following_user = follow.following_user;
			Intent intent = new Intent(this, SetPersonCenter.class);
			Bundle data = new Bundle();
			data.putSerializable("user", following_user);
			intent.putExtras(data);
			startActivity(intent);
			break;
		}
		case R.id.btn:{
			Follow follow = (Follow) v.getTag();
			toggleFollow(follow);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The guard checks the list owner, not the tapped Follow. follow.isFollowed picks the
	 * endpoint: true unfollows, false follows. The request names following_user_id, and
	 * AttentionFollowHandler is given the tapped Follow.
	 */
	private void toggleFollow(Follow follow) {
		if (user != null) {
			RequestParams params = new RequestParams();
			String url;
			if (follow.isFollowed) {
				url = ApiConfig.API_BASE_URL + "/user/unfollow";
			} else {
				url = ApiConfig.API_BASE_URL + "/user/follow";
			}
			params.put("following_user_id", follow.following_user_id);
			HttpClient2.getInstance(this).post(url, params, new AttentionFollowHandler(this, follow));
		}
	}

}
