/*
 * Shows a ranking list of groups, users, topics or stars, chosen by the "type" intent extra. Tabs
 * switch the ranking sent to /datamining/ranking. Each response is parsed into the shared
 * moreRecommends buffer, and a ListLoader callback then copies that buffer into recommends, which
 * RecommendRankAdapter displays. A refresh replaces the list and load-more appends to it. The
 * title works as a dropdown that shows the tab frame, and choosing a tab sets rankType, closes the
 * frame and reloads. Topic details are opened for result 301, so an edited topic returned from
 * there replaces its row.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.adapter.RecommendRankAdapter;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.GroupDetail;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.SetPersonCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankActivity extends YlActivity implements View.OnClickListener {

	PullListView listView;
	DataManager dispatcher;
	RecommendRankAdapter adapter;
	ListLoader refreshTask, loadMoreTask;
	private TextView titleText;
	private ImageView arrowImage, triangleImage;
	private View listFrame;
	private Button firstTab, secondTab, thirdTab;
	private boolean nightMode;
	private HttpClient2 httpClient = null;
	List<Recommend> recommends = new ArrayList<Recommend>();
	List<Recommend> moreRecommends = new ArrayList<Recommend>();
	Handler handler = new Handler();
	private String type;
	private String rankType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type");
		}
		// Only refreshTask's update callback removes this progress dialog.
		showProgressDialog();
		dispatcher = DataManager.getInstance();
		this.httpClient = HttpClient2.getInstance(this);
		nightMode = ((LuApplication) getApplication()).getBoolean("FieldUser", "night_mode", false);
		// The theme is set before setContentView so the inflated views take the night or day
		// style.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_rank_select);
		bindViews();
		initList();
		findViewById(R.id.btn_return).setOnClickListener(this);
	}

	private void initList() {

		// Only pull-to-refresh is enabled; load-more stays off for this list.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		adapter = new RecommendRankAdapter(this, recommends, R.layout.item_rank_viewpager);
		listView.setAdapter(adapter);
		refreshTask = new ListLoader();
		refreshTask.callback = new com.selrivio.net.loader.ListLoadCallback() {
			@Override
			public void load() {
				// load posts loadRanking to this activity's Handler, so the request is started
				// from the main thread's message queue.
				handler.post(new Runnable() {
					public void run() {
						loadRanking(0, refreshTask, true);
					}
				});
			}

			@Override
			public void update() {
				removeProgressDialog();
				recommends.clear();
				recommends.addAll(moreRecommends);
				adapter.notifyDataSetChanged();
				listView.stopRefresh();
			}
		};
		loadMoreTask = new ListLoader();
		loadMoreTask.callback = new com.selrivio.net.loader.ListLoadCallback() {
			@Override
			public void update() {
				// Appends the parsed batch instead of replacing the list.
				recommends.addAll(moreRecommends);
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
			}
		};

		listView.setAbOnListViewListener(new com.selrivio.zero.listener.ActionListener() {
			@Override
			public void onRefresh() {
				loadRanking(0, refreshTask, true);
			}

			@Override
			public void onLoadMore() {
				loadRanking(recommends.size(), loadMoreTask, false);
			}
		});
		dispatcher.execute(refreshTask);
	}

	/**
	 * Fetches the ranking for the current rankType, for example "?type=user_liked", and passes the
	 * body to parseRankItems with the same holder and mode.
	 */
	public void loadRanking(int skip, final ListLoader holder, final boolean loadAll) {
		RequestParams params = new RequestParams();
		String suffix = "/datamining/ranking";
		String params_string = "?type=" + rankType;
		String url = ApiConfig.API_BASE_URL + suffix + params_string;
		httpClient.get(url, params, new com.selrivio.net.http.HttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, final String data) {
				parseRankItems(data, holder, loadAll);
			}

			@Override
			public void onFailure(int statusCode, String msg, Throwable error) {
				// The message is shown and update still runs so the spinners stop. The buffer then
				// holds whatever the previous parse left in it.
				showToast(msg);
				holder.callback.update();
			}
		});

	}

	/**
	 * Clears the shared buffer first, so an empty body or an early exception leaves zero items for
	 * the update that follows.
	 */
	public void parseRankItems(final String data, final ListLoader holder, final boolean loadAll) {
		try {
			moreRecommends.clear();
			if (!data.equals("")) {
				Gson gson = new Gson();
				// Each object is parsed as its object_type's class. Items of any other object_type
				// are skipped.
				Type singleType = new TypeToken<Recommend>() {
				}.getType();
				Type singleType2 = new TypeToken<Group>() {
				}.getType();
				Type singleType3 = new TypeToken<User>() {
				}.getType();
				Type singleType4 = new TypeToken<Star>() {
				}.getType();
				Type singleType5 = new TypeToken<Topic>() {
				}.getType();

				JSONObject obj = new JSONObject(data);
				JSONArray items = obj.getJSONArray("items");

				// Each item's "object" is parsed according to its object_type
				for (int i = 0; i < items.length(); i++) {

					JSONObject objSingle = items.getJSONObject(i);
					// Each item is first read as a Recommend to get object_type. Its "object"
					// field is then parsed again as the matching class and stored in object_no.
					Recommend recommend = gson.fromJson(items.getString(i), singleType);
					if (recommend.object_type.equals("group")) {
						recommend.object_no = gson.fromJson(objSingle.getString("object"), singleType2);
						moreRecommends.add(recommend);
					}
					if (recommend.object_type.equals("user")) {
						recommend.object_no = gson.fromJson(objSingle.getString("object"), singleType3);
						moreRecommends.add(recommend);
					}
					if (recommend.object_type.equals("star")) {
						recommend.object_no = gson.fromJson(objSingle.getString("object"), singleType4);
						moreRecommends.add(recommend);
					}
					if (recommend.object_type.equals("topic")) {
						recommend.object_no = gson.fromJson(objSingle.getString("object"), singleType5);
						moreRecommends.add(recommend);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after parsing ends, including an empty body or a parse exception.
			holder.callback.update();
		}
	}

	public void bindViews() {
		titleText = (TextView) findViewById(R.id.text_title);
		arrowImage = (ImageView) findViewById(R.id.img_red_arrow);
		triangleImage = (ImageView) findViewById(R.id.img_triangle_small);
		listFrame = findViewById(R.id.line_list_frame);
		titleText.setOnClickListener(this);
		listView = (PullListView) findViewById(R.id.mListView);
		firstTab = (Button) findViewById(R.id.btn_list_1);
		secondTab = (Button) findViewById(R.id.btn_list_2);
		thirdTab = (Button) findViewById(R.id.btn_list_3);
		View thirdTabDivider = findViewById(R.id.line_list_3);
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		thirdTab.setOnClickListener(this);
		// The first tab starts selected, and its tag equals the initial rankType set below.
		firstTab.setSelected(true);
		// Each type sets the default ranking and tags each tab with the ranking string it will
		// send. Only "user" shows a third tab, tagged user_coins. Any other type is only logged
		// and leaves rankType empty.
		if (type.equals("group")) {
			rankType = "group_hot";
			titleText.setText(R.string.hotest_group);
			firstTab.setText(R.string.hotest_group);
			secondTab.setText(R.string.newest_group);
			firstTab.setTag("group_hot");
			secondTab.setTag("group_new");
		} else if (type.equals("user")) {
			rankType = "user_liked";
			titleText.setText(R.string.liked_most);
			firstTab.setText(R.string.liked_most);
			secondTab.setText(R.string.topic_most);
			thirdTab.setText(R.string.rank_list_1);
			firstTab.setTag("user_liked");
			secondTab.setTag("user_post");
			thirdTab.setTag("user_coins");
			thirdTabDivider.setVisibility(View.VISIBLE);
			thirdTab.setVisibility(View.VISIBLE);
		} else if (type.equals("topic")) {
			rankType = "topic_hot";
			titleText.setText(R.string.hot_topic);
			firstTab.setText(R.string.hot_topic);
			secondTab.setText(R.string.new_topic);
			firstTab.setTag("topic_hot");
			secondTab.setTag("topic_new");
		} else if (type.equals("star")) {
			rankType = "star_hot";
			titleText.setText(R.string.hot_star);
			firstTab.setText(R.string.hot_star);
			secondTab.setText(R.string.new_star);
			firstTab.setTag("star_hot");
			secondTab.setTag("star_new");
		} else {
			Log.e("type", type + "----");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		// Request 301 comes from opening a topic. Results 302 and 304 carry the updated Topic,
		// which replaces the first row with the same id.
		if (requestCode == 301 && (resultCode == 302 || resultCode == 304)) {
			try {
				Topic topic = (Topic) data.getExtras().getSerializable("topic");
				int count = recommends.size();
				for (int i = 0; i < count; i++) {
					if (recommends.get(i).object_type.equals("topic")) {
						Topic ti = (Topic) recommends.get(i).object_no;
						if (ti.id.equals(topic.id)) {
							recommends.get(i).object_no = topic;
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_title:
			// Toggles the dropdown without reloading, keeping the title's selected state and the
			// frame's visibility in step.
			boolean selected = v.isSelected();
			v.setSelected(!selected);
			setListVisible(!selected, false);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_list_1:
		case R.id.btn_list_2:
		case R.id.btn_list_3:
			if (v.getTag() instanceof String) {
				// The tab's tag becomes the ranking for the next request and the adapter's
				// sortType.
				rankType = (String) (v.getTag());
				if (adapter != null) {
					adapter.sortType = rankType;
				}
				if (v instanceof TextView) {
					titleText.setText(((TextView) v).getText().toString());
				}
				// setListVisible with force then sets the title back to unselected after starting
				// the reload.
				titleText.setSelected(true);
				setListVisible(false, true);
			} else {
				Log.e("v.gettag", v.getTag().toString());
			}
			setSelected(v);
			break;
		case R.id.item_click:
			// Each object_type opens its own detail screen with object_no as the extra. Only
			// topics are opened for a result, so edits come back through onActivityResult.
			Recommend model = (Recommend) v.getTag();
			if (model.object_type.equals("group")) {
				Intent intent = new Intent(this, GroupDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", model.object_no);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			if (model.object_type.equals("star")) {
				Intent intent = new Intent(this, BeautyInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("star", model.object_no);
				intent.putExtras(bundle);
				startActivity(intent);

			}
			if (model.object_type.equals("user")) {
				Intent intent = new Intent(this, SetPersonCenter.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("user", model.object_no);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			if (model.object_type.equals("topic")) {
				Topic topic = (Topic) model.object_no;

				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic", topic);
				bundle.putString("id", topic.id);
				intent.putExtras(bundle);
				startActivityForResult(intent, 301);
			}
			break;
		default:
			Log.e("view", v.toString());
			break;
		}
	}

	public void setSelected(View v) {
		// Marks only the tab whose id matches v and clears the others, including the third tab
		// when it is hidden.
		Button blist[] = { firstTab, secondTab, thirdTab };
		for (int i = 0; i < blist.length; i++) {
			Button e = blist[i];
			if (v.getId() == e.getId()) {
				e.setSelected(true);
				continue;
			}
			e.setSelected(false);
		}
	}

	/**
	 * pVisible shows or hides the tab frame and its triangle, and picks an up or down arrow for
	 * the current theme. force also shows the progress dialog and reruns refreshTask, replacing
	 * the list with the newly chosen ranking.
	 */
	public void setListVisible(boolean pVisible, boolean force) {
		triangleImage.setVisibility(pVisible ? View.VISIBLE : View.GONE);
		listFrame.setVisibility(pVisible ? View.VISIBLE : View.GONE);

		if (nightMode) {
			arrowImage.setImageResource(pVisible ? R.drawable.bg_rank_list_up_night : R.drawable.bg_rank_list_down_night);
		} else {
			arrowImage.setImageResource(pVisible ? R.drawable.bg_rank_list_up : R.drawable.bg_rank_list_down);
		}

		if (force) {
			showProgressDialog();
			dispatcher.execute(refreshTask);
			Log.e("subType", rankType + ", ");
			titleText.setSelected(false);
		}
	}

}
