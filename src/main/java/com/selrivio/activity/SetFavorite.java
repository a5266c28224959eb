/*
 * Lists the current user's favorited topics in a pull-to-refresh list that pages by the last
 * item's create_time. An edit mode lets the user tick favorites and remove them on the server.
 * Opening the screen clears the favorite red dot and recomputes the main tab badge from four
 * stored flags. Loads run through DataManager with two ListLoader states, one for refresh and one
 * for load-more, each with its own callback. Tapping a row outside edit mode opens the topic
 * detail, and its result updates the matching favorite.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter3.FavorListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Favor;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.MyImgViewHook;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SetFavorite extends YlActivity implements View.OnClickListener {
	private static String groupPagerTag = "GroupViewPager";

	DataManager eventBus;
	Button editButton;

	/**
	 * Backs the adapter. Its last element's create_time is the paging cursor for load-more.
	 */
	List<Favor> favors = null;
	List<Favor> pendingFavors = null;
	PullListView listView = null;
	FavorListAdapter adapter = null;
	/**
	 * Separate loader states for pull-refresh and load-more, each given its own callback in
	 * initList.
	 */
	ListLoader refreshState;
	ListLoader loadMoreState;
	Handler handler = new Handler();
	/**
	 * Page size sent as the limit parameter.
	 */
	int pageLimit = 10;
	TextView emptyInfoView;
	private Button deleteButton;

	/**
	 * Favorites ticked in edit mode. Each row tap toggles membership, and the set is cleared when
	 * edit mode ends or after local removal.
	 */
	private HashSet<Favor> selectedFavors;

	private HttpClient2 httpClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_fzvorite);
		initViews();
		initList();
	}

	public void initViews() {

		emptyInfoView = (TextView) findViewById(R.id.text_info);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.btn_edit).setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.btn_edit);
		// 被选择的收藏帖
		selectedFavors = new HashSet<Favor>();
		eventBus = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		favors = new ArrayList<Favor>();
		LuApplication app = (LuApplication) getApplication();
		// The favorite flag is written as "false" before the four flags are read back to decide
		// the tab badge.
		app.putString("FieldUser", "keyPointFavorite", "false");
		if (LuApplication.moreActivity != null) {
			LuApplication.moreActivity.setRedDotVisible(R.id.img_red_point_favorite,
					false);
		}
		boolean isLetter = app
				.getStringOrDefault("FieldUser", "keyPointLetter", "false").equals(
						"true");
		boolean isNotice = app
				.getStringOrDefault("FieldUser", "keyPointNotice", "false").equals(
						"true");
		boolean isMsg = app.getStringOrDefault("FieldUser", "keyPointMsg",
				"false").equals("true");
		boolean isFavorite = app.getStringOrDefault("FieldUser",
				"keyPointFavorite", "false").equals("true");
		// The badge shows if any of the four flags is exactly "true". A missing flag counts as
		// "false".
		if (LuApplication.mainActivity != null) {
			LuApplication.mainActivity.setTabBadgeVisible(isNotice || isMsg
					|| isFavorite || isLetter);
		}
		showProgressDialog();
	}

	public void initList() {
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new FavorListAdapter(SetFavorite.this, favors,
				R.layout.item_set_favorite, new int[] { R.id.text_title,
						R.id.text_group_name,
						R.id.text_msg_num,
						R.id.btn_hook, R.id.text_mark });
		listView.setAdapter(adapter);
		refreshState = new ListLoader();
		refreshState.callback = new FavoriteLoadCallback(this);
		loadMoreState = new ListLoader();
		loadMoreState.callback = new FavoriteMoreCallback(this);
		listView.setAbOnListViewListener(new FavoriteTabListener(this));
		// The first load goes through the refresh state.
		eventBus.execute(refreshState);
	}

	/**
	 * Builds a GET for one page of favorites. A refresh, or an empty list, asks for the first
	 * page. Load-more adds last_sort with the URL-encoded create_time of the last item, so each
	 * page continues after the previous one with pageLimit items. The callback receives the
	 * refresh flag and the loader state.
	 */
	public void loadFavors(ListLoader state, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/topic/favored"
				+ "?limit=" + pageLimit;
		if (favors.size() > 0 && !isRefresh) {
			String timeline = URLEncoder.encode(favors.get(favors.size() - 1).create_time);
			url += "&last_sort=" + timeline;
		}
		Log.i("url", url);
		httpClient.get(url, params, new FavoriteRequestCallback(this,
				isRefresh, state));
	}

	/**
	 * Joins the ticked favorites' topic ids with commas in set iteration order, e.g. 12 and 40
	 * become "12,40", and posts them to /topic/unfavor in one request. The delete button handles
	 * an empty set before this is called.
	 */
	public void unfavorSelected() {
		RequestParams params = new RequestParams();
		StringBuilder topicIds = new StringBuilder();
		Iterator<Favor> iterator = selectedFavors.iterator();
		while (iterator.hasNext()) {
			if (topicIds.length() > 0) {
				topicIds.append(",");
			}
			topicIds.append(iterator.next().getTopic_id());
		}
		params.put("topic_ids", topicIds.toString());
		String url = ApiConfig.API_BASE_URL + "/topic/unfavor";
		httpClient.post(url, params, new FavoriteDeleteCallback(this));
	}

	@Override
	public void onClick(View v) {
		boolean isSelect;
		Resources resource = getResources();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			// isSelect holds the mode before the tap. The button shows text_setfavorite3 after
			// leaving edit mode and text_setfavorite4 after entering it.
			isSelect = adapter.showImage;
			adapter.showImage = !isSelect;
			adapter.notifyDataSetChanged();
			// The delete button is hidden on every toggle and only reappears once a row is ticked.
			deleteButton.setVisibility(View.GONE);
			editButton.setText(isSelect ? resource
					.getString(R.string.text_setfavorite3) : resource
					.getString(R.string.text_setfavorite4));
			// Leaving edit mode clears every ticked favorite's flag and then the set, so rows do
			// not stay checked.
			if (isSelect) {
				Iterator<Favor> iterator = selectedFavors.iterator();
				Favor f;
				while (iterator.hasNext()) {
					f = iterator.next();
					f.isSelected = false;
				}
				adapter.notifyDataSetChanged();
				selectedFavors.clear();
			}
			break;
		// Row tap: in edit mode it flips the row's hook and the favorite's isSelected, toggles the
		// favorite in the set, and shows the delete button only while the set is non-empty.
		case R.id.line_parent:
			if (adapter.showImage) {
				View hooker = (View) v.getParent();
				MyImgViewHook hook = (MyImgViewHook) hooker.findViewById(R.id.btn_hook);
				boolean isHooked = hook.isSelected();
				hook.setSelected(!isHooked);
				Favor selected = (Favor) v.getTag();
				selected.isSelected = isHooked ? false : true;
				// 已经选择的收藏
				if (selectedFavors.contains(selected)) {
					selectedFavors.remove(selected);
				} else {
					selectedFavors.add(selected);
				}
				resource = getResources();
				if (selectedFavors.size() > 0) {
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
				}
			} else {
				Favor favor = (Favor) v.getTag();
				// The topic is marked favored at its saved floor before opening, and the row's
				// new-reply mark is hidden right away.
				favor.topic.favor_floor = favor.floor;
				favor.topic.is_favored =true;
				TextView markView = (TextView) v.findViewById(R.id.text_mark); // 新回复标记
				markView.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", favor.topic.id);
				bundle.putString("floor", favor.floor);
				intent.putExtras(bundle);
				// Request code 301 is what onActivityResult matches to update this favorite
				// afterwards.
				startActivityForResult(intent, 301);
			}

			break;
		case R.id.btn_del:
			// With nothing ticked, delete just leaves edit mode instead of sending a request.
			if (selectedFavors.size() == 0) {
				adapter.showImage = false;
				deleteButton.setVisibility(View.GONE);
				editButton.setText(resource
						.getString(R.string.text_setfavorite3));
				adapter.notifyDataSetChanged();
				break;
			}
			unfavorSelected();
			break;
		}

	}

	/**
	 * 删除被选择的收藏
	 */
	public void removeSelectedLocally() {
		// Only local state changes here: each ticked favorite is removed from favors by equality,
		// and the server request is made by unfavorSelected.
		Iterator<Favor> iterator = selectedFavors.iterator();
		Favor f;
		while (iterator.hasNext()) {
			f = iterator.next();
			this.favors.remove(f);
		}

		Resources resource = getResources();
		deleteButton.setVisibility(View.GONE);
		editButton.setText(resource.getString(R.string.text_setfavorite3));
		adapter.showImage = false;
		selectedFavors.clear();
		adapter.notifyDataSetChanged();
		// The empty-list message is shown only when no favorites remain.
		if (favors.size() == 0) {
			emptyInfoView.setVisibility(View.VISIBLE);
		} else {
			emptyInfoView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the detail screen opened with 301 and result 304 with data. The first
		// favorite whose topic id matches takes the returned topic and its favor_floor. If there
		// is no match nothing changes, and exceptions such as a missing "topic" extra are printed
		// and ignored.
		if (requestCode == 301) {
			if ((resultCode == 304
					|| resultCode == 304) && data != null) {
				try {
					Topic topic = (Topic) data.getExtras().getSerializable(
							"topic");
					int size = favors.size();
					Favor favor;
					for (int i = 0; i < size; i++) {
						favor = favors.get(i);
						if (favor.topic.id.equals(topic.id)) {
							favor.floor = topic.favor_floor;
							favor.topic.favor_floor = topic.favor_floor;
							favor.topic = topic;
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
