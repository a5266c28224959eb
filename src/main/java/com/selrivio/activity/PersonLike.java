/*
 * Lists the users who liked one topic, named by the "id" extra, under a bar showing the
 * "topic_title" extra. Setup shows a progress dialog, wires the views and fetch services, then
 * starts a refresh through DataManager. Pull gestures pass through LikePullListener and the Like
 * callbacks into loadLikedUsers. Paging uses the create_time of the last user's topic_liked record
 * as a cursor. Tapping a row opens that user's profile, its button follows or unfollows, and the
 * topic bar opens the topic.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.ui.adapter.UserListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PersonLike extends YlActivity implements View.OnClickListener {

	private static int PAGE_SIZE = 20;
	ListLoader topicRefresher;
	ListLoader topicLoader;
	UserListAdapter likeAdapter;
	private TextView topicTitleView;
	private String topicTitle;

	TextView titleView;
	int likeCount;
	List<User> likedUsers = new ArrayList<User>();
	List<User> userList = new ArrayList<User>();

	DataManager syncManager = null;
	private HttpClient2 requestManager = null;
	PullListView listView = null;
	Handler handler = new Handler();

	private String topicId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_like);
		Bundle data = this.getIntent().getExtras();
		topicId = data.getString("id");
		topicTitle = data.getString("topic_title");
		showProgressDialog();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.topic_bar).setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.text_title);
		topicTitleView = (TextView) this.findViewById(R.id.topic_title);
		// The title comes from the intent, so it shows before any liked user has loaded.
		topicTitleView.setText(topicTitle);
		syncManager = DataManager.getInstance();
		requestManager = HttpClient2.getInstance(this);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		initList();
	}

	private void initList() {
		listView = (PullListView) findViewById(R.id.mListView);
		likeAdapter = new UserListAdapter(this, likedUsers, R.layout.item_attention);
		listView.setAdapter(likeAdapter);

		topicRefresher = new ListLoader();
		topicRefresher.callback = new LikeRefreshCallback(this);

		topicLoader = new ListLoader();
		topicLoader.callback = new LikeLoadMoreCallback(this);

		listView.setAbOnListViewListener(new LikePullListener(this));
		// The first load starts at once rather than waiting for a pull.
		syncManager.execute(topicRefresher);

	}

	/**
	 * Asks for up to PAGE_SIZE (20) users. On load-more with twenty users held, the cursor is
	 * likedUsers.get(19).topic_liked.create_time, URL-encoded, so each listed user needs its
	 * topic_liked record. A refresh or an empty list sends no cursor. LikeListResponseHandler gets
	 * the task that made the request.
	 */
	public void loadLikedUsers(int times, ListLoader task, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/topic/liked_users"
				+ "?topic_id=" + topicId + "&limit=" + PAGE_SIZE;
		// continue after the last loaded item
		if(!isRefresh && likedUsers.size() > 0) {
			String last_sort = likedUsers.get(likedUsers.size() - 1).topic_liked.create_time;
			url += "&last_sort=" + URLEncoder.encode(last_sort);
		}
		(requestManager).get(url, params, new LikeListResponseHandler(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:{
			finish();
			break;
		}
		case R.id.btn:{
			// The follow button carries its row's User in the tag.
			User user = (User) v.getTag();
			toggleFollow(user);
			break;
		}
		case R.id.topic_bar:{
			Intent intent = new Intent(this,InvitationDetail.class);
			Bundle data = new Bundle();
			data.putString("id", topicId);
			intent.putExtras(data);
			startActivity(intent);
			break;
		}
		case R.id.line_content:{
			User following_user = (User) v.getTag();
			Intent intent = new Intent(this, SetPersonCenter.class);
			Bundle data = new Bundle();
			data.putSerializable("user", following_user);
			intent.putExtras(data);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Picks the endpoint from the user's current is_following flag: true posts to /user/unfollow,
	 * false to /user/follow, both with following_user_id. FollowResponseHandler is given that
	 * User. A null tag sends nothing.
	 */
	private void toggleFollow(User user) {
		if (user != null) {
			RequestParams params = new RequestParams();
			String url;
			if (user.is_following) {
				url = ApiConfig.API_BASE_URL + "/user/unfollow";
			} else {
				url = ApiConfig.API_BASE_URL + "/user/follow";
			}
			params.put("following_user_id", user.id);
			HttpClient2.getInstance(this).post(url, params, new FollowResponseHandler(this, user));
		}
	}
}
