/*
 * Lists the users who liked a topic; the topic id and title come from the intent extras "id" and
 * "topic_title". The refresh holder is executed as soon as the list is wired. loadLikedUsers
 * fetches pages of PAGE_SIZE users and uses the last loaded user's like time as the cursor.
 * Tapping a row opens that user's profile, the row button follows or unfollows that user, and the
 * topic bar opens InvitationDetail with the topic id.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.UserAdapter;
import com.framework.data.DataManager;
import com.framework.data.PullHolder;
import com.framework.http.HttpClient;
import com.framework.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PersonLike extends YlActivity implements View.OnClickListener {

	UserAdapter userAdapter;
	PullHolder refreshListener, loadMoreListener;
	List<User> likedUsers = new ArrayList<User>();
	List<User> pendingUsers = new ArrayList<User>();

	DataManager dataManager = null;
	private HttpClient httpClient = null;
	/**
	 * Sent as the limit of every liked_users request.
	 */
	private static int PAGE_SIZE = 20;
	YlPullListView listView = null;
	Handler handler = new Handler();
	TextView titleView;
	private String topicId = "";
	private String topicTitle;
	int offset;// 当前的偏移量
	private TextView topicTitleView;
	private boolean nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// theme defined here.
		nightMode = ((LuApplication) getApplication()).getBooleanPref(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_person_like);

		Bundle bundle = getIntent().getExtras();
		// The topic id is used in every request and is also passed on by the topic bar. The title
		// is shown in the header.
		topicId = bundle.getString("id");
		topicTitle = bundle.getString("topic_title");
		this.showProgressDialog();
		this.initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.topic_bar).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_title);
		topicTitleView = (TextView) findViewById(R.id.topic_title);
		topicTitleView.setText(topicTitle);

		dataManager = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		listView = (YlPullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		this.initList();
	}

	private void initList() {
		listView = (YlPullListView) findViewById(R.id.mListView);

		userAdapter = new UserAdapter(
				PersonLike.this, likedUsers, R.layout.item_attention);
		listView.setAdapter(userAdapter);

		refreshListener = new PullHolder();
		refreshListener.callback = new PersonLikeRefreshCallback(this);
		loadMoreListener = new PullHolder();
		loadMoreListener.callback = new PersonLikeLoadMoreCallback(this);

		listView.setAbOnListViewListener(new PersonLikeListViewListener(this));

		// The list is fetched right after setup; the progress dialog shown in onCreate covers this
		// first load.
		dataManager.execute(refreshListener);
	}

	/**
	 * The pageNo argument is not used in the URL. On load-more with users already held, last_sort
	 * is the encoded topic_liked.create_time of the last user; on refresh or with an empty list,
	 * it is left out.
	 */
	public void loadLikedUsers(int pageNo, PullHolder holder, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.BASE_URL + "/topic/liked_users";
		url += "?topic_id=" + topicId + "&limit=" + PAGE_SIZE;

		if (!isRefresh && this.likedUsers.size() > 0) {
			String lastSort = this.likedUsers.get(this.likedUsers.size() - 1).topic_liked.create_time;
			url += "&last_sort=" + URLEncoder.encode(lastSort);
		}

		httpClient.get(url, params, new LikedUsersCallback(this, holder));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.topic_bar:
			Intent intent = new Intent(this, InvitationDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("id", this.topicId);
			intent.putExtras(bundle);

			startActivity(intent);
			break;
		case R.id.line_content:
			User user = (User) v.getTag();
			intent = new Intent(this, SetPersonCenter.class);
			bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// The row button's tag holds the User whose follow state is toggled.
		case R.id.btn:
			User user0 = (User) v.getTag();
			toggleFollow(user0);
			break;
		}
	}

	/**
	 * A null user is ignored. The endpoint is chosen from is_following: a followed user goes to
	 * unfollow and anyone else goes to follow. Both send following_user_id, and
	 * ToggleFollowCallback receives the same User object.
	 */
	private void toggleFollow(User user) {
		if (user != null) {
			RequestParams params = new RequestParams();
			String url = null;
			if (user.is_following) {
				url = ApiConfig.BASE_URL + "/user/unfollow";
			} else {
				url = ApiConfig.BASE_URL + "/user/follow";
			}
			params.put("following_user_id", user.id);
			HttpClient.getInstance(this).post(url, params,
					new ToggleFollowCallback(this, user));
		}
	}

}
