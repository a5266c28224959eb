/*
 * Shows two grids of groups: the joined groups requested with is_home_show=true, and recommended
 * groups. onCreate applies the stored theme and then starts only the joined-groups request;
 * loadRecommendGroups and initGrids are public steps not called from here. Tapping the bottom view
 * opens MainActivity and closes this screen.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.adapter.GroupGridAdapter;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.activity.MainActivity;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendGroup extends YlActivity implements View.OnClickListener{
	
	public static final String TAG = "ActivityQA";	
	
	private boolean nightMode;
	
	GroupGridAdapter recommendGroupAdapter;
	GroupGridAdapter homeGroupAdapter;
	/**
	 * Backing lists for the two grids; initGrids binds new adapters to these same list objects.
	 */
	List<Group> homeGroups=new ArrayList<Group>();//home
	List<Group> recommendGroups=new ArrayList<Group>();//recommend
	HttpClient2 httpClient = null;	

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		
		// The theme is chosen before setContentView so the layout is inflated with it.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_recommend_group);
		httpClient = HttpClient2.getInstance(this);
		findViewById(R.id.bottom).setOnClickListener(this);
		loadJoinedGroups();//触发到我加入的团子回调
	}

	
	public void loadJoinedGroups(){
		RequestParams params = new RequestParams();
		String url=  ApiConfig.API_BASE_URL+"/group/joined?is_home_show=true";	


		// The response goes to JoinedGroupsResponse, which holds a reference to this activity.
		httpClient.get(url, params, new JoinedGroupsResponse(this));
	}
	
	public void loadRecommendGroups(){
		RequestParams params = new RequestParams();
		String url=  ApiConfig.API_BASE_URL+"/group/home_recommend_group";	


		// The response goes to RecommendGroupsResponse, which holds a reference to this activity.
		httpClient.get(url, params, new RecommendGroupsResponse(this));
	}
	

	/**
	 * Creates new adapters over homeGroups and recommendGroups each time it runs; only the
	 * recommended grid gets an item click listener.
	 */
	public void initGrids(){
		
		GridView gridView_home = (GridView) findViewById(R.id.gridview_home);	

		homeGroupAdapter = new GroupGridAdapter(this, homeGroups);		
		gridView_home.setAdapter(homeGroupAdapter);
		
		GridView gridView = (GridView) findViewById(R.id.gridview);	

		recommendGroupAdapter = new GroupGridAdapter(this, recommendGroups);				
		gridView.setAdapter(recommendGroupAdapter);
//		推荐
		gridView.setOnItemClickListener(new GroupItemClickListener(this));
	}
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		
		case R.id.bottom:					
			// MainActivity is started before this screen finishes.
			startActivity(new Intent(RecommendGroup.this,MainActivity.class));
			this.finish();
			break;
		
			default:
				break;
		}
	}
	
}
