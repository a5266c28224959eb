/*
 * Shows the winners' share posts for one good in a pull-to-refresh list. Loading goes through
 * DataManager with ListLoader objects: onCreate executes the first loader, whose callback is the
 * initial-load listener, while a second loader holds the load-more listener. loadTopics fetches
 * one page of good_topics marked is_cloud. parseTopics decodes its topics array into parsedTopics,
 * decides whether pulling for more stays enabled, clears the shown list on a refresh, and then
 * calls the loader callback's update.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter.TopicListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 云购晒单
 */

public class ShoppingYunGouReport extends YlActivity implements
		View.OnClickListener {
	TopicListAdapter topicAdapter;
	PullListView listView;
	List<Topic> topics = new ArrayList<Topic>();
	/**
	 * Holds only the most recently decoded page; topics is the list the adapter shows.
	 */
	List<Topic> parsedTopics = new ArrayList<Topic>();
	
	Handler handler = new Handler();
	
	//Http请求对象
	private HttpClient2 httpClient = null;
	
	private int pageLimit = 10;
	private String goodsId = "";
	
	DataManager topicLoader;

	ListLoader firstCallback;
	ListLoader secondCallback;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_comments);

		topicAdapter = new TopicListAdapter(topics, this);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setAdapter(topicAdapter);
		topicLoader = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);

		titleText = (TextView) findViewById(R.id.text_title);
		findViewById(R.id.btn_return).setOnClickListener(this);
		showProgressDialog(); // 显示进度对话框
		titleText.setText("中奖晒单");

		// 1.请求
		firstCallback = new ListLoader();
		// goodsId must be set before the loader executes, because loadTopics builds the URL from
		// it.
		goodsId = getIntent().getExtras().getString("goods_id");
		firstCallback.callback = new ShoppingYunGouReportLoadListener(this);
		secondCallback = new ListLoader();
		secondCallback.callback = new ShoppingYunGouReportLoadMoreListener(this);
		
		listView.setAbOnListViewListener(new ShoppingYunGouReportTabListener(this));

		topicLoader.execute(firstCallback);
	}

	/**
	 * offset is the row skip, callback is the loader whose update runs after parsing, and b marks
	 * a full refresh.
	 */
	public void loadTopics(int offset, ListLoader callback, final boolean b) {
		RequestParams params = new RequestParams();
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/good_topics" + "?good_id=" + goodsId
				+ "&limit=" + pageLimit + "&skip=" + offset + "&is_cloud=true";
		httpClient.get(apiUrl, params, new ShoppingYunGouReportCallback(this,callback,b));
	}

	/**
	 * An empty info string changes nothing except clearing parsedTopics, and no refresh indicator
	 * is stopped in that case.
	 */
	public void parseTopics(String info, ListLoader callback, final boolean b) {
		JSONObject jsonObject;
		try {
			parsedTopics.clear();
			if (!info.equals("")) {
				Gson gson = new Gson();

				Type type = new ShoppingYunGouReportTopicTypeToken(this).getType();

				jsonObject = new JSONObject(info);
				parsedTopics = gson.fromJson(jsonObject.getString("topics"),
						type);

				// A page shorter than the limit means the server has no more rows; 7 topics
				// against a limit of 10 turns pull-up loading off.
				if (parsedTopics.size() < pageLimit) {

					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
				// 重新刷新的情况下清空列表
				if (b) {
					topics.clear();
				}
				callback.callback.update();
			}
		} catch (Exception e) {
			// Any parse or JSON error stops the matching spinner: the refresh one when b is true,
			// the load-more one otherwise.
			e.printStackTrace();
			if (b) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}

	}

}
