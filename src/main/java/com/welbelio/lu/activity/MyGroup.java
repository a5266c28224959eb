/*
 * Lists the groups a given user has joined, ten per page from the /group/joined endpoint. For the
 * signed-in user it also offers an edit mode whose per-row buttons leave a group. The user id
 * comes from the launching intent's "id" extra, and the edit button is hidden when that id is not
 * the current user's. Two PullHolder objects, one for refresh and one for load-more, carry
 * listener objects, and the refresh one is run through DataManager once the list is set up.
 * Responses go to handler classes that receive this activity, the refresh flag and the holder.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.app.adapter.group.JoinedGroupAdapter;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.model.topic.Join;
import com.welbelio.lu.view.MyButton;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyGroup extends YlActivity implements View.OnClickListener {

	private static final String TAG = "MyGroup";
	MyButton actionButton;
	
	/**
	 * Mirrored into the adapter on each toggle so rows can render their edit controls.
	 */
	private boolean editMode;

	List<Join> joinedGroups = null;
	List<Join> groupsCache = null;

	YlPullListView groupListView = null;
	int page = 1;
	JoinedGroupAdapter groupAdapter = null;
	
	int pageSize = 10;
	String userId = null;
	
	private HttpClient httpClient = null;
	
	PullHolder refreshHelper;
	PullHolder loadMoreHelper;
	DataManager refreshManager;
	private boolean nightMode;
	
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LuApplication application = (LuApplication)getApplication();
		nightMode = application.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
			
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		
		setContentView(R.layout.activity_my_group);

		editMode = false;

		// Requires the launching intent to carry extras with an "id" string, as More's first stats
		// row provides.
		userId = getIntent().getExtras().getString("id");
		
		initButtons();
		
		initListView();

	}
	
	public void initButtons() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		
		// The edit button stays visible only when the listed user is the signed-in user.
		if (userId.equals(LuApplication.currentUser.getId())) {
			
		} else {
			findViewById(R.id.btn_edit).setVisibility(View.GONE);
		}
		// Both collaborators are assigned here, so initButtons has to run before initListView,
		// which executes the first load.
		refreshManager = DataManager.getInstance();
		
		httpClient = HttpClient.getInstance(this);

	}

	public void initListView() {
		groupListView = (YlPullListView) findViewById(R.id.mListView);
		groupListView.setPullRefreshEnable(true);
		// Load-more starts disabled; nothing in this class turns it on.
		groupListView.setPullLoadEnable(false);
		joinedGroups = new ArrayList<Join>();
		groupAdapter = new JoinedGroupAdapter(this,
				joinedGroups, R.layout.item_group_square_my,
				new int[] { R.id.img_header, R.id.text_group_name, R.id.text_group_info });
		
		this.groupListView.setAdapter(groupAdapter);
		this.groupListView.setOnItemClickListener(new MyGroupItemClickListener(this));
		this.groupListView.setOnItemLongClickListener(new MyGroupItemLongClickListener(this));

		this.refreshHelper = new PullHolder();
		this.refreshHelper.listener = new MyGroupRefreshListener(this);
		this.loadMoreHelper = new PullHolder();
		this.loadMoreHelper.listener = new MyGroupLoadMoreListener(this);
		this.groupListView.setAbOnListViewListener(new MyGroupPullListener(this));
		
		// Starts the first load through the refresh holder as soon as the list is ready.
		this.refreshManager.execute(this.refreshHelper);

	}
	
	/**
	 * Builds a GET for one page of joined groups. A refresh omits last_sort and so asks for the
	 * first page. Otherwise, if the list is not empty, the last item's create_time is sent
	 * URL-encoded as the cursor.
	 */
	public void loadJoinedGroups(final PullHolder holder,final boolean refresh) {

		RequestParams params = new RequestParams();

		String joinedUrl = ApiConfig.API_URL+"/group/joined"
				+ "?limit=" + pageSize + "&user_id=" + userId;
		
		if (!refresh && joinedGroups.size()>0 ) {
			String lastSort = joinedGroups.get(joinedGroups.size()-1).getCreate_time();
			joinedUrl += "&last_sort="+URLEncoder.encode(lastSort);
		}
		
		this.httpClient.get(joinedUrl, params,
			new MyGroupJoinedResponseHandler(this, refresh,holder));

	}
	
	/**
	 * pos is a list-view position offset by one: position 3 removes joinedGroups.get(2), and
	 * position 0 would throw. The row index is passed to MyGroupUnjoinResponseHandler along with
	 * the response.
	 */
	public void unjoinGroup(int pos) {
		RequestParams paras = new RequestParams();
		Join join = joinedGroups.get(pos-1);
		paras.put("group_id",join.getGroup_id());
		this.httpClient.post(ApiConfig.API_URL+"/group/unjoin", paras,new MyGroupUnjoinResponseHandler(this, pos));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return: { /* 返回 */
			finish();
			break;
		}

		case R.id.btn_edit: { /* 编辑 */
			// Each press flips the mode, re-renders every row through the adapter and swaps the
			// button label between the two strings.
			if (!this.editMode) {
				this.editMode = true;
				this.groupAdapter.editMode = editMode;
				this.groupAdapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.btn_edit)).setText(getResources()
						.getString(R.string.text_setfavorite4));
			} else {
				this.editMode = false;
				this.groupAdapter.editMode = editMode;
				this.groupAdapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.btn_edit)).setText(getResources()
						.getString(R.string.text_setfavorite3));
			}
			break;
		}
			
		case R.id.btn_del_long: { /* 退出组按钮 */
			// The row position is read from the MyButton that was clicked and then passed to
			// unjoinGroup.
			int pos = ((MyButton) v).position;
			unjoinGroup(pos);
			break;
		}

		
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
