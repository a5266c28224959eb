/*
 * Lists the users that a given user follows, where that user is taken from the intent extra
 * "user". The activity ends early if the extra is not a User. The title changes when the listed
 * user is not the current user. The refresh holder is executed once setup is done, and
 * loadFollowings pages with skip and limit. Row taps open the followed user's profile, and the row
 * button toggles the follow through the Follow object in its tag.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.FollowAdapter;
import com.framework.data.DataManager;
import com.framework.data.PullHolder;
import com.framework.http.HttpClient;
import com.framework.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.user.Follow;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalAttention extends YlActivity implements View.OnClickListener {

	private static String TAG = "MyMessageViewPager";
	FollowAdapter followAdapter;
	PullHolder refreshListener, loadMoreListener;
	List<Follow> follows = new ArrayList<Follow>();
	List<Follow> pendingFollows = new ArrayList<Follow>();
	DataManager dataManager = null;
	private HttpClient httpClient = null;
	private static int PAGE_SIZE = 20;
	YlPullListView listView = null;
	Handler handler = new Handler();
	private User user;
	private TextView totalText;
	int offset;// 当前的偏移量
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
		this.setContentView(R.layout.activity_attention);

		this.showProgressDialog();
		this.initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);

		try {
			Serializable obj = getIntent().getExtras().getSerializable("user");
			// A missing extra or one of another type shows an error toast and finishes the
			// activity, returning before any further view setup.
			if (null == obj || !(obj instanceof User)) {
				this.showToast(this.getResources().getString(
						R.string.text_toast_data_error));
				this.finish();
				return;
			} else {
				user = (User) obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		totalText = (TextView) findViewById(R.id.text_total);
		// The total label starts at zero until a response is handled.
		totalText.setText("共" + 0 + "人");
		// The default title is kept only when the listed user is the current user; otherwise the
		// fans_7 string replaces it.
		if (!user.id.equals(LuApplication.currentUser.id)) {
			((TextView) findViewById(R.id.text_title)).setText(R.string.fans_7);
		}

		dataManager = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		listView = (YlPullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		this.initList();
	}

	private void initList() {
		listView = (YlPullListView) findViewById(R.id.mListView);

		followAdapter = new FollowAdapter(
				PersonalAttention.this, follows, R.layout.item_attention,
				user);
		listView.setAdapter(followAdapter);

		refreshListener = new PullHolder();
		refreshListener.callback = new PersonalAttentionRefreshCallback(this);
		loadMoreListener = new PullHolder();
		loadMoreListener.callback = new PersonalAttentionLoadMoreCallback(this);

		listView.setAbOnListViewListener(new PersonalAttentionListViewListener(
				this));

		dataManager.execute(refreshListener);
	}

	/**
	 * pageNo is sent unchanged as skip. For example, pageNo 20 with PAGE_SIZE 20 asks for the
	 * second page, assuming callers pass an item offset.
	 */
	public void loadFollowings(int pageNo, PullHolder holder, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.BASE_URL + "/user/followings";
		url += "?limit=" + PAGE_SIZE + "&skip=" + pageNo + "&user_id=" + user.id;// 获取关注的用户
		httpClient.get(url, params, new FollowingsCallback(this, holder));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line_content:
			Follow follow1 = (Follow) v.getTag();
			User user = follow1.following_user;
			Intent intent = new Intent(this, SetPersonCenter.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn:
			// The button's tag holds the Follow row whose state is toggled.
			Follow follow = (Follow) v.getTag();
			toggleFollow(follow);
			break;
		}
	}

	/**
	 * Runs only when the activity's user is set. The endpoint is chosen from follow.isFollowed,
	 * and the request sends follow.following_user_id. PersonalAttentionToggleCallback receives the
	 * same Follow object.
	 */
	private void toggleFollow(Follow follow) {
		if (user != null) {
			RequestParams params = new RequestParams();
			String url = null;
			if (follow.isFollowed) {
				url = ApiConfig.BASE_URL + "/user/unfollow";
			} else {
				url = ApiConfig.BASE_URL + "/user/follow";
			}
			params.put("following_user_id", follow.following_user_id);
			HttpClient.getInstance(this).post(url, params,
					new PersonalAttentionToggleCallback(this, follow));
		}
	}

}
