/*
 * Shows the user's favored goods in a pull-to-refresh list, with load-more off at the start. A
 * refresh loader and a load-more loader each carry their own callback, and FavoredPagingListener
 * is attached to the list. onCreate sets up the views, then the data, and at once executes the
 * refresh loader through DataManager behind a progress dialog. loadFavored builds a skip/limit
 * query and hands the loader and the refresh flag to FavoredResponseHandler.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selrivio.R;
import com.selrivio.adapter.FavorAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Favor;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallFavored extends YlActivity implements
		 View.OnClickListener {
	FavorAdapter favorAdapter;
	ListLoader refreshRequest;
	ListLoader loadMoreRequest;
	DataManager requestManager = null;
	private HttpClient2 httpClient = null;
	private int pageSize = 10;
	PullListView listView = null;
	Handler handler = new Handler();
	List<Favor> favors = new ArrayList<Favor>();
	/**
	 * The list bound to the adapter.
	 */
	List<Favor> favorItems = new ArrayList<Favor>();
	/**
	 * Page size placed in the request URL.
	 */
	int limit = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_mall_favored);
		// Order matters: initData uses listView and requestManager, which initViews sets.
		initViews();
		initData();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		requestManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(ShoppingMallFavored.this);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		
	}

	private void initData() {
		favorAdapter = new FavorAdapter(
				ShoppingMallFavored.this,
				favorItems,
				R.layout.item_shopping_mall_favored
				);
		listView.setAdapter(favorAdapter);
		refreshRequest = new ListLoader();
		refreshRequest.callback = new FavoredRefreshCallback(this);
		loadMoreRequest = new ListLoader();
		loadMoreRequest.callback = new FavoredLoadMoreCallback(this);
		listView.setAbOnListViewListener(new FavoredPagingListener(this));
		showProgressDialog();
		// The first load runs once here in onCreate, not on resume, so returning to this screen
		// does not fetch again.
		requestManager.execute(refreshRequest);

	}

public void loadFavored(final int skip, final ListLoader pageRequest, final boolean isRefresh){
	RequestParams params = new RequestParams();
	
	// 设置url
	String url = ApiConfig.API_BASE_URL + "/mall/favored_goods"  + "?skip=" + skip + "&limit=" + limit;
	
	httpClient.get(url, params, new FavoredResponseHandler(this, isRefresh,pageRequest));
	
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
