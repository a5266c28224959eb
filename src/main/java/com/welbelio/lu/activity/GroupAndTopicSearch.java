/*
 * Search screen that queries the server for groups, topics and users by keyword and keeps a
 * separate history of picked items per search type in SharedPreferences. The radio group sets
 * searchType, which chooses both the search method (searchAll, searchGroup, searchTopic or
 * searchUser) and the pair of preference keys used by saveHistory, loadHistory and clearHistory.
 * An empty keyword shows stored history instead of searching, while a keyword of two or more
 * characters sends a paged GET whose response goes to a per-type handler. loadHistory fills hits
 * and historyIds in the same order as its returned rows, so one row index reaches all three.
 * initViews must run before initListView, which registers with the dataManager that initViews
 * obtains.
 */
package com.welbelio.lu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.adapter.MapListAdapter;
import com.framework.StringUtils;
import com.framework.data.DataManager;
import com.framework.data.PullHolder;
import com.framework.http.HttpClient;
import com.framework.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Hit;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAndTopicSearch extends YlActivity implements View.OnClickListener{
	// Activity设置
	private boolean nightMode;
	private RadioGroup radioGroup;
	RadioButton searchAllButton;
	RadioButton searchGroupButton;
	RadioButton searchTopicButton;
    RadioButton searchUserButton;
	/**0表示all,1表示group,2表示topic,3表示user*/
    int searchType = 0;
    /** 搜索历史在SharedPreferences中拼接保存时使用的分隔符 */
    private static String separator = "_sprt_";
    EditText searchEdit;
    /**
     * setText("") also notifies the SearchTextWatcher attached in initViews, as with any text
     * change.
     */
    public void clearSearch(){
    	searchEdit.setText("");
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The theme is chosen before setContentView so that the inflated views take the night or
		// day style.
		nightMode = ((LuApplication) getApplication()).getBooleanPref(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_group_and_topic_search);
		// initViews runs first because it creates dataManager, requestClient and resultList, which
		// initListView and the search methods use.
		initViews();
		initListView();
	}
	@Override
	protected void onDestroy() {
		// Undoes the register call at the end of initListView so the instance from
		// DataManager.getInstance no longer holds this activity's listener.
		if (dataManager != null && allPullHolder != null) {
			dataManager.unregister(allPullHolder);
		}
		super.onDestroy();
	}
	DataManager dataManager;
	/**
	 * allPullHolder is the holder that clearHistory passes to every search method; emptyPullHolder
	 * gets its own listener but is never registered.
	 */
	PullHolder allPullHolder;
	PullHolder emptyPullHolder;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel :
			finish();
			break;
		case R.id.edit_search_clear :
			clearSearch();
			break;
		default:break;
		}
	}
	public void initViews(){
		dataManager = DataManager.getInstance();
		requestClient = HttpClient.getInstance(GroupAndTopicSearch.this);
		resultList = new ArrayList<Map<String,Object>>();
		searchBgImage = (ImageView)findViewById(R.id.search_bg_imageview);
		searchBgText = (TextView)findViewById(R.id.search_bg_textview);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
		searchEdit = (EditText)findViewById(R.id.edit_search);
    	searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		initRadioGroup();
	}
	YlPullListView listView = null;
	
	public void initListView(){
		
		listView = (YlPullListView)findViewById(R.id.mListView);
		
		// Pull refresh and pull load both start off; the search methods turn pull load off again
		// whenever the keyword is empty.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		historyList = new ArrayList<Map<String, Object>>();
		// The adapter is bound to historyList and shows each map's "title" value in text_name of
		// the item layout.
		resultAdapter = new MapListAdapter(this, historyList,
				R.layout.item_star_search_listview, new String[] { "title" },
				new int[] { R.id.text_name }); 
		listView.setAdapter(resultAdapter);
		// The delete-history footer is added once and then only toggled: it is visible when stored
		// history is shown and hidden for server results or when there is no history.
		footerView = getLayoutInflater().inflate(R.layout.view_delete_histroy,null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.INVISIBLE);
		
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		allPullHolder = new PullHolder();
		allPullHolder.listener = new AllPullListener(this);
		emptyPullHolder = new PullHolder();
		emptyPullHolder.listener = new EmptyPullListener(this);
		
		/** 设置ListView滚动监听 */
		listView.setAbOnListViewListener(new SearchListViewListener(this));
		
		dataManager.register(allPullHolder);
	}
	ImageView searchBgImage;
	TextView searchBgText;
	Handler handler = new Handler();
	private HttpClient requestClient = null;
	List<String> historyIds = new ArrayList<String>();
	List<Hit> hits = new ArrayList<Hit>();
	/**
	 * Sent as the limit parameter of every search request.
	 */
	int pageSize = 10;
	private Button button = null;
	
	String lastKeyword= "";
	/**
	 * With an empty keyword no request is sent: loadHistory rows are appended to resultList and
	 * the holder's listener is told to load; when there is no history, resultList is cleared and
	 * the empty-history image and text are shown. A keyword whose StringUtils.getLength is 1 does
	 * nothing at all.
	 */
	public void searchAll(String keyword,int skip,PullHolder holder,boolean is_init){
		if("".equals(keyword)){
			listView.setPullLoadEnable(false);
			searchBgImage.setVisibility(View.VISIBLE);
			searchBgText.setVisibility(View.VISIBLE);
			final List<Map<String, Object>> returnList = loadHistory();
			if(returnList!=null){
				resultList.addAll(returnList);
				holder.listener.onLoad();
				
				footerView.setVisibility(View.VISIBLE);
			}else{
				resultList.clear();
				holder.listener.onLoad();
				
				searchBgImage.setBackgroundResource(R.drawable.history_search_none);
				searchBgText.setText(getResources().getString(R.string.text_history_search_none));
				footerView.setVisibility(View.INVISIBLE);
			}
			return;
		}
		if (StringUtils.getLength(keyword) >= 2) {
			footerView.setVisibility(View.INVISIBLE);
			RequestParams params = new RequestParams();
			// For keyword "cat" and skip 10 the query becomes
			// ?keyword=cat&type=group,topic,user&skip=10&limit=10.
			String url = ApiConfig.API_URL + "/search" + "?keyword="+ URLEncoder.encode(keyword)+"&type=group,topic,user";
			url += "&skip=" + skip;
			url += "&limit=" + pageSize;
			// is_init and holder travel with the handler so the response can be applied to the
			// right list state.
			requestClient.get(url, params, new SearchAllHandler(this,is_init,holder));
		}
	}
	/**
	 * Same flow as searchAll, but the request asks only for type=group.
	 */
	public void searchGroup(String keyword,int skip,final PullHolder holder,boolean is_init){
		if("".equals(keyword)){
			listView.setPullLoadEnable(false);
			searchBgImage.setVisibility(View.VISIBLE);
			searchBgText.setVisibility(View.VISIBLE);
			List<Map<String, Object>> returnList = loadHistory();
			if(returnList!=null){
				resultList.addAll(returnList);
				holder.listener.onLoad();
				
				
				footerView.setVisibility(View.VISIBLE);
			}else{
				resultList.clear();
				holder.listener.onLoad();
				
				searchBgImage.setBackgroundResource(R.drawable.history_search_none);
				searchBgText.setText(getResources().getString(R.string.text_history_search_none));
				footerView.setVisibility(View.INVISIBLE);
			}
			return;
		}
		if (StringUtils.getLength(keyword) >= 2) {
			footerView.setVisibility(View.INVISIBLE);
			RequestParams params = new RequestParams();
			String url = ApiConfig.API_URL + "/search" + "?keyword="+ URLEncoder.encode(keyword)+"&type=group";
			url += "&skip=" + skip;
			url += "&limit=" + pageSize;
		requestClient.get(url, params, new SearchGroupHandler(this, is_init,holder));
		}
	}
	/**
	 * Same flow as searchAll, but the request asks only for type=topic.
	 */
	public void searchTopic(String keyword,int skip,final PullHolder holder,boolean is_init){
		if("".equals(keyword)){
			listView.setPullLoadEnable(false);
			searchBgImage.setVisibility(View.VISIBLE);
			searchBgText.setVisibility(View.VISIBLE);
			List<Map<String, Object>> returnList = loadHistory();
			if(returnList!=null){
				resultList.addAll(returnList);
				holder.listener.onLoad();
				
				footerView.setVisibility(View.VISIBLE);
			}else{
				resultList.clear();
				holder.listener.onLoad();
				
				searchBgImage.setBackgroundResource(R.drawable.history_search_none);
				searchBgText.setText(getResources().getString(R.string.text_history_search_none));
				footerView.setVisibility(View.INVISIBLE);
			}
			
			return;
		}
		if (StringUtils.getLength(keyword) >= 2) {
			footerView.setVisibility(View.INVISIBLE);
			RequestParams params = new RequestParams();
			String url = ApiConfig.API_URL + "/search" + "?keyword="+ URLEncoder.encode(keyword)+"&type=topic";
			url += "&skip=" + skip;
			url += "&limit=" + pageSize;
		requestClient.get(url, params, new SearchTopicHandler(this,is_init,holder));
		}
	}
	/**
	 * Same flow as searchAll, but the request asks only for type=user.
	 */
	public void searchUser(String keyword,int skip,final PullHolder holder,boolean is_init){
		if("".equals(keyword)){
			listView.setPullLoadEnable(false);
			searchBgImage.setVisibility(View.VISIBLE);
			searchBgText.setVisibility(View.VISIBLE);
			List<Map<String, Object>> returnList = loadHistory();
			if(returnList!=null){
				resultList.addAll(returnList);
				holder.listener.onLoad();
				
				footerView.setVisibility(View.VISIBLE);
			}else{
				resultList.clear();
				holder.listener.onLoad();
				
				searchBgImage.setBackgroundResource(R.drawable.history_search_none);
				searchBgText.setText(getResources().getString(R.string.text_history_search_none));
				footerView.setVisibility(View.INVISIBLE);
			}
			
			return;
		}
		if (StringUtils.getLength(keyword) >= 2) {
			footerView.setVisibility(View.INVISIBLE);
			RequestParams params = new RequestParams();
			String url = ApiConfig.API_URL + "/search" + "?keyword="+ URLEncoder.encode(keyword)+"&type=user";
			url += "&skip=" + skip;
			url += "&limit=" + pageSize;
			Log.d("test",url);
		requestClient.get(url, params, new SearchUserHandler(this, is_init,holder));
		}
	}
	List<Map<String, Object>> resultList = null;
	List<Map<String, Object>> historyList = null;
	MapListAdapter resultAdapter = null;
	private View footerView = null;
	public void initRadioGroup(){
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		searchAllButton = (RadioButton)findViewById(R.id.search_all);
		searchGroupButton = (RadioButton)findViewById(R.id.search_group);
		searchTopicButton = (RadioButton)findViewById(R.id.search_topic);
		searchUserButton = (RadioButton)findViewById(R.id.search_user);
		radioGroup.setOnCheckedChangeListener(new SearchTypeListener(this));
	}
	/**
	 * Adds a picked item to the current type's history, which is stored as two parallel strings of
	 * titles and ids joined by separator. Existing entries whose title equals searched or whose id
	 * equals id are dropped, then the new pair goes at the end, with at most five kept. Example:
	 * stored "a_sprt_b" with ids "1_sprt_2", saving ("c","3") stores "a_sprt_b_sprt_c" and
	 * "1_sprt_2_sprt_3".
	 */
	public void saveHistory(String searched,String id) {
		String what = null;
		String whatId = null;
		if (searchType == 0) {
			what = "allSearchHistory";
			whatId = "allSearchHistoryId";
		} else if (searchType == 1) {
			what = "groupSearchHistory";
			whatId = "groupSearchHistoryId";
		} else if (searchType == 2) {
			what = "topicSearchHistory";
			whatId = "topicSearchHistoryId";
		} else if (searchType == 3) {
			what = "userSearchHistory";
			whatId = "userSearchHistoryId";
		}
		String history = null;
		String historyId = null;
		SharedPreferences sp = getSharedPreferences("search_History", MODE_PRIVATE); 
		SharedPreferences.Editor editor = sp.edit();
		history = sp.getString(what, null);
		historyId = sp.getString(whatId, null);
		
			if (history != null||historyId != null) {
				List<String> newHistory = new ArrayList<String>();
				List<String> newHistoryId = new ArrayList<String>();
						String[] historyArray = null;
						if(history.contains(separator)){
							historyArray = history.split(separator);
						}
						String[] historyIdArray = null;
						if(historyId.contains(separator)){
							historyIdArray = historyId.split(separator);
						}
							// Both strings must contain the separator to be split; otherwise the
							// stored value is treated as one entry and compared whole.
							if(historyArray!=null&&historyIdArray!=null)
							for (int j = 0; j < historyArray.length; j++) {
								if (!searched.equals(historyArray[j])&&!id.equals(historyIdArray[j])) {
									newHistory.add(historyArray[j]);
									newHistoryId.add(historyIdArray[j]);
								}
							}
							else if (!searched.equals(history)&&!id.equals(historyId)) {
								newHistory.add(history);
								newHistoryId.add(historyId);
							}
						
				// The cap of five is checked after matching entries have been removed, so
				// re-saving an existing item never evicts another one.
				if (newHistory.size() < 5) {
					newHistory.add(searched);
					newHistoryId.add(id);
				} else { // 查询历史已满5条时，删除最早的一条，并在末尾添加当前新的历史
					newHistory.remove(0);
					newHistory.add(searched);
					newHistoryId.remove(0);
					newHistoryId.add(id);
				}
				String newHistoStr = null;
				String newHistoIdStr = null;
				
				// Rebuilds both joined strings with the separator placed only between entries,
				// never before the first.
				for (int i = 0; i < newHistory.size(); i++) {
					if (i == 0) {
						newHistoStr = newHistory.get(i);
						newHistoIdStr = newHistoryId.get(i);
					} else {
						newHistoStr = newHistoStr + separator +newHistory.get(i);
						newHistoIdStr = newHistoIdStr + separator + newHistoryId.get(i);
					}
				}
				editor.putString(what, newHistoStr); 
				editor.putString(whatId, newHistoIdStr); 
			} else {
				// With no earlier history the first pair is stored as plain values with no
				// separator.
				editor.putString(what, searched); 
				editor.putString(whatId, id); 
			}
		// commit writes before returning, so a loadHistory that follows sees the new entry.
		editor.commit();
	}
	/**
	 * Returns the current type's history newest first as maps keyed "title", or null when either
	 * stored string is absent. It also resets hits and historyIds so that row i has
	 * historyIds.get(i) and a null entry in hits. Example: stored "a_sprt_b_sprt_c" yields rows c,
	 * b, a.
	 */
	public List<Map<String, Object>> loadHistory(){
			List<Map<String, Object>> returnList = null;
			String what = null;
			String whatId = null;
			SharedPreferences sp = getSharedPreferences("search_History", MODE_PRIVATE);
		
			if (searchType == 0) {
				what = sp.getString("allSearchHistory", null);
				whatId = sp.getString("allSearchHistoryId", null);
			} else if (searchType == 1) {
				what = sp.getString("groupSearchHistory", null);
				whatId = sp.getString("groupSearchHistoryId", null);
			} else if(searchType == 2){
				what = sp.getString("topicSearchHistory", null);
				whatId = sp.getString("topicSearchHistoryId", null);
			} else if(searchType == 3){
				what = sp.getString("userSearchHistory", null);
				whatId = sp.getString("userSearchHistoryId", null);
			}
	        if (what != null&&whatId != null) {
	        	returnList = new ArrayList<Map<String,Object>>();
				String[] historyArray = null;
	    		if(what.contains(separator)){
	    			historyArray = what.split(separator);
	    		}
	    		String[] historyIdArray = null;
	    		if(whatId.contains(separator)){
	    			historyIdArray = whatId.split(separator);
	    		}
	    		hits.clear();
	    		historyIds.clear();
	    		if(historyArray!=null&&historyIdArray!=null){
	    			for (int i = 0;i < historyArray.length;i++) {
	        			Map<String, Object> tempMap = new HashMap<String, Object>();
	        			// Index length-1-i reverses the stored order, because saveHistory appends
	        			// the newest entry at the end.
	        			tempMap.put("title",historyArray[historyArray.length-1-i]);
	        			returnList.add(tempMap);
	        			hits.add(null);
	        			historyIds.add(historyIdArray[historyArray.length-1-i]);
					}
	    		}else{
        			Map<String, Object> tempMap = new HashMap<String, Object>();
        			tempMap.put("title",what);
        			returnList.add(tempMap);
        			hits.add(null);
        			historyIds.add(whatId);
	    		}
	        }
	        return returnList;
	}
	/**
	 * putString with a null value removes the key, so both strings for the current type are
	 * deleted. The matching search then reruns with an empty keyword, finds no history and shows
	 * the empty-history image.
	 */
	public void clearHistory(){
		String what = null;
		String whatId = null;
		SharedPreferences.Editor editor = getSharedPreferences("search_History", MODE_PRIVATE).edit();
			if (searchType == 0) {
				what = "allSearchHistory";
				whatId = "allSearchHistoryId";
			} else if (searchType == 1) {
				what = "groupSearchHistory";
				whatId = "groupSearchHistoryId";
			} else if(searchType == 2){
				what = "topicSearchHistory";
				whatId = "topicSearchHistoryId";
			} else if(searchType == 3){
				what = "userSearchHistory";
				whatId = "userSearchHistoryId";
			}
			editor.putString(what, null);
			editor.putString(whatId, null);	
			footerView.setVisibility(View.INVISIBLE);
		editor.commit();
		
		if (searchType == 0) {
			searchAll("",0,allPullHolder,true);
		} else if (searchType == 1) {
			searchGroup("",0,allPullHolder,true);
		} else if(searchType == 2){
			searchTopic("",0,allPullHolder,true);
		} else if(searchType == 3){
			searchUser("",0,allPullHolder,true);
		}
	}
}
