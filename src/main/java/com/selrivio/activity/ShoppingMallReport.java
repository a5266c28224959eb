/*
 * Shows the experience topics for one good, whose id comes from the "goods_id" extra, reusing the
 * comments layout with a different title. A refresh loader and a load-more loader have separate
 * callbacks, and onCreate runs the refresh loader at once. loadTopics requests pageSize topics
 * after skip and passes the loader and the refresh flag to ReportResponseHandler. parseTopics
 * replaces parsedTopics with the new page and sets load-more by whether a full page came back. It
 * also clears topics on a refresh and then notifies the loader's callback.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.R;
import com.selrivio.invitation.adapter.InvitationDraweeAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Topic;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShoppingMallReport extends YlActivity implements View.OnClickListener
		 {
	InvitationDraweeAdapter reportAdapter;
	PullListView listView;
	List<Topic> topics = new ArrayList<Topic>();
	List<Topic> parsedTopics = new ArrayList<Topic>();
	Handler handler = new Handler();
	ListLoader refreshRequest;
	ListLoader loadMoreRequest;
	DataManager requestManager ;
	private HttpClient2 httpClient = null;
	private int pageSize = 10;
	private TextView titleText;
	private String goodsId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_comments);

		// The view ids are given in order: title, content, user name, time, message count, then
		// six image slots.
		reportAdapter = new InvitationDraweeAdapter(
				this,
				topics,
				R.layout.item_invitation_hot,
				new int[] { R.id.text_title, R.id.text_content,
						R.id.text_user_name, R.id.text_time,
						R.id.text_msg_num,
						R.id.image1, R.id.image2, R.id.image3,
						R.id.image4, R.id.image5, R.id.image6, });

		listView = (PullListView) findViewById(R.id.mListView);
		listView.setAdapter(reportAdapter);
		requestManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(ShoppingMallReport.this);
		titleText = (TextView) findViewById(R.id.text_title);
		findViewById(R.id.btn_return).setOnClickListener(this);
		showProgressDialog();
		titleText.setText("真实体验");
		
		refreshRequest = new ListLoader();
		// goodsId must be set before the loader runs, because loadTopics puts it into the URL.
		goodsId = this.getIntent().getExtras().getString("goods_id");
		refreshRequest.callback = new ReportRefreshCallback(this);
		loadMoreRequest = new ListLoader();
		loadMoreRequest.callback = new ReportLoadMoreCallback(this);
		listView.setAbOnListViewListener(new ReportPagingListener(this));
		requestManager.execute(refreshRequest);

	}

	// 加载真实体验
	public void loadTopics(final int skip, final ListLoader pageRequest,
			final boolean isRefresh) {
		RequestParams params = new RequestParams();

		// 设置url
		String url = ApiConfig.API_BASE_URL + "/mall/good_topics"
				+ "?good_id=" + goodsId + "&limit=" + pageSize + "&skip="
				+ skip;

		httpClient.get(url, params, new ReportResponseHandler(this,pageRequest,isRefresh));
	}

	/**
	 * 解析真实体验
	 * 
	 * @param data
	 */
	public void parseTopics(String data, final ListLoader pageRequest,
			boolean isRefresh) {
		try {
			// Cleared here and then replaced by Gson's new list below; on empty data it stays
			// empty and no callback fires.
			parsedTopics.clear();
			if (!data.equals("")) {
				Gson gson = new Gson();

				Type listType = new TypeToken<List<Topic>>() {
				}.getType();

				JSONObject result = new JSONObject(data);

				// Expects the topic array under "topics"; getString returns its JSON text for
				// Gson.
				parsedTopics = gson.fromJson(result.getString("topics"),
						listType);

				// A short page means the last page: e.g. 7 of 10 turns load-more off, while a full
				// 10 turns it on.
				if (parsedTopics.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				if (isRefresh) {
					// Cleared before the callback runs, so a refresh replaces the list instead of
					// appending to it.
					topics.clear();
				}
				pageRequest.callback.update();
			}
		} catch (Exception e) {
			// Errors are only printed here; the loader callback is not notified.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
}
