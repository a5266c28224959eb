/*
 * Provides the mall search entry screen, with the search box, a recommended-keywords panel and the
 * recent-search history. onCreate applies the theme, then initViews and initList build the
 * widgets, and initList also requests up to keywordLimit popular keywords. History is one
 * SharedPreferences string of up to five queries joined by historySeparator. saveHistory writes it
 * when a keyword button opens ShoppingMallSearchResult, and loadHistory reads it back newest-first
 * on every onResume.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adapters.SearchHistoryAdapter;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 商城搜索
 */
public class ShoppingMallSearch extends YlActivity implements View.OnClickListener
{
    /**夜间模式标志*/
    private boolean nightMode;
    DataManager dataManager;
	private ImageView bgImage;
	private TextView bgText;
    LinearLayout recommendList;
	ProgressBar progressBar;
	EditText searchInput;
	private PullHolder refreshRequest, loadMoreRequest;
	private Handler handler = new Handler();
	private HttpClient requestHelper = null;
	private YlPullListView listView = null;
	/**
	 * Joins stored history entries. A query that itself contains this text would split into
	 * several entries when read back.
	 */
	private static String historySeparator = "_sprt_";
	private String pendingKeyword = "";
	List<String> historyList = new ArrayList<String>();
	/**
	 * Maximum number of recommended keywords requested.
	 */
	private int keywordLimit = 20;
	String currentKeyword = "";
	/**
	 * "Delete history" footer, shown only when more than one history entry is loaded.
	 */
	private View historyFooter = null;
	private SearchHistoryAdapter historyAdapter = null;

    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser","night_mode",false);
        if(nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_shopping_mall_search);
        initViews();
        initList();
    }
    
    public void clearSearchInput() {
    	searchInput.setText("");
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
    }

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads history on every return, so a query saved just before opening the results screen
		// appears when the user comes back.
		loadHistory();
	}

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;
        switch (v.getId()) {
        case R.id.btn_cancel:
        	finish();
            break;
        case R.id.edit_search_clear:
        	clearSearchInput();
            break;
        case R.id.item_btn:
			String name = (String) v.getTag();
			intent = new Intent(this, ShoppingMallSearchResult.class);
			bundle = new Bundle();
			bundle.putString("keywords", name);
			intent.putExtras(bundle);
			startActivity(intent);
			// The query is saved after the results screen is started, with the same keyword sent
			// in the "keywords" extra.
			saveHistory(name);
            break;
        default:
            break;
        }
    }

	public void initViews()
	{
		dataManager = DataManager.getInstance();
		requestHelper = HttpClient.getInstance(ShoppingMallSearch.this);
		bgImage = (ImageView) findViewById(R.id.search_bg_imageview);
		bgText = (TextView) findViewById(R.id.search_bg_textview);
		recommendList = (LinearLayout) findViewById(R.id.recommend_list);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);
		// The clear button starts hidden.
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		searchInput = (EditText) findViewById(R.id.edit_search);
		View.OnKeyListener keyListener = new SearchKeyListener(this);
		searchInput.setOnKeyListener(keyListener);
	}
    

	public void initList()
	{
		listView = (YlPullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);       //是否开启加载更多功能
		
		historyAdapter = new SearchHistoryAdapter(this, historyList, R.layout.item_star_search_listview,new String[] { "title" }, new int[] {R.id.text_name });
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		historyFooter = getLayoutInflater().inflate(R.layout.view_delete_histroy,null);
		listView.addFooterView(historyFooter);
		historyFooter.setVisibility(View.INVISIBLE);
		// This request uses requestHelper, so initViews must have run before initList.
		loadRecommendKeywords();
	}
	
	public void loadRecommendKeywords() {
		RequestParams params = new RequestParams();
		// For example, this builds "/datamining/stat?object_type=good_keyword&limit=20".
		String api = ApiConfig.API_HOST + "/datamining/stat?object_type=good_keyword" + "&limit=" + keywordLimit;
		requestHelper.get(api, params, new KeywordStatResponseHandler(this));
	} 
	
	public void saveHistory(String query) {
       SharedPreferences sp = getSharedPreferences("search_History",Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = sp.edit();
       String longhistory = sp.getString("goodsearchHistoryId", null);
       if (longhistory != null) {
           List<String> _localList = new ArrayList<String>();
           String[] tmpHistory = null;
           // A stored value without the separator is a single entry and is handled by the else-if
           // branch below.
           if(longhistory.contains(historySeparator))
           {
        	   	tmpHistory = longhistory.split(historySeparator);
           }
           if(tmpHistory != null)
           {
	           for(int i=0; i<tmpHistory.length; i++) {
	               // Drops any earlier copy of the query, so a repeated search moves to the end
	               // instead of appearing twice.
	               if(!query.equals(tmpHistory[i])) {
	                  _localList.add(tmpHistory[i]);
	               }
	           }
           }
           else if(!query.equals(longhistory)) {
               _localList.add(longhistory);
           }
           // Keeps at most five entries by evicting the oldest (index 0) before appending. For
           // example, [a,b,c,d,e] plus f becomes [b,c,d,e,f], while re-searching c gives
           // [a,b,d,e,c].
           if(_localList.size() < 5) {
          	 _localList.add(query);
           } else {
          	 _localList.remove(0);
          	 _localList.add(query);
           }
           String tmpLonghistory = null;
           // Re-joins the list oldest-first. For example, [b,a] becomes "b_sprt_a".
           for(int j=0; j<_localList.size();j++) {
           if(j==0) {
           tmpLonghistory = _localList.get(j);
           }
           else {
               tmpLonghistory = tmpLonghistory+historySeparator+_localList.get(j);
           }
           }
           editor.putString("goodsearchHistoryId", tmpLonghistory);
       } else {
           // With no history stored yet, the query is saved alone without a separator.
           editor.putString("goodsearchHistoryId", query);
       }
       editor.commit();
	}
   
	public void loadHistory() {
       SharedPreferences sp = getSharedPreferences("search_History",Context.MODE_PRIVATE);
       String longhistory = sp.getString("goodsearchHistoryId", null);
       if (longhistory != null) {
           List<String> _localList = new ArrayList<String>();
           String[] tmpHistory = null;
           if(longhistory.contains(historySeparator))
           {
        	  tmpHistory = longhistory.split(historySeparator);
           }
           
           // Only cleared when history exists. If nothing is stored, the displayed list is left as
           // it was.
           historyList.clear();
           if (tmpHistory != null) {
          	 int size = tmpHistory.length;
               for (int i = 0; i < size; i++) {
                   // Reverses the stored order so the newest search is shown first. For example,
                   // "a_sprt_b_sprt_c" is displayed as c, b, a.
                   historyList.add(tmpHistory[size - 1 - i]);
               }
           } else {
               historyList.add(longhistory);
           }
           if (historyList.size()>1)
           {
          	 historyFooter.setVisibility(View.VISIBLE);
           }
           historyAdapter.notifyDataSetChanged();
       }
	}

	public void clearHistory() {
		SharedPreferences sp = getSharedPreferences("search_History",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Putting null removes the key, so the next loadHistory finds nothing and returns early.
		editor.putString("goodsearchHistoryId", null);
		historyFooter.setVisibility(View.INVISIBLE);
		editor.commit();
		historyList.clear();
		historyAdapter.notifyDataSetChanged();
	}
}
