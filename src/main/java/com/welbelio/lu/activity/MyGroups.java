/*
 * Lists the signed-in user's joined groups, twenty per page, with a button to create a new group.
 * initList sets up the pull list, shows a progress dialog and runs the refresh PullHolder through
 * DataManager. requestGroups sends the GET, and MyGroupsResponseHandler receives the reply.
 * parseGroups turns a JSON body into Join objects, stages them in newGroups and then calls the
 * holder's listener to apply them.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.app.adapter.MyGroupsAdapter;
import com.google.gson.Gson;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.model.topic.Join;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyGroups extends YlActivity implements View.OnClickListener {

	private Button createGroupButton;
	DataManager dataManager;
	PullHolder refreshLoader;
	PullHolder loadMoreLoader;
	ArrayList<Join> groups = new ArrayList<Join>();
	/**
	 * Holds only the batch from the latest parse; it is cleared at the start of every non-empty
	 * parse.
	 */
	ArrayList<Join> newGroups = new ArrayList<Join>();

	YlPullListView groupListView = null;
	MyGroupsAdapter groupAdapter = null;
	private HttpClient httpClient = null;
	private boolean nightMode;

	private int pageSize = 20;

	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LuApplication application = (LuApplication)getApplication();
		nightMode = application.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
			
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		
		setContentView(R.layout.activity_my_groups);

		initButtons();
		initList();
	}

	public void initButtons() {
		this.createGroupButton = ((Button) findViewById(R.id.btn_create_group));
		this.createGroupButton.setOnClickListener(this);
		
		// Assigned before initList runs, because initList executes the first load through it.
		this.dataManager = DataManager.getInstance();
		
		this.httpClient = HttpClient.getInstance(this);
		
		findViewById(R.id.btn_return).setOnClickListener(this);
		
	}
	
	public void initList() {
		this.groupListView = (YlPullListView) findViewById(R.id.mListView);
		this.groupListView.setPullRefreshEnable(true);
		this.groupListView.setPullLoadEnable(false);
		this.groupAdapter = new MyGroupsAdapter(this, this.groups, R.layout.item_mygroup);
		this.groupListView.setAdapter(this.groupAdapter);
		// Shown before the first load starts.
		showProgressDialog();
		this.refreshLoader = new PullHolder();
		this.refreshLoader.listener = new MyGroupsRefreshListener(this);
		this.loadMoreLoader = new PullHolder();
		this.loadMoreLoader.listener = new MyGroupsLoadMoreListener(this);
		this.groupListView.setAbOnListViewListener(new MyGroupsPullListener(this));
		this.dataManager.execute(this.refreshLoader);
	}
	
	
	/**
	 * Expects a JSON object whose "joins" field holds a list of Join objects. An empty body is
	 * ignored. Malformed JSON, a missing field or a null body throws inside the try and is
	 * swallowed, so the listener is not called.
	 */
	public void parseGroups(String json,PullHolder holder,boolean refresh) {
		try {
			
			if (!json.equals("")) {
				this.newGroups.clear();
				Gson gson = new Gson();
				Type type = new JoinListType(this).getType();
				JSONObject jObj = new JSONObject(json);
				String joins = jObj.getString("joins");
				List<Join> joinGroups = (List<Join>)gson.fromJson(joins, type);
				// A short page means no more data: 7 of 20 disables load-more, while a full 20
				// enables it.
				if (joinGroups.size() < this.pageSize) {
					this.groupListView.setPullLoadEnable(false);
				} else {
					this.groupListView.setPullLoadEnable(true);
				}
				
				// A refresh empties the shown list before the new batch is staged.
				if (refresh) {
					this.groups.clear();
				}
				this.newGroups.addAll(joinGroups);
				holder.listener.update();
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Requests one page of the current user's joined groups. last_sort is always sent: it is empty
	 * on refresh or when the list is empty, and otherwise it is the last shown group's
	 * create_time, URL-encoded.
	 */
	public void requestGroups(PullHolder holder, boolean refresh) {

		RequestParams params = new RequestParams();
		
		String last = groups.size()==0?"":groups.get(groups.size()-1).getCreate_time();
		String lastSort = refresh ? "" : last;
		String url = ApiConfig.API_URL+"/group/joined" + "?last_sort="
				+ URLEncoder.encode(lastSort) + "&limit=" + this.pageSize;
		
		this.httpClient.get(url, params,
				new MyGroupsResponseHandler(this, holder, refresh));

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return: {
			finish();
			break;
		}
			
		case R.id.btn_create_group: {
			Intent nextIntent = new Intent(this, GroupCreateNew.class);
			startActivity(nextIntent);
			break;
		}
		
		}
	}

}
