/*
 * Shows a pull-to-refresh list of the groups joined by the user whose id arrives in the intent's
 * "id" extra, and lets the list's owner leave groups. onCreate reads the id, initButtons prepares
 * the edit button, the shared DataManager and the HTTP client, and initList builds the adapter
 * over joinedGroups and starts the first load through joinedLoader. Requests are built in
 * loadJoinedGroups, whose response handler receives the reload flag and the loader. Edit mode only
 * toggles a flag on the adapter.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.model.topic.Join;
import com.selrivio.invitation.adapter.GroupCardAdapter;
import com.selrivio.view.MyButton;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyGroup extends YlActivity implements View.OnClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = "MyGroup";

	/**
	 * Backing list shared with groupAdapter, so changes show up after notifyDataSetChanged.
	 */
	List<Join> joinedGroups = null;
	List<Join> cachedGroups = null;

	PullListView groupList = null;
	GroupCardAdapter groupAdapter = null;

	ListLoader joinedLoader;
	ListLoader unjoinLoader;

	int page = 1;
	int pageSize = 10;
	MyButton actionButton;

	String userId = null;
	DataManager listManager;
	private boolean editMode;
	private HttpClient2 httpClient = null;

	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group);
		editMode = false;
		userId = this.getIntent().getExtras().getString("id");

		// initButtons must run first, because initList starts a load at once and that load needs
		// listManager and httpClient.
		initButtons();
		initList();
	}

	public void initButtons() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);

		// Only the owner of the list may edit it
		if (!userId.equals(LuApplication.currentUser.getId())) {
			findViewById(R.id.btn_edit).setVisibility(View.GONE);
		}
		listManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
	}

	public void initList() {
		groupList = (PullListView) findViewById(R.id.mListView);
		groupList.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled; loading more rows from the list footer is off.
		groupList.setPullLoadEnable(false);

		joinedGroups = new ArrayList<Join>();
		groupAdapter = new GroupCardAdapter(this, joinedGroups,
				R.layout.item_group_square_my, new int[] { R.id.img_header,
						R.id.text_group_name, R.id.text_group_info });
		groupList.setAdapter(groupAdapter);

		groupList.setOnItemClickListener(new MyGroupItemClickListener(this));
		groupList.setOnItemLongClickListener(new MyGroupItemLongClickListener(this));
		
		joinedLoader = new ListLoader();
		joinedLoader.callback = new MyGroupLoadListener(this);

		unjoinLoader = new ListLoader();
		unjoinLoader.callback = new MyGroupLoadMoreListener(this);

		groupList.setAbOnListViewListener(new MyGroupRefreshListener(this));

		listManager.execute(joinedLoader);
	}

	public void loadJoinedGroups(ListLoader listLoader, boolean reload) {
		RequestParams params = new RequestParams();

		String url = ApiConfig.API_BASE_URL + "/group/joined" + "?limit="
				+ pageSize;
		url = url + "&user_id=" + userId;
		// When paging, continue after the last loaded group
		if (!reload && joinedGroups.size() > 0) {
			// The last group's create_time is the cursor, URL-encoded; a reload sends none, giving
			// a URL such as ?limit=10&user_id=42.
			Join lastGroup = joinedGroups.get(joinedGroups.size() - 1);
			String time = lastGroup.getCreate_time();

			url += "&last_sort=" + URLEncoder.encode(time);
		}

		httpClient.get(url, params, new MyGroupJoinsRequest(
				this, reload, listLoader));
	}

	/**
	 * position is one past the list index, so position 1 leaves joinedGroups.get(0); the handler
	 * still receives the original position.
	 */
	public void unjoinGroup(int position) {
		RequestParams params = new RequestParams();
		params.put("group_id", joinedGroups.get(position - 1)
				.getGroup_id());

		httpClient.post(ApiConfig.API_BASE_URL + "/group/unjoin", params,
				new GroupJoinRequestHandler(this, position));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			// Flips between edit and normal display; the adapter reads editMode when it redraws,
			// and the button label swaps between two strings.
			if (!editMode) {
				editMode = true;
				groupAdapter.editMode = editMode;
				groupAdapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.btn_edit))
						.setText(getResources().getString(
								R.string.text_setfavorite4));
			} else {
				editMode = false;
				groupAdapter.editMode = editMode;
				groupAdapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.btn_edit))
						.setText(getResources().getString(
								R.string.text_setfavorite3));
			}

			break;
		case R.id.btn_del_long:
			// Each delete button carries its row position in MyButton.position.
			MyButton mButton = (MyButton) v;
			unjoinGroup(mButton.position);
			break;
		default:
			break;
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
