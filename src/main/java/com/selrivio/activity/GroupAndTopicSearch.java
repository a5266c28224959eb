/*
 * Runs a search screen with one text box and three tabs for topics, users and groups, all sharing
 * one pull list. onCreate calls initViews to build the HTTP client, the three adapters and the
 * search box with its history suggestions. It then calls initList to set up the list, tabs and
 * footer and to run a first search. Each search method sends a paged GET request and hands the
 * reply to its own callback object. Clicks on list items open detail screens, or post favor and
 * follow toggles, using the model stored in the clicked view's tag.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrivio.R;
import com.selrivio.adapter.GroupSearchAdapter;
import com.selrivio.adapter.TopicSearchAdapter;
import com.selrivio.adapter.UserSearchAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.List;

public class GroupAndTopicSearch extends YlActivity implements View.OnClickListener {

	private RadioGroup tabGroup;
	RadioButton groupTab;
	RadioButton topicTab;
	RadioButton userTab;
	AutoCompleteTextView searchEdit;
	TopicSearchAdapter topicAdapter;
	UserSearchAdapter userAdapter;
	GroupSearchAdapter groupAdapter;

	/**
	 * Chooses which search initList runs: 1 for topics, 2 for users, 3 for groups. It starts at 1
	 * to match the topic adapter that initTabs attaches first.
	 */
	int searchType = 1;
	private Handler handler = new Handler();

	private HttpClient2 httpClient = null;
	PullListView listView = null;
	List<Topic> topics = new ArrayList<Topic>();
	private List<Topic> cachedTopics = new ArrayList<Topic>();

	List<User> users = new ArrayList<User>();
	private List<User> cachedUsers = new ArrayList<User>();

	List<Group> groups = new ArrayList<Group>();
	private List<Group> cachedGroups = new ArrayList<Group>();

	/**
	 * Sent as the limit parameter of every search request, so each page holds at most 10 results.
	 */
	int pageSize = 10;
	private Button actionButton = null;

	String keyword = "";
	private View footerView = null;
	private static String separator = "_sprt_";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_and_topic_search);
		// initViews must come first, because initList's initTabs hands topicAdapter to the list
		// and its first search uses httpClient, both of which are created in initViews.
		initViews();
		initList();
	}

	public void clearSearch() {
		searchEdit.setText("");
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
	}

	public void toggleFavor(final Topic topic) {
		String url = "";
		RequestParams params = new RequestParams();
		url = ApiConfig.API_BASE_URL + "/topic/favor";
		// The unfavor endpoint takes the parameter name "topic_ids" while favor takes "topic_id".
		// Each branch overwrites the default URL set just above, and the same Topic object goes to
		// TopicFavoriteListener.
		if (topic.is_favored) {
			url = ApiConfig.API_BASE_URL + "/topic/unfavor";
			params.put("topic_ids", topic.id);
		} else {
			url = ApiConfig.API_BASE_URL + "/topic/favor";
			params.put("topic_id", topic.id);
		}
		httpClient.post(url, params, new TopicFavoriteListener(this, topic));
	}

	@Override
	public void onClick(View view) {
		// The clicked view's tag holds the model for its row, and the view id decides which type
		// it is cast to. A tag of another type would throw ClassCastException.
		switch (view.getId()) {
		case R.id.line_content:
			User user_select = (User) view.getTag();
			Intent intent_user = new Intent(GroupAndTopicSearch.this,
					SetPersonCenter.class);
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("user", user_select);
			intent_user.putExtras(bundle1);
			startActivity(intent_user);
			break;
		case R.id.btn_letter:
			User user1 = (User) view.getTag();
			Intent intent = new Intent(GroupAndTopicSearch.this,
					MyLettersConversations.class);
			Bundle bundle12 = new Bundle();
			bundle12.putSerializable("user", user1);
			intent.putExtras(bundle12);
			startActivity(intent);
			break;
		case R.id.btn:
			User user = (User) view.getTag();
			// A null tag is skipped here before calling toggleFollow, which also checks for null
			// itself.
			if (user != null) {
				toggleFollow(user);
			}
			break;
		case R.id.rl_content:
			Group group = (Group) view.getTag();
			Intent intent_group = new Intent(GroupAndTopicSearch.this,
					GroupDetail.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("group", group);
			intent_group.putExtras(bundle2);
			startActivity(intent_group);
			break;
		case R.id.lv_parent:
			Topic topic = (Topic) view.getTag();
			Intent intent_topic = new Intent(GroupAndTopicSearch.this,
					InvitationDetail.class);
			Bundle bundle3 = new Bundle();
			// Only the topic id is passed, whereas the user and group cases pass the whole object.
			// The detail screen is started for a result under request code 301.
			bundle3.putString("id", topic.id);
			intent_topic.putExtras(bundle3);
			startActivityForResult(intent_topic, 301);
			break;
		case R.id.tv_favor:
			Topic topic1 = (Topic) view.getTag();
			toggleFavor(topic1);
			break;
		case R.id.edit_search_clear:
			clearSearch();
			break;
		case R.id.btn_cancel:
			GroupAndTopicSearch.this.finish();
			break;
		default:
			break;
		}
	}

	private void toggleFollow(final User user) {
		String url = "";
		if (user != null) {
			RequestParams params = new RequestParams();
			// is_following chooses unfollow or follow, and both endpoints receive the same
			// following_user_id parameter.
			if (user.is_following) {
				url = ApiConfig.API_BASE_URL + "/user/unfollow";
			} else {
				url = ApiConfig.API_BASE_URL + "/user/follow";
			}
			params.put("following_user_id", user.id);
			HttpClient2.getInstance(this).post(url, params, new FollowListener(this, user));
		}
	}

	/**
	 * Puts the text at the front of the comma-joined history, each entry followed by a comma, so
	 * the newest comes first. The write is skipped when that text is already a whole entry in the
	 * stored string.
	 */
	final void saveHistory(String keySave, AutoCompleteTextView autoCompleteView) {
		String text = autoCompleteView.getText().toString();
		SharedPreferences sp = getSharedPreferences("network_url",
				MODE_PRIVATE);
		String longhistory = sp.getString(keySave, "");
		// Wrapping both sides in commas matches only whole entries. Stored "cat,dog," with text
		// "dog" gives ",cat,dog,", which contains ",dog,", so nothing is written. The text "do" is
		// not found there and becomes "do,cat,dog,".
		if (!("," + longhistory).contains("," + text + ",")) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, text + ",");
			sp.edit().putString("history", sb.toString()).commit();
		}
	}

	private void initHistory(String keyHistory,
			AutoCompleteTextView autoCompleteView) {
		SharedPreferences sp = getSharedPreferences("network_url",
				MODE_PRIVATE);
		String longhistory = sp.getString("history", "");
		// String.split drops trailing empty strings, so "do,cat,dog," yields three entries. An
		// empty stored string yields one empty entry.
		final String[] histories = longhistory.split(",");

		ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this,
				R.layout.item_history, histories);
		final float dpi = FieldSizeConfig.getInstance().dpi;
		float density = FieldSizeConfig.getInstance().density;
		final float pie = dpi > 0 ? dpi / 160 : density;
		// Keeps only the first five entries, which are the newest given the newest-first order;
		// "a,b,c,d,e,f" shows a through e.
		if (histories.length > 5) {
			String[] _histories = new String[5];
			System.arraycopy(histories, 0, _histories, 0, 5);
			autoAdapter = new ArrayAdapter<String>(this,
					R.layout.item_history, _histories);
		}
		autoCompleteView.setAdapter(autoAdapter);
		// A threshold of 1 lets suggestions appear after a single typed character.
		autoCompleteView.setThreshold(1);
		// The focus listener is attached only when some history is stored; the item click listener
		// below is always attached.
		if (!TextUtils.isEmpty(longhistory)) {
			autoCompleteView
					.setOnFocusChangeListener(new SearchFocusListener(this));
		}
		autoCompleteView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	public void initViews() {
		httpClient = HttpClient2.getInstance(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);

		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);

		topicAdapter = new TopicSearchAdapter(topics, this);
		userAdapter = new UserSearchAdapter(this, users);
		groupAdapter = new GroupSearchAdapter(groups, this);

		// searchEdit must be found before initHistory and the listeners can use it.
		searchEdit = (AutoCompleteTextView) findViewById(R.id.edit_search);
		initHistory("history", searchEdit);
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	public void initList() {
		listView = (com.selrivio.zero.pullview.PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		initTabs();

		// The footer is added hidden, and each search method hides it again before sending its
		// request.
		footerView = getLayoutInflater().inflate(R.layout.view_delete_histroy,
				null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.INVISIBLE);
		listView.setAbOnListViewListener(new SearchRefreshListener(this));

		// keyword starts as "", so this first call returns early inside the search method, only
		// turning off load-more. No request is sent until a keyword is given.
		if (searchType == 1)
			searchTopics(keyword, 0, true);
		else if (searchType == 2)
			searchUsers(keyword, 0, true);
		else if (searchType == 3)
			searchGroups(keyword, 0, true);
	}

	/**
	 * Empty keyword turns off load-more and hides the footer. A keyword under 2 by
	 * StringUtils.getTextLength returns with no change, so the list keeps its last results.
	 */
	public void searchGroups(String keyword_, int skip, boolean init) {
		if ("".equals(keyword_)) {
			listView.setPullLoadEnable(false);
			footerView.setVisibility(View.INVISIBLE);
			return;
		} else if (StringUtils.getTextLength(keyword_) < 2)
			return;
		footerView.setVisibility(View.INVISIBLE);
		String url = ApiConfig.API_BASE_URL;
		RequestParams params = new RequestParams();
		// For keyword "ab" and skip 10 this builds
		// ".../search?keyword=ab&type=group&skip=10&limit=10". params stays empty because the
		// whole query is in the URL, and Uri.encode escapes the keyword.
		url += "/search"
				+ ("?keyword=" + Uri.encode(keyword_)) + "&type=group" + "&skip="
				+ skip + "&limit=" + pageSize;
		// The init flag goes to the callback unchanged. Groups, topics and users each use a
		// different callback class.
		httpClient.get(url, params, new SearchCallback(this, init));
	}

	public void searchTopics(String keyword_, int skip, boolean init) {
		if ("".equals(keyword_)) {
			listView.setPullLoadEnable(false);
			footerView.setVisibility(View.INVISIBLE);
			return;
		} else if (StringUtils.getTextLength(keyword_) < 2)
			return;
		footerView.setVisibility(View.INVISIBLE);
		String url = ApiConfig.API_BASE_URL;
		RequestParams params = new RequestParams();
		url += "/search"
				+ ("?keyword=" + Uri.encode(keyword_)) + "&type=topic" + "&skip="
				+ skip + "&limit=" + pageSize;
		// Logs the full request URL under the tag "test".
		Log.d("test", url);
		httpClient.get(url, params,
				new TopicSearchCallback(this, init));
	}

	public void searchUsers(String keyword_, int skip, boolean init) {
		if ("".equals(keyword_)) {
			listView.setPullLoadEnable(false);
			footerView.setVisibility(View.INVISIBLE);
			return;
		} else if (StringUtils.getTextLength(keyword_) < 2)
			return;
		footerView.setVisibility(View.INVISIBLE);
		String url = ApiConfig.API_BASE_URL;
		RequestParams params = new RequestParams();
		url += "/search"
				+ ("?keyword=" + Uri.encode(keyword_)) + "&type=user" + "&skip="
				+ skip + "&limit=" + pageSize;
		// User results go to SearchPageListener with the same init flag.
		httpClient.get(url, params, new SearchPageListener(this, init));
	}

	public void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.radiogroup);
		groupTab = (RadioButton) findViewById(R.id.search_group);
		topicTab = (RadioButton) findViewById(R.id.search_topic);
		userTab = (RadioButton) findViewById(R.id.search_user);

		// The topic adapter is attached first, in line with the default searchType of 1. The tab
		// listener gets this activity so it can switch the adapter and search.
		listView.setAdapter(topicAdapter);
		tabGroup.setOnCheckedChangeListener(new SearchTabCheckListener(this));
	}
}
