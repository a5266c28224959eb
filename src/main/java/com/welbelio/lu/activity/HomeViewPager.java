/*
 * Shows the user's joined groups as swipeable tabs, each holding a topic list, with a popup panel
 * for filtering, reordering and removing groups, a horn ticker, and links to detail, create and
 * review screens. onCreate reads night mode, the horn interval and the horn domain from the
 * application config, sets the theme and layout, and registers this instance on LuApplication. It
 * then shows a progress dialog, requests the joined groups and posts hornPollTask to the handler.
 * showFilterPopup builds the pager, tab indicator and popup from the groups and recommendGroups
 * lists, so those lists must be filled before it runs. Every click lands in onClick by view id,
 * and filter choices reach the current page's TopicListFragment through
 * pagerAdapter.instantiateItem.
 */
package com.welbelio.lu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.adapter.GroupGridAdapter;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.ActivityResultListener;
import com.selrivio.LuApplication;
import com.welbelio.lu.fragment.TopicListFragment;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Goods;
import com.selrivio.model.image.Image;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.DraggableGridViewPager;
import com.selrivio.view.YlActivity;
import com.selrivio.activity.ProductReviews;
import com.viewpagerindicator.TabPageIndicator;
import com.selrivio.R;
import com.selrivio.activity.GroupDetail;
import com.selrivio.activity.Horns;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.TopicCreate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeViewPager extends YlActivity implements View.OnClickListener,
		ActivityResultListener {
	static String TAG = "GroupViewPager";
	private DraggableGridViewPager draggableGrid;
	private ArrayAdapter<HashMap<String, Object>> gridAdapter;
	ArrayAdapter<Group> groupAdapter;
	GroupGridAdapter recommendAdapter;
	ViewPager viewPager;
	GroupPagerAdapter pagerAdapter;
	int currentPosition;
	private View placeholderView;
	ImageView moreButton;
	PopupWindow filterPopup;
	TabPageIndicator tabIndicator;
	TextView filterDefault;
	TextView filterComments;
	TextView filterLike;
	TextView filterReward;
	TextView filterPast;
	TextView hornText;
	View filterView;
	/**
	 * Static, so the last save_mode read by updateWifiState is shared by every instance of this
	 * activity.
	 */
	private static boolean saveMode = false;
	private NetworkReceiver receiver = new NetworkReceiver();
	/**
	 * Starts true and changes only in updateWifiState when an active network exists, so with no
	 * connection it keeps its last value.
	 */
	private boolean onWifi = true;
	HttpClient2 apiClient = null;
	private String contents = "";
	private String unusedText = "";
	/**
	 * Defaults to 30000 ms (10 * 1000 * 3). Because the field is static, a value read in onCreate
	 * carries over to later instances.
	 */
	static int hornNewestInterval = 10 * 1000 * 3;

	boolean nightMode = false;
	private DecimalFormat timeFormat = new DecimalFormat("00");

	List<Group> groups = new ArrayList<Group>();
	List<Group> recommendGroups = new ArrayList<Group>();

	private String domain = "";

	Message pendingMessage = new Message();

	Runnable hornPollTask = new HomePollRunnable(this);

	Handler handler = new HomeHandler(this);

	/**
	 * Returning false without calling super reports every key as unhandled here, so Activity's own
	 * onKeyDown handling is not run from this method.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	boolean autoRefresh = true;

	/**
	 * Stores the flag, and only when it is true sends a message with what = 1 to handler. Passing
	 * false just records the flag and sends nothing.
	 */
	public void setAutoRefresh(boolean flag) {
		autoRefresh = flag;

		Message msg = new Message();
		msg.what = 1;
		if (autoRefresh)
			handler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LuApplication application = (LuApplication) getApplication();
		nightMode = application.getBoolean("FieldUser",
				"night_mode", false);

		try {
			// The config value is in seconds, so "20" becomes 20000 ms. A missing or non-numeric
			// value throws, is logged, and leaves the previous interval in place.
			hornNewestInterval = Integer.valueOf(application.getString(
					"FieldConfig", "horn_newest_seconds")) * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			// If this read fails, domain stays "" and loadHorns then returns without making a
			// request.
			domain = application.getString(
					"FieldConfig", "domainim");
		}catch(Exception e){
			e.printStackTrace();
		}

		// The theme must be set before setContentView so that the inflated views pick up its
		// attributes.
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_home_groups);

		hornText = (TextView) findViewById(R.id.tv_horn);
		hornText.setOnClickListener(new HornTextClickListener(this));
		findViewById(R.id.iv_speaker).setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			contents = bundle.getString("contents");
		}
		// A static reference to this activity, stored on the application so it can be reached from
		// outside.
		LuApplication.homeViewPager = this;

		apiClient = HttpClient2.getInstance(this);

		// The dialog shown here is removed at the start of showFilterPopup.
		showProgressDialog();
		loadJoinedGroups();
		// post queues hornPollTask to run on this thread's looper after onCreate returns, not
		// immediately.
		handler.post(hornPollTask);

		// 编辑发表贴按钮监听
		findViewById(R.id.btn_edit).setOnClickListener(this);

		// 注册网络变化广播
		IntentFilter filter = new IntentFilter();
		// Listens for both the app's save-mode broadcast and system connectivity changes.
		// unregisterHornReceiver undoes this registration.
		filter.addAction("com.welbelio.lu.save_mode_changed");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(receiver, filter);

	}

	/**
	 * unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
	 * Catching it lets this method be called more than once without crashing.
	 */
	public void unregisterHornReceiver() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds the URL from the configured domain, not from ApiConfig. The response goes to
	 * HornResponseCallback.
	 */
	public void loadHorns() {
		RequestParams params = new RequestParams();
		LuApplication application = (LuApplication) getApplication();
		if(domain.equals(""))
			return;
		
		String url = "http://"+domain+"/horn/horn_newest";
		Log.d("testss",url);
		apiClient.get(url, params,new HornResponseCallback(this));
	}

	public void loadJoinedGroups() {
		// 调用接口，获取加入的圈子
		RequestParams params = new RequestParams();
		// is_home_show=true asks only for groups shown on the home screen. The result is handled
		// by JoinedGroupsCallback.
		String url = ApiConfig.API_BASE_URL + "/group/joined?is_home_show=true";
		apiClient.get(url, params, new JoinedGroupsCallback(this));
	}

	public void loadRecommendedGroups() {
		// 调用接口，获取推荐的圈子
		RequestParams params = new RequestParams();
		// Same endpoint as reloadRecommendedGroups. The two differ only in which callback receives
		// the response.
		String url = ApiConfig.API_BASE_URL + "/group/home_recommend_group";
		apiClient.get(url, params, new RecommendCallback(this));
	}

	public void reloadRecommendedGroups() {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/group/home_recommend_group";
		apiClient.get(url, params, new RecommendRefreshCallback(this));
	}

	/**
	 * Reads save_mode into the static saveMode, then sets onWifi from the active network's type.
	 * getActiveNetworkInfo returns null when there is no connection, and in that case onWifi is
	 * left unchanged.
	 */
	private void updateWifiState() {
		LuApplication application = (LuApplication) getApplication();
		saveMode = application.getBoolean("FieldUser",
				"save_mode", false);

		// 之后想要获得网络连接的信息可以通过ConnectivityManager类的
		// getActiveNetworkInfo()方法获得一个NetworkInfo实例，比如此时是Wi-Fi连接，则可以通过下面代码的方式获得一个Wi-Fi连接的NetworkInfo实例；
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nInfo = connMgr.getActiveNetworkInfo();

		// 有可能网络不是wifi连接,因为当前没有网络连接时调用上面代码返回的是null
		if (nInfo != null) {

			if (nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				onWifi = true;
			} else {
				onWifi = false;
			}

		}
	}

	/**
	 * Rebuilds the popup, the grid adapters, the pager adapter and the indicator on each call, so
	 * earlier adapters are replaced. It needs at least one group, because groups.get(0) throws on
	 * an empty list.
	 */
	public void showFilterPopup() {
		removeProgressDialog();

		filterView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_group, null);

		filterDefault = (TextView) filterView
				.findViewById(R.id.tv_filter_default);
		filterComments = (TextView) filterView
				.findViewById(R.id.tv_filter_comments);
		filterLike = (TextView) filterView.findViewById(R.id.tv_filter_like);
		filterReward = (TextView) filterView.findViewById(R.id.tv_filter_reward);
		filterPast = (TextView) filterView.findViewById(R.id.tv_filter_past);

		filterDefault.setOnClickListener(this);
		filterComments.setOnClickListener(this);
		filterLike.setOnClickListener(this);
		filterReward.setOnClickListener(this);
		filterPast.setOnClickListener(this);

		filterDefault.setSelected(true);

		draggableGrid = (DraggableGridViewPager) filterView
				.findViewById(R.id.draggable_grid_home);
		groups.get(0).isSelected = true;
		// groupAdapter and pagerAdapter both read the same groups list. A removal in onClick
		// therefore affects both, and each must be notified.
		groupAdapter = new DraggableGridAdapter(this, this,
				R.layout.draggable_grid_item, groups);
		draggableGrid.setAdapter(groupAdapter);
		draggableGrid
				.setOnItemClickListener(new DraggableItemClickListener(this));
		draggableGrid
				.setOnItemLongClickListener(new DraggableItemLongClickListener(
						this));
		draggableGrid
				.setOnRearrangeListener(new DraggableRearrangeListener(this));

		GridView gridView = (GridView) filterView.findViewById(R.id.gridview);
		recommendAdapter = new GroupGridAdapter(this, recommendGroups);
		gridView.setAdapter(recommendAdapter);
		gridView.setOnItemClickListener(new RecommendItemClickListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Keeps two pages on each side alive, so instantiateItem for the current position usually
		// returns an existing fragment.
		viewPager.setOffscreenPageLimit(2);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(pageChangeListener);
		tabIndicator.setVisibility(View.VISIBLE);

		// Width comes from FieldSizeConfig, and height fills the parent.
		filterPopup = new PopupWindow(filterView,
				FieldSizeConfig.getInstance().width, ViewGroup.LayoutParams.MATCH_PARENT);
		filterPopup.setFocusable(true);
		filterPopup.setTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it on older platform versions.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setOutsideTouchable(true);
		filterPopup.update();

		moreButton = (ImageView) findViewById(R.id.iv_homeview_more);
		if (nightMode) {
			moreButton
					.setImageResource(R.drawable.icon_homeview_more_down_night);
		} else {
			moreButton.setImageResource(R.drawable.icon_homeview_more_down);
		}
		filterPopup.setOnDismissListener(new PopupDismissListener(this));
		moreButton.setOnClickListener(new MoreClickListener(this));

		// This is the more button inside the popup, which is routed to onClick and dismisses the
		// popup. The activity's own more button uses MoreClickListener instead.
		filterView.findViewById(R.id.iv_homeview_more).setOnClickListener(this);
	}

	ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);

	/**
	 * Creates one TopicListFragment per entry in groups, passing that Group as the "group"
	 * argument. Page titles are the group titles.
	 */
	public class GroupPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		public GroupPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged.
			// This is what lets pages be rebuilt after a group is removed.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int index) {
			TopicListFragment fragment = new TopicListFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("group", groups.get(index));
			// Only the first page receives the contents string taken from the launching intent's
			// extras.
			if (index == 0) {
				bundle.putString("contents", contents);
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {

			return groups.get(position).title;
		}
	}

	private class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id for views in the activity, the popup and list rows. The view's tag
		// carries the data each case needs.
		int id = v.getId();

		switch (id) {
		case R.id.text_bar_name:
			Topic topic = (Topic) v.getTag();
			Intent intent = new Intent(this, GroupDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("group", topic.group);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		case R.id.line_parent:

			Object object = v.getTag();
			if (object != null && object instanceof Topic) {
				Topic topic1 = (Topic) object;
				Intent intent1 = new Intent(this, InvitationDetail.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("topic", topic1);
				intent1.putExtras(bundle1);
				// Started with request code 301, which is the code onActivityResult checks for.
				startActivityForResult(intent1, 301);
			}

			break;
		case R.id.tv_complete:
			// Leaves the grid's edit state: it shows the title, divider, inner layout and
			// recommend grid, clears isShow on every group, and redraws the grid.
			filterView.findViewById(R.id.tv_complete).setVisibility(View.GONE);
			filterView.findViewById(R.id.tv_title_more).setVisibility(
					View.VISIBLE);
			filterView.findViewById(R.id.iv_divider)
					.setVisibility(View.VISIBLE);
			filterView.findViewById(R.id.rl_inside).setVisibility(View.VISIBLE);
			filterView.findViewById(R.id.gridview)
					.setVisibility(View.VISIBLE);
			for (int i = 0; i < groups.size(); i++) {
				groups.get(i).isShow = false;
			}
			groupAdapter.notifyDataSetChanged();
			break;
		case R.id.iv_item_delete:
			// The tag holds the group's index as an Integer. The cast unboxes it, so remove(int)
			// removes by position, not by object.
			groups.remove((int) v.getTag());
			RequestParams params = new RequestParams();
			String url = ApiConfig.API_BASE_URL +
							"/group/update_home_show_groups";
			String groupId = "";
			// Comma-separated ids of the groups from index 2 on
			if (groups.size() > 2) {
				for (int i = 2; i < groups.size(); i++) {
					groupId += groups.get(i).id + ",";
				}
				// Drops the trailing comma, so ids 7 and 9 at indexes 2 and 3 give "7,9," and then
				// "7,9".
				groupId = groupId.substring(0, groupId.length() - 1);
			}
			// With two or fewer groups left, group_ids is posted as an empty string.
			params.put("group_ids", groupId);
			apiClient.post(url, params, new UpdateGroupsCallback(this));
			// All three views over groups are notified so the grid, pages and tabs match the
			// shortened list.
			groupAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
			tabIndicator.notifyDataSetChanged();
			break;
		case R.id.iv_homeview_more:
			filterPopup.dismiss();
			break;
		 case R.id.btn_edit:

		Intent intent3 = new Intent(this,
		TopicCreate.class);
		
			Bundle bundle3 = new Bundle();
		Group group = new Group();
		// The tab's group is taken from groups at currentPosition, so currentPosition must be a
		// valid index into groups.
		bundle3.putSerializable("group", groups.get(currentPosition));
			intent3.putExtras(bundle3);
		startActivity(intent3);

			break;

		case R.id.iv_speaker:

			Intent intent2 = new Intent(this, Horns.class);
			startActivity(intent2);

			break;
		case R.id.loading1:
		case R.id.loading2:
		case R.id.loading3:
		case R.id.loading4:
		case R.id.loading5:
		case R.id.loading6:
			// The tag is the Image for this slot. Its press flag is set and the view is hidden.
			Image image = (Image) v.getTag();
			((ImageView) v).setImageResource(R.drawable.image_loading);
			image.press = true;
			v.setVisibility(View.GONE);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.tv_filter_default:
			// Each of the five filter cases fetches the current page's fragment, sets its select
			// type ("" for default, or a select_type query part), reloads it, and stores an index
			// from 1 to 5. It then leaves exactly one filter label selected and dismisses the
			// popup.
			TopicListFragment topicListFragment = (TopicListFragment) pagerAdapter
					.instantiateItem(viewPager, currentPosition);
			topicListFragment.setSelectType("");
			topicListFragment.reload();
			topicListFragment.setSelectIndex(1);
			filterPopup.dismiss();
			filterDefault.setSelected(true);
			filterComments.setSelected(false);
			filterLike.setSelected(false);
			filterReward.setSelected(false);
			filterPast.setSelected(false);
			break;
		case R.id.tv_filter_comments:
			TopicListFragment topicListFragment2 = (TopicListFragment) pagerAdapter
					.instantiateItem(viewPager, currentPosition);
			topicListFragment2.setSelectType("&select_type=post");
			topicListFragment2.reload();
			topicListFragment2.setSelectIndex(2);
			filterDefault.setSelected(false);
			filterComments.setSelected(true);
			filterLike.setSelected(false);
			filterReward.setSelected(false);
			filterPast.setSelected(false);
			filterPopup.dismiss();
			break;
		case R.id.tv_filter_like:
			TopicListFragment topicListFragment3 = (TopicListFragment) pagerAdapter
					.instantiateItem(viewPager, currentPosition);
			topicListFragment3.setSelectType("&select_type=like");
			topicListFragment3.reload();
			topicListFragment3.setSelectIndex(3);
			filterDefault.setSelected(false);
			filterComments.setSelected(false);
			filterLike.setSelected(true);
			filterReward.setSelected(false);
			filterPast.setSelected(false);
			filterPopup.dismiss();
			break;
		case R.id.tv_filter_reward:
			TopicListFragment topicListFragment4 = (TopicListFragment) pagerAdapter
					.instantiateItem(viewPager, currentPosition);
			topicListFragment4.setSelectType("&select_type=reward");
			topicListFragment4.reload();
			topicListFragment4.setSelectIndex(4);
			filterDefault.setSelected(false);
			filterComments.setSelected(false);
			filterLike.setSelected(false);
			filterReward.setSelected(true);
			filterPast.setSelected(false);
			filterPopup.dismiss();
			break;
		case R.id.tv_filter_past:
			TopicListFragment topicListFragment5 = (TopicListFragment) pagerAdapter
					.instantiateItem(viewPager, currentPosition);
			topicListFragment5.setSelectType("&select_type=diggrave");
			topicListFragment5.reload();
			topicListFragment5.setSelectIndex(5);
			filterDefault.setSelected(false);
			filterComments.setSelected(false);
			filterLike.setSelected(false);
			filterReward.setSelected(false);
			filterPast.setSelected(true);
			filterPopup.dismiss();
			break;
		case R.id.tv_head_item:
			// The tag is a page index, so tapping a header item switches the pager to that
			// position.
			int topicId = (Integer) v.getTag();
			viewPager.setCurrentItem(topicId);
			break;
		default:
			Log.d("test", "click");
			// Only views tagged with a Goods open ProductReviews. Any other unmatched click is
			// ignored.
			if (!(v.getTag() instanceof Goods))
				return;

			Goods goods = (Goods) v.getTag();
			Intent intent4 = new Intent(this, ProductReviews.class);
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("goods", goods);
			intent4.putExtras(bundle4);
			startActivity(intent4);

			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on request 301 with result 302 or 304 and non-null data. It passes the
		// returned topic to the current page's fragment. A missing bundle or a wrong type throws,
		// and the exception is caught and logged.
		if (requestCode == 301
				&& (resultCode == 302 || resultCode == 304)
				&& data != null) {
			try {
				Bundle bundle = data.getExtras();
				Topic topic = (Topic) bundle.getSerializable("topic");
				TopicListFragment topicListFragment = (TopicListFragment) pagerAdapter
						.instantiateItem(viewPager, currentPosition);
				topicListFragment.updateTopic(topic);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
