/*
 * Search entry screen that loads hot keywords and shows recent keywords as buttons. History is
 * kept in the SharedPreferences file "search_History" under "goodsearchHistoryId" as one string
 * joined by "_sprt_", and saveHistory writes at most five entries. onCreate runs initViews,
 * initState and then showHistory. Tapping an item_btn button opens ShoppingMallSearchResult with
 * that keyword and moves it to the newest history slot. Key presses in the search box go to
 * SearchKeyListener, and hot-word responses go to SearchResponseHandler.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallSearch extends YlActivity implements
		 View.OnClickListener{
	private DataManager requestManager;
	private ListLoader pageRequest;
	private ListLoader loadMoreRequest;

	EditText searchInput;
	private ImageView bgImage;
	private TextView bgText;
	LinearLayout recommendList;
	private LinearLayout historyLayout;
	ProgressBar progressBar;

	private Handler handler = new Handler();
	private HttpClient2 httpClient = null;

	private String keyword = "";

	private List<String> historyList = new ArrayList<String>();

	/**
	 * Number of hot keywords requested.
	 */
	private int pageLimit = 20;

	String lastKeyword = "";
	/**
	 * Joins history entries into the single stored string.
	 */
	private static String separator = "_sprt_";

	private ImageView deleteButton = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_mall_search);
		initViews();
		initState();
		showHistory();
	}

	public void clearSearch() {
		searchInput.setText("");
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_del_long:
			clearHistory();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.edit_search_clear:
			clearSearch();
			break;

		case R.id.item_btn:
			// The tag holds the button's keyword, as showHistory sets it.
			String keyword = (String) v.getTag();
			Intent intent = new Intent(this, ShoppingMallSearchResult.class);
			Bundle bundle = new Bundle();
			bundle.putString("keywords", keyword);
			intent.putExtras(bundle);
			startActivity(intent);
			// The stored history is updated, but the rows on this screen are rebuilt only when
			// showHistory runs, which happens in onCreate.
			saveHistory(keyword);
			break;

		default:
			break;
		}
	}

	public void initViews() {
		requestManager = DataManager.getInstance();

		httpClient = HttpClient2.getInstance(ShoppingMallSearch.this);

		bgImage = (ImageView) findViewById(R.id.search_bg_imageview);
		bgText = (TextView) findViewById(R.id.search_bg_textview);
		recommendList = (LinearLayout) findViewById(R.id.recommend_list);
		historyLayout = (LinearLayout) findViewById(R.id.recommend_history);
		deleteButton = (ImageView) findViewById(R.id.btn_del_long);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		searchInput = (EditText) findViewById(R.id.edit_search);
		SearchKeyListener listener = new SearchKeyListener(this);
		searchInput.setOnKeyListener(listener);
	}

	public void initState() {
		// The clear-history icon stays hidden until showHistory finds stored entries.
		deleteButton.setVisibility(View.INVISIBLE);
		loadHotWords();
	}

	/**
	 * 读取热门搜索词汇
	 */
	public void loadHotWords() {
		RequestParams params = new RequestParams();
		// 设置url
		String url = ApiConfig.API_BASE_URL + "/datamining/stat?"
				+ "object_type=good_keyword" + "&limit=" + pageLimit;

		httpClient.get(url, params, new SearchResponseHandler(this));
	}

	public void saveHistory(String keyword) {
		SharedPreferences preferen = this.getSharedPreferences("search_History",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferen.edit();
		// Null when no history has been saved yet, which leads to the else branch that stores the
		// keyword alone.
		String oriHistoryId = preferen.getString("goodsearchHistoryId", null);
		if (null != oriHistoryId) {
			List<String> oriList = new ArrayList<String>();
			String[] elementArray = null;
			// The string is split only when the separator is present; a single stored keyword is
			// handled by the else branch.
			if (oriHistoryId.contains(separator))
				elementArray = oriHistoryId.split(separator);
			if (elementArray != null) {
				for (int i = 0; i < elementArray.length; i++) {
					// Existing copies of the keyword are dropped so it appears once, at the end.
					if (!keyword.equals(elementArray[i])) {
						oriList.add(elementArray[i]);
					}
				}
			} else {
				if (!keyword.equals(oriHistoryId))
					oriList.add(oriHistoryId);
			}
			// The oldest entry is at index 0: [a,b,c,d,e] plus f gives [b,c,d,e,f], and the same
			// list plus c gives [a,b,d,e,c].
			if (oriList.size() < 5) {
				oriList.add(keyword);
			} else {
				oriList.remove(0);
				oriList.add(keyword);
			}
			String newHistoryId = null;
			// Joins the list in order, e.g. [a,b] becomes "a_sprt_b".
			for (int i = 0; i < oriList.size(); i++) {
				if (i == 0) {
					newHistoryId = oriList.get(i);
				} else {
					newHistoryId = newHistoryId + separator + oriList.get(i);
				}
			}
			editor.putString("goodsearchHistoryId", newHistoryId);
		} else {
			editor.putString("goodsearchHistoryId", keyword);
		}
		// commit writes synchronously before returning.
		editor.commit();
	}

	public void showHistory() {
		SharedPreferences preferen = this.getSharedPreferences("search_History",
				MODE_PRIVATE);
		String historyId = preferen.getString("goodsearchHistoryId", null);
		if (null != historyId) {
			List<String> searchKeywords = new ArrayList<String>();
			String[] keywords = null;
			if (historyId.contains(separator))
				keywords = historyId.split(separator);

			historyList.clear();
			if (keywords != null) {
				for (int j = 0; j < keywords.length; j++) {
					// Reversed so the newest keyword shows first, e.g. "a_sprt_b_sprt_c" shows c,
					// b, a.
					historyList.add(keywords[keywords.length - 1 - j]);
				}
			} else
				historyList.add(historyId);

			if (historyList.size() > 0)
				deleteButton.setVisibility(View.VISIBLE);

			int stringLength = 0;
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowParams.setMargins(10, 3, 10, 3);
			ArrayList<Button> arrayList = new ArrayList<Button>();
			for (int i = 0; i < historyList.size(); i++) {
				String key = historyList.get(i);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				int length = key.length();
				// Weight grows with keyword length: under 4 characters gives 1, 4 to 7 gives 2, 8
				// or more gives 3; width 0 below makes the weights share the row width.
				if (length < 4) {
					layoutParams.weight = 1;
					stringLength = stringLength + 1;
				} else {
					if (length < 8) {
						layoutParams.weight = 2;
						stringLength = stringLength + 2;
					} else {
						layoutParams.weight = 3;
						stringLength = stringLength + 3;
					}
				}
				layoutParams.width = 0;
				layoutParams.setMargins(5, 5, 5, 5);
				Button btn = (Button) LayoutInflater.from(ShoppingMallSearch.this).inflate(
						R.layout.item_button, null);
				btn.setText(key);
				btn.setOnClickListener(this);
				btn.setTag(key);
				btn.setLayoutParams(layoutParams);
				arrayList.add(btn);
				// A row is closed once its weights reach 6, e.g. lengths 3, 5 and 9 give 1+2+3 = 6
				// on one row; the count then resets.
				if (stringLength >= 6) {
					LinearLayout linearLayout = new LinearLayout(ShoppingMallSearch.this);
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout.setLayoutParams(rowParams);
					for (Button button : arrayList) {
						linearLayout.addView(button);
					}
					historyLayout.addView(linearLayout);
					arrayList.clear();
					stringLength = 0;
				}
			}
			// Leftover buttons whose weights add up to less than 6 form the last row.
			if (!arrayList.isEmpty()) {
				LinearLayout linearLayout = new LinearLayout(ShoppingMallSearch.this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				linearLayout.setLayoutParams(rowParams);
				for (Button button : arrayList) {
					linearLayout.addView(button);
				}
				historyLayout.addView(linearLayout);
				arrayList.clear();
			}
		}
	}

	public void clearHistory() {
		SharedPreferences preferen = this.getSharedPreferences("search_History",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferen.edit();
		// In SharedPreferences, putString with null removes the key, so later reads get null and
		// no history is shown.
		editor.putString("goodsearchHistoryId", null);
		deleteButton.setVisibility(View.INVISIBLE);
		editor.commit();

		historyList.clear();
		// Removes the rows that showHistory added.
		historyLayout.removeAllViews();
	}
}
