/*
 * Shows a pull-to-refresh list of topics from the "novice_must_read" recommend list, with a
 * progress dialog shown while the first load runs. onCreate builds the adapter over the topics
 * list, creates a refresh ListLoader and a load-more ListLoader, and executes the refresh right
 * away. loadRecommends requests a page at a given skip offset and hands the holder to
 * RecommendsCallback. parseRecommends turns a response into Topic objects in recommendedTopics and
 * turns load-more on or off depending on whether a full page came back. Tapping a row tagged with
 * a Topic opens InvitationDetail for that topic.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.adapter.topic.list.TopicAdapter;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.google.gson.Gson;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.AdObject;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.InvitationDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeMustReadActivity extends YlActivity implements
		View.OnClickListener {

	DataManager dataManager;
	ListLoader refreshListener, loadMoreListener;
	PullListView listView = null;
	TopicAdapter topicAdapter = null;
	List<Topic> topics = null;
	List<Topic> recommendedTopics = null;
	Handler handler = new Handler();
	private HttpClient2 httpClient = null;
	/**
	 * Used as the request limit and as the full-page size that decides whether load-more stays
	 * enabled.
	 */
	private int pageSize = 10;
	private boolean nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// theme defined here.
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		this.setContentView(R.layout.activity_notice_must_read);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		listView = (PullListView) this.findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only after a response contains a full page.
		listView.setPullLoadEnable(false);

		this.showProgressDialog();
		dataManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);

		topics = new ArrayList<Topic>();
		recommendedTopics = new ArrayList<Topic>();
		// The adapter is bound to the topics list object itself. The int array gives the row view
		// ids it fills, in order, inside item_invitation_hot.
		topicAdapter = new TopicAdapter(NoticeMustReadActivity.this, topics,
				R.layout.item_invitation_hot,
				new int[] { R.id.text_bar_name, R.id.text_title, R.id.text_content, R.id.text_user_name, R.id.text_time,

						R.id.text_msg_num, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6 }, false

				);
		listView.setAdapter(topicAdapter);

		refreshListener = new ListLoader();
		refreshListener.callback = new NoticeRefreshCallback(this);

		loadMoreListener = new ListLoader();
		loadMoreListener.callback = new NoticeLoadMoreCallback(this);
		listView.setAbOnListViewListener(new NoticeListViewListener(this));

		// Starts the first refresh as soon as the views are ready.
		dataManager.execute(refreshListener);
	}

	/**
	 * offset is the number of topics already shown, e.g. 10 after one page; a refresh sends 0.
	 */
	public void loadRecommends(int offset, ListLoader holder, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/recommend/list";
		// Example: with offset 10 and pageSize 10, the query is
		// type=novice_must_read&skip=10&limit=10.
		url += "?type=novice_must_read" + "&skip=" + offset + "&limit=" + pageSize;
		httpClient.get(url, params, new RecommendsCallback(this, holder, isRefresh));
	}

	/**
	 * recommendedTopics is cleared on every call. An empty response returns without calling
	 * holder.callback.update(). Exceptions while parsing are printed, then
	 * holder.callback.update() is called.
	 */
	public void parseRecommends(String responseString, ListLoader holder,
			boolean isRefresh) {
		try {
			recommendedTopics.clear();
			if (!responseString.equals("")) {
				Gson gson = new Gson();
				Type type = new RecommendTypeToken(this)
						.getType();
				Type type1 = new AdObjectTypeToken(this)
						.getType();
				JSONObject jsonObject = new JSONObject(responseString);
				JSONArray jsonArray = jsonObject.getJSONArray("recommends");
				// A short page marks the end of the list: for example, 7 entries with pageSize 10
				// turns pull-to-load off, while 10 entries keeps it on.
				if (jsonArray.length() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				// The shown topics are cleared only on refresh, so a load-more keeps the topics
				// already listed.
				if (isRefresh) {
					this.topics.clear();
				}
				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					JSONObject objectJson = jsonArray.getJSONObject(i);
					// Each entry is parsed twice: first as a Recommend, then its "object" field
					// as a Topic. Only entries whose object_type is "topic" are kept.
					Recommend recommend = gson.fromJson(jsonArray.getString(i),
							type);
					if (recommend.object_type.equals("topic")) {
						recommend.object_no = ((AdObject) gson.fromJson(
								objectJson.getString("object"), type1));
						Topic topic = (Topic) recommend.object_no;

						recommendedTopics.add(topic);

					}
				}

				holder.callback.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder.callback.update();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line_parent:
			Object object = v.getTag();
			// A null tag, or a tag that is not a Topic, is ignored. The topic is passed to the
			// detail screen as a serializable extra under the key "topic".
			if (null != object) {
				if (object instanceof Topic) {
					Topic topic = (Topic) object;

					Intent intent = new Intent(this,
							InvitationDetail.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("topic", topic);
					intent.putExtras(bundle);

					startActivity(intent);
				}

			}
			break;

		}
	}

}
