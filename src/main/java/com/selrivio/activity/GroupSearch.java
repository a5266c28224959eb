/*
 * Searches for groups as the user types and lists matching titles. onCreate runs initViews first
 * because it assigns refreshManager and httpClient, which initListView needs when it starts the
 * first refresh. GroupSearchTextWatcher follows edits to the search box, and list rows map each
 * result's "title" to text_name. loadResults clears the list for an empty keyword, or sends GET
 * /search with type=group, skip and limit, handing the reply and the loader to
 * GroupSearchResponseHandler.
 */
package com.selrivio.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.StarSearchAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Hit;
import com.selrivio.net.StringUtils;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupSearch extends YlActivity implements View.OnClickListener {
	
	EditText searchEdit;
	
	ImageView bgImage;
	TextView bgText;

	
	DataManager refreshManager;
	ListLoader refreshCallback;
	
	ListLoader loadMoreCallback;
	
	Handler handler = new Handler();

	private HttpClient2 httpClient = null;
	
	PullListView listView = null;
	private List<String> history = new ArrayList<String> ();
	
	List<Hit> hits = new ArrayList<Hit>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_search);
		initViews();
		initListView();
	}
	
	/**
	 * results is cleared when the keyword is empty; adapterData is the list that backs
	 * searchAdapter.
	 */
	List<Map<String, Object>> results = null;
	List<Map<String, Object>> adapterData = null;
	StarSearchAdapter searchAdapter = null;
	
	/**
	 * Sent as limit in each search request.
	 */
	int pageSize = 10;
	
	/**
	 * Emptying the box also hides the clear button again.
	 */
	public void clearSearch() {
		searchEdit.setText("");
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_search_clear:
			clearSearch();
			break;

		case R.id.btn_cancel:
			GroupSearch.this.finish();
			break;
			
		default:
			break;
		}
		
	}
	
	private Button cancelButton = null;
	
	/**
	 * The clear button starts invisible; clearSearch hides it once more after emptying the box.
	 */
	public void initViews() {
		
		refreshManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		results = new ArrayList<Map<String, Object>>();
		
		bgImage = (ImageView) findViewById(R.id.search_bg_imageview);
		bgText = (TextView) findViewById(R.id.search_bg_textview);

		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
		searchEdit = (EditText) findViewById(R.id.edit_search);

		searchEdit.addTextChangedListener(new GroupSearchTextWatcher(this));
	}

	
	public void initListView() {
		listView = (PullListView) findViewById(R.id.mListView);
		// Both pull actions start off, and an empty keyword in loadResults turns load-more off
		// again.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		adapterData = new ArrayList<Map<String, Object>>();
		searchAdapter = new StarSearchAdapter(this, adapterData,
				R.layout.item_star_search_listview,
				new String[] {"title"},
				new int[] { R.id.text_name });
		listView.setAdapter(searchAdapter);
		
		listView.setOnItemClickListener(new GroupSearchItemClickListener(this));
		
		refreshCallback = new ListLoader();
		refreshCallback.callback = new GroupSearchRefreshCallback(this);

		loadMoreCallback = new ListLoader();
		loadMoreCallback.callback = new GroupSearchLoadMoreCallback(this);

		listView.setAbOnListViewListener(new GroupSearchPullListener(this));
		// Starts the first load through the refresh loader.
		refreshManager.execute(refreshCallback);
	}
	
	
	/**
	 * An empty keyword clears the results, resets the loader and hides the background hint. A
	 * keyword with getTextLength of 1 does nothing at all: it neither sends a request nor clears
	 * the list.
	 */
	public void loadResults(String keyword, int skip, ListLoader loadCallback, 
			boolean isLoadMore) {
		
		if ("".equals(keyword)) {
			listView.setPullLoadEnable(false);
			results.clear();
			// Tells the loader's callback to update, so the screen shows the cleared results.
			loadCallback.callback.update();
			bgImage.setVisibility(View.INVISIBLE);
			bgText.setVisibility(View.INVISIBLE);
		} else if (StringUtils.getTextLength(keyword) >= 2) {
			RequestParams params = new RequestParams();
			StringBuilder urlBuilder = new StringBuilder(
					ApiConfig.API_BASE_URL).append("/search");
			urlBuilder.append("?keyword=");
			// The keyword is URL-encoded, so "a b" is sent as "a%20b".
			urlBuilder.append(Uri.encode(keyword));
			urlBuilder.append("&type=group");
			urlBuilder.append("&skip=").append(skip);
			urlBuilder.append("&limit=").append(pageSize);
			
			httpClient.get(urlBuilder.toString(), params,
					new GroupSearchResponseHandler(this, isLoadMore, loadCallback));
		}
		
	}
	
	/**
	 * Current search keyword.
	 */
	String keyword = "";

}
