/*
 * Shows a paged list of the followers of the User passed as the "user" intent extra, and lets the
 * viewer follow or unfollow each one. Pull-to-refresh calls loadFollowers with skip 0 and replaces
 * the list. Load-more passes the current list size and appends. Both report the page's item count
 * to the shared DataManager through their own PullHolder. The follows list is shared with
 * FollowAdapter and is the state every path reads and changes, while toggleFollow edits one entry
 * in place and reloads everything when its request fails.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.adapter.user.FollowAdapter;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.model.user.Follow;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PersonalFans extends YlActivity implements View.OnClickListener {
	private static String tag = "MyMessageViewPager";
	private boolean nightMode;
	private TextView totalText;
	private User user;
	private static int pageSize = 20;
	FollowAdapter adapter;
	int totalCount;
	List<Follow> follows = new ArrayList<Follow>();
	List<Follow> pendingFollows = new ArrayList<Follow>();

	PullHolder refreshTask, loadMoreTask;

	DataManager dispatcher = null;
	private HttpClient httpClient = null;
	YlPullListView listView = null;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBooleanPref("FieldUser", "night_mode", false);
		// The theme has to be applied before setContentView inflates the layout, or the night or
		// day style would not reach the views.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_fans);
		showProgressDialog();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);

		try {
			// If the extra is anything other than a User, an error toast is shown and the screen
			// closes before any view or request is set up.
			Serializable object = getIntent().getExtras().getSerializable("user");
			if (object != null && object instanceof User) {
				user = (User) object;
			} else {
				showToast(getResources().getString(R.string.text_toast_data_error));
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		totalText = (TextView) findViewById(R.id.text_total);
		// This placeholder total stays until the first response supplies total_count.
		String count = "共0人";
		totalText.setText(count);
		// Viewing someone else's fans changes the title
		if (!user.id.equals(LuApplication.currentUser.id)) {
			((TextView) findViewById(R.id.text_title)).setText(R.string.fans_6);
		}
		dispatcher = DataManager.getInstance();
		this.httpClient = HttpClient.getInstance(this);
		listView = (YlPullListView) findViewById(R.id.mListView);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		initList();
	}

	private void initList() {
		listView = (YlPullListView) findViewById(R.id.mListView);
		// The adapter gets the same follows list object, so changes to follows are what the list
		// shows after notifyDataSetChanged.
		adapter = new FollowAdapter(this, follows, R.layout.item_attention_fans, user);
		listView.setAdapter(adapter);

		refreshTask = new PullHolder();
		refreshTask.callback = new PullHolder.PullCallback() {
			public void onSuccess() {

			}
		};
		loadMoreTask = new PullHolder();
		loadMoreTask.callback = new PullHolder.PullCallback() {
			public void onSuccess() {

			}
		};
		listView.setAbOnListViewListener(new YlPullListView.AbOnListViewListener() {
			public void onRefresh() {
				// A refresh starts with an empty pending buffer and a cleared holder, then reloads
				// from the first item.
				pendingFollows.clear();
				refreshTask.clear();
				loadFollowers(0, refreshTask, true);
			}

			public void onLoadMore() {
				// Skip equals the number of rows already held, so after two full pages it is 40
				// and the request asks for items 40 to 59.
				loadFollowers(follows.size(), loadMoreTask, false);
			}
		});
		dispatcher.refresh(refreshTask);
	}

	/**
	 * Builds the page URL from pageSize, skip and the shown user's id, then parses total_count and
	 * the items array. It reports the number of new items to the DataManager through holder. An
	 * empty body, a parse exception or a network failure all report 0. With loadAll true the list
	 * is replaced, and with false it is appended to.
	 */
	public void loadFollowers(final int skip, final PullHolder holder, final boolean loadAll) {

		RequestParams params = new RequestParams();
		String suffix = "/user/followers";
		String params_string = "?limit=" + pageSize + "&skip=" + skip + "&following_user_id=" + user.id;
		String url = ApiConfig.BASE_URL + suffix + params_string;
		httpClient.get(url, params, new HttpClient.HttpCallback<String>() {
			public void onSuccess(String data) {
				try {
					if (data.equals("")) {
						dispatcher.dispatchPullTask(holder, 0);
						return;
					}
					JSONObject obj = new JSONObject(data);
					totalCount = obj.getInt("total_count");
					totalText.setText("共" + totalCount + "人");
					List<Follow> follows_tmp = new ArrayList<Follow>();
					Gson gson = new Gson();
					Type listType = new TypeToken<ArrayList<Follow>>() {
					}.getType();
					// Gson fills the Follow objects, but each one's user field is parsed
					// separately below from the matching item's "user" object, indexed in step
					// with items.
					follows_tmp = gson.fromJson(obj.getString("items"), listType);

					if (loadAll) {
						follows.clear();
					}
					// ArrayList.addAll stores the same Follow references, so the users attached in
					// the loop below also appear in follows.
					follows.addAll(follows_tmp);
					adapter.addData(follows_tmp);
					for (int i = 0; i < follows_tmp.size(); i++) {
						Type singleType = new TypeToken<User>() {
						}.getType();
						follows_tmp.get(i).user = gson.fromJson(obj.getJSONArray("items").getJSONObject(i).getString("user"),
								singleType);
					}

					// After a refresh, a pending follow whose user id matches a fetched row's
					// user_id only copies its is_reverse_following onto that row. Pending follows
					// with no user, or with no match, are inserted at the top of the list.
					if (loadAll) {
						for (int i = 0; i < pendingFollows.size(); i++) {
							if (pendingFollows.get(i).user != null) {
								int j;
								for (j = 0; j < follows.size(); j++) {
									if (pendingFollows.get(i).user.id.equals(follows.get(j).user_id)) {
										follows.get(j).is_reverse_following = pendingFollows.get(i).is_reverse_following;
										break;
									}
								}
								// j ends below follows.size() only when the inner loop broke on a
								// match.
								if (j < follows.size()) {
									continue;
								}
							}
							follows.add(0, pendingFollows.get(i));
						}
						pendingFollows.clear();
						adapter.setData(follows);
					}

					// Reports the size of this page, for example 20 for a full page, so the holder
					// can judge whether more pages may follow.
					dispatcher.dispatchPullTask(holder, follows_tmp.size());
					adapter.notifyDataSetChanged();
					listView.removeFooterView();

				} catch (Exception e) {
					e.printStackTrace();
					dispatcher.dispatchPullTask(holder, 0);
				}
			}

			@Override
			public void onFailure(String msg) {
				dispatcher.dispatchPullTask(holder, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line_content:
			User tagU = ((Follow) v.getTag()).user;
			Intent intent2 = new Intent(this, SetPersonCenter.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("user", tagU);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.btn:
			Follow data = (Follow) v.getTag();
			toggleFollow(data);
			break;
		}
	}

	/**
	 * Chooses the endpoint from the row's current state: a row already followed back is
	 * unfollowed, and any other row is followed, targeting the row's user_id.
	 */
	private void toggleFollow(final Follow data) {
		if (user != null) {
			RequestParams params = new RequestParams();
			String suffix = data.is_reverse_following ? "/user/unfollow" : "/user/follow";
			String url = ApiConfig.BASE_URL + suffix;
			params.put("following_user_id", data.user_id);
			HttpClient client = HttpClient.getInstance(this);
			client.post(url, params, new HttpClient.HttpCallback<String>() {
				public void onSuccess(String object) {
					try {
						// On success the flag is flipped locally rather than refetched, so the
						// button shows the new state at once.
						data.is_reverse_following = !data.is_reverse_following;
						adapter.setData(follows);
						adapter.notifyDataSetChanged();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				public void onFailure(String msg) {
					// On failure the server message is stored on the DataManager and the whole
					// list is reloaded to restore the server's state.
					dispatcher.pendingToastText = msg;
					dispatcher.refresh(refreshTask);
				}
			});

		}
	}

}
