/*
 * Shows a paged list of recommended users, groups or stars, picked by the "type" extra, which sets
 * both the title and the recommend type in the request. Pages of pageSize items are requested from
 * /recommend/list by skip and limit. Each response is parsed into parsedItems with object_no
 * decoded by object_type, after which the loader callback is told the page is done. Load-more
 * stays enabled only while full pages come back, and tapping a row opens the group, star or user
 * screen.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.adapter.RecommendAdapter;
import com.google.gson.Gson;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Recommend;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.GroupDetail;
import com.selrivio.activity.SetPersonCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendActivity extends YlActivity implements
		View.OnClickListener {

	DataManager dataLoader;
	ListLoader refreshCallback;
	ListLoader loadMoreCallback;
	
	private boolean nightMode;
	private String type;
	
	PullListView listView = null;
	RecommendAdapter adapter = null;

	/**
	 * items is the list the adapter shows; parsedItems holds only the latest page's parsed
	 * entries.
	 */
	List<Recommend> items = null;
	List<Recommend> parsedItems = null;

	Handler handler = new Handler();

	private HttpClient2 httpClient = null;

	/**
	 * Sent as the limit parameter and used in parseItems to tell a full page from the last one.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		
		// The theme is set before setContentView so the layout is inflated with it.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_recommend_more);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			type = bundle.getString("type");
		}
		showProgressDialog();
		findViewById(R.id.btn_return).setOnClickListener(this);		
		TextView title=(TextView)findViewById(R.id.more_title);
		// Any type other than these three leaves the title as the layout sets it.
		if(type.equals("user")){
			title.setText(getResources().getString(R.string.hot_user_recommend));
		}else if (type.equals("group")) {
			title.setText(getResources().getString(R.string.hot_group_recommend));
		} 
		else if (type.equals("star")) {
			title.setText(getResources().getString(R.string.hot_star_recommend));
		} 
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Load-more starts off; parseItems turns it on once a full page arrives.
		listView.setPullLoadEnable(false);
		dataLoader = DataManager.getInstance();
		items = new ArrayList<Recommend>();
		parsedItems = new ArrayList<Recommend>();
		httpClient = HttpClient2.getInstance(this);
		adapter = new RecommendAdapter(this, R.layout.item_recommend,items);
		listView.setAdapter(adapter);
		refreshCallback = new ListLoader();
		refreshCallback.callback = new RefreshCallback2(this);
		loadMoreCallback = new ListLoader();
		loadMoreCallback.callback = new LoadMoreCallback(this);
		listView.setAbOnListViewListener(new ListListener(this));
		// Queues the first refresh through the shared DataManager.
		dataLoader.execute(refreshCallback);
	}
	

	
	
	/**
	 * skip is the offset of the first wanted item; for example, skip 20 with pageSize 10 asks for
	 * items 20 to 29. An unknown type leaves url empty.
	 */
	public void loadPage(int skip, ListLoader ph, final boolean refresh) {		
	
		RequestParams params = new RequestParams();
		String url ="";
		if(type.equals("user")){
			url= ApiConfig.API_BASE_URL+"/recommend/list"+"?type="+"hot_user"+"&skip="+skip+"&limit="+pageSize;//	用户	
			
		}else if (type.equals("group")) {
			url= ApiConfig.API_BASE_URL+"/recommend/list"+"?type="+"hot_group"+"&skip="+skip+"&limit="+pageSize;//	团子	
			
		}else if (type.equals("star")) {
			url= ApiConfig.API_BASE_URL+"/recommend/list"+"?type="+"hot_star"+"&skip="+skip+"&limit="+pageSize;//	丸子	
			
		}		
		httpClient.get(url, params, new RecommendPageResponse(this,ph,refresh));	
	}
	
	/**
	 * parsedItems is cleared even when the result is empty, so an old page never lingers. The
	 * length of the recommends array sets load-more: 7 entries with pageSize 10 marks the last
	 * page and turns it off, while exactly 10 keeps it on.
	 */
	public void parseItems(String result,ListLoader ph, boolean refresh){
		try{
			parsedItems.clear();
			if (!result.equals("")){						
				Gson gson = new Gson();					
				Type rType = new RecommendType(this).getType();
				Type gO=new GroupObjectType2(this).getType();
				Type uO=new UserObjectType2(this).getType();
				Type sO=new StarObjectType2(this).getType();
				JSONObject jo= new JSONObject(result);								
				JSONArray ja = jo.getJSONArray("recommends");
				if(ja.length()<pageSize){
					listView.setPullLoadEnable(false);
				}else{
					listView.setPullLoadEnable(true);
				}
				// On a refresh the displayed list is emptied here, while the new entries go only
				// into parsedItems.
				if(refresh)
					items.clear();
				for(int i=0;i<ja.length();i++){		
					JSONObject jo_inside = ja.getJSONObject(i);
					Recommend recommend =gson.fromJson(ja.getString(i), rType);
					// Only group, user and star items are kept; any other object_type is skipped.
					if (recommend.object_type.equals("group")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), gO);
						parsedItems.add(recommend);
					}
					if (recommend.object_type.equals("user")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), uO);
						parsedItems.add(recommend);
					}
					if (recommend.object_type.equals("star")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), sO);
						parsedItems.add(recommend);
					}
				
				}
				// Reached only if every item parses; an exception skips this call and is only
				// logged.
				ph.callback.onLoaded();						
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The back button finishes the screen; a row tap reads its Recommend from the view tag and
	 * opens the screen for its object_type, passing object_no under the matching key.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.hlistview_item:
			Recommend recommend= (Recommend)v.getTag();
			if (recommend.object_type.equals("group")) {
				Intent intent = new Intent(this, GroupDetail.class);
				Bundle mBundle = new Bundle();					
				mBundle.putSerializable("group",recommend.object_no);
				intent.putExtras(mBundle);					
				startActivity(intent);							
			}
			if (recommend.object_type.equals("star")) {
				Intent intent = new Intent(this, BeautyInfo.class);
				Bundle mBundle = new Bundle();					
				mBundle.putSerializable("star",recommend.object_no);
				intent.putExtras(mBundle);					
				startActivity(intent);
			}
			if (recommend.object_type.equals("user")) {
				Intent intent = new Intent(this, SetPersonCenter.class);
				Bundle mBundle = new Bundle();					
				mBundle.putSerializable("user",recommend.object_no);
				intent.putExtras(mBundle);					
				startActivity(intent);
			}
		default:
			break;
		}
	}

}
