/*
 * Builds a group-square home screen: a pull-to-refresh list whose header rows hold a search bar,
 * an optional newcomer guide, a looping image banner, four ranking links, a looping headline pager
 * and three horizontal recommendation strips, followed by rows from squareAdapter. Each section's
 * data is requested by an HTTP GET to the recommend list endpoint with its own type and a callback
 * object, and the parse methods turn the returned JSON into Recommend objects with a typed
 * object_no before notifying the matching adapter or pager. The two inner pager classes record the
 * visible page in bannerIndex and headlineIndex, and the click handlers read those fields to pick
 * the Recommend to open. Topics opened with request code 301 can come back through
 * onActivityResult, which writes the returned Topic over the cached copy that has the same id.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.adapter.RecommendAdapter;
import com.selrivio.adapter.MapListAdapter;
import com.google.gson.Gson;
import com.selrivio.ActivityResultListener;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.star.Star;
import com.selrivio.model.topic.AdObject;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.MyImageView;
import com.selrivio.view.SecStatesBar;
import com.selrivio.view.SquareChildViewPager;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.umeng.analytics.MobclickAgent;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.GroupDetail;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.SetPersonCenter;

import it.sephiroth.android.library.widget.HListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupViewPager extends YlActivity implements View.OnClickListener,ActivityResultListener{
	private static String TAG = "GroupViewPager";	
	/**
	 * Delay in milliseconds used when onCreate first posts refreshTask; 6000 means six seconds
	 * after the activity is created.
	 */
	static int AUTO_SCROLL_DELAY = 6000;
	private ImageButton newcomerButton;
	private ImageButton forkButton;
	/**
	 * Read from the FieldUser preferences in onCreate and used only to pick between the night and
	 * white themes.
	 */
	private boolean nightMode;
	
	/**
	 * 新手导读的布局
	 */
	View headerView;
	/**
	 * 小组推荐的HListView
	 * 星妹推荐的HListView
	 * 用户推荐的HListView
	 */
	private HListView groupList, starList, userList;		
	/**
	 * HListView对应的adapter
	 */
	private RecommendAdapter groupAdapter, starAdapter, userAdapter;
	/**
	 * banner推荐的recommends数据集
	 */
	private List<Recommend> bannerRecommends;

	/**
	 * 小组推荐的recommends数据集
	 * 星妹推荐的recommends数据集
	 *  用户推荐的recommends数据集
	 */
	private List<Recommend> groupRecommends = new ArrayList<Recommend>();
	private List<Recommend> starRecommends = new ArrayList<Recommend>();
	private List<Recommend> userRecommends = new ArrayList<Recommend>();

	/**
	 * 小组广场的数据集
	 */
	private List<Map<String, Object>> headlineData = new ArrayList<Map<String, Object>>();
	/**
	 * 热点话题的数据集
	 */
	private ArrayList<Map<String, Object>> headlineMaps = new ArrayList<Map<String, Object>>();

	/**
	 * 小组广场列表
	 */
	PullListView listView = null;
	/**
	 * 小组广场的adapter
	 */
	private MapListAdapter squareAdapter = null;

	/**
	 * 热点话题的recommends数据集
	 */
	private List<Recommend> headlineRecommends = new ArrayList<Recommend>();
	/**
	 * Obtained from HttpClient2.getInstance in onCreate; every request method in this class sends
	 * its GET through it, so it must be set before initSections runs.
	 */
	private HttpClient2 httpClient = null;
	/**
	 * 小组热点Pager标记
	 */
	private int headlineIndex = 0;
	private View headlineView;
	BannerPager bannerPager;
	private View bannerView;
	private HeadlinePager headlinePager;
	DataManager dataManager;
	ListLoader pullHelper;
	/**
	 * banner Pager标记
	 */
	private int bannerIndex = 0;
	Message message = new Message();
	Runnable refreshTask = new RefreshRunnable(this);
	/**
	 * onCreate posts refreshTask on this handler after AUTO_SCROLL_DELAY; both objects are built
	 * from this activity at construction time.
	 */
	Handler handler = new GroupRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is chosen before setContentView because a theme only applies to views inflated
		// after it is set.
		nightMode=((LuApplication)getApplication()).getBoolean("FieldUser", "night_mode", false);
		if(nightMode){
			setTheme(R.style.main_activity_night_mode);
		}else{
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_group_view_pager);
		// Publishes this instance through a static field of LuApplication so it can be reached
		// from outside the activity.
		LuApplication.groupViewPager = this;
		// Created here rather than at declaration; it must exist before initSections, because
		// parseBannerRecommends and onBannerClick both read it.
		bannerRecommends = new ArrayList<Recommend>();
		httpClient = HttpClient2.getInstance(this);
		dataManager = DataManager.getInstance();
		// 小组小广场初始化
		initListHeaders();
		// initListHeaders must run first: it assigns listView, and initSections and
		// addBannerHeader both add headers to it, so reversing the calls would add headers to a
		// null list.
		initSections();
		handler.postDelayed(refreshTask, AUTO_SCROLL_DELAY);

	}
	/**
	 * Finds the pull list and adds the first header rows. The search bar is always added; the
	 * newcomer guide is added only while the must_read flag is false, and the flag is read once
	 * here, so a change made later is seen only when the activity is created again.
	 */
	public void initListHeaders() {
		LayoutInflater inflater = LayoutInflater.from(this);
		listView = (PullListView)findViewById(R.id.mListView);
		// Pull-to-refresh from the top is enabled and load-more at the bottom is disabled, so
		// ListViewListener is only driven by the top pull.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		/**
		 * 头部的搜索框，每页都固定
		 */
		View searchView = inflater.inflate(R.layout.view_group_top_search, null);
		listView.addHeaderView(searchView);		
		searchView.findViewById(R.id.lv_search).setOnClickListener(new SearchClickListener(this));
		/**
		 * 新手导读，如果看过了就不用看了
		 */
		boolean must_read=		((LuApplication)getApplication()).getBoolean("FieldUser", "must_read", false);

		if(!must_read){
			headerView = getLayoutInflater().inflate(R.layout.view_new_commer,null);
			newcomerButton = (ImageButton) headerView.findViewById(R.id.newcommer_click);
			newcomerButton.setOnClickListener(new NewcomerClickListener(this));
			// The guide sits directly under the search bar because headers are added in call
			// order.
			listView.addHeaderView(headerView);
			forkButton = (ImageButton) headerView.findViewById(R.id.fork_button);
			forkButton.setOnClickListener(new ForkClickListener(this));
		}
	}

	/**
	 * Adds the remaining headers in this order: banner, ranking titles, headline pager, then a
	 * title row and horizontal list for users, groups and stars. The square adapter is attached
	 * only after every header, and the first load is started at the end through dataManager.
	 */
	public void initSections() {
		/**
		 * 先加入banner推送，点击banner推送的内容，会跳转到对应的推送内容
		 */
		
		addBannerHeader();
		LayoutInflater inflater = LayoutInflater.from(this);


		/**
		 * 下面加入各种排行榜
		 * 	小组排行榜
		 * 	用户排行榜
		 * 	热点话题排行榜
		 * 	MM排行榜
		 */
		View view = inflater.inflate(R.layout.rank_group_pager, null);
		TextView title = (TextView) view.findViewById(R.id.grouprank);
		title.setOnClickListener(new GroupRankClickListener(this));
		TextView title1 = (TextView) view.findViewById(R.id.userrank);
		title1.setOnClickListener(new UserRankClickListener(this));
		TextView title2 = (TextView) view.findViewById(R.id.topicrank);
		title2.setOnClickListener(new TopicRankClickListener(this));
		TextView title3 = (TextView) view.findViewById(R.id.starrank);
		title3.setOnClickListener(new StarRankClickListener(this));
		LuApplication stAbBaseApplication = (LuApplication) getApplication();
		// Placed after the banner header that addBannerHeader added above, so the ranking links
		// appear under the banner.
		listView.addHeaderView(view);

		/**
		 * 加入热点话题
		 */
		addHeadlineHeader();

		/*----------------------------------热门用户部分（user）---------------------------------------------*/
		LayoutInflater inflater2 = LayoutInflater.from(this);
		View view2 = inflater2.inflate(R.layout.item_title_divider, null);
		TextView title2_text = (TextView) view2.findViewById(R.id.title);
		title2_text.setText(getResources().getString(R.string.hot_user_recommend));
		TextView title22 = (TextView) view2.findViewById(R.id.more);		
		title22.setOnClickListener(new UserMoreClickListener(this));
		listView.addHeaderView(view2);

		View view2_2 = inflater.inflate(R.layout.hlistview, null);
		listView.addHeaderView(view2_2);
		userList = (HListView) view2_2.findViewById(R.id.hListView1);
		// The adapter is given the userRecommends list itself, so parseUserRecommends changes that
		// same list in place with clear and addAll instead of assigning a new one, and then calls
		// notifyDataSetChanged.
		userAdapter = new RecommendAdapter(this,
				R.layout.item_recommend_user, userRecommends);
		userList.setAdapter(userAdapter);
		/*----------------------------------小组广场部分（小组）---------------------------------------------*/
		/**
		 * 小组推荐
		 */

		LayoutInflater inflater3 = LayoutInflater.from(this);
		View view3 = inflater3.inflate(R.layout.item_title_divider, null);
		TextView title3_text = (TextView) view3.findViewById(R.id.title);
		title3_text.setText(getResources().getString(R.string.hot_group_recommend));
		TextView title33 = (TextView) view3.findViewById(R.id.more);		
		title33.setOnClickListener(new GroupMoreClickListener(this));
		listView.addHeaderView(view3);

		View view3_2 = inflater.inflate(R.layout.hlistview_group, null);
		listView.addHeaderView(view3_2);
		groupList = (HListView)view3_2.findViewById(R.id.hListView1);
		groupAdapter = new RecommendAdapter(this,
				R.layout.item_recommend_group, groupRecommends);
		groupList.setAdapter(groupAdapter);

		/*----------------------------------啦啦队推荐 部分（stars）---------------------------------------------*/
		LayoutInflater inflater4 = LayoutInflater.from(this);
		View view4 = inflater4.inflate(R.layout.item_title_divider, null);
		TextView title4_text = (TextView) view4.findViewById(R.id.title);
		title4_text.setText(getResources().getString(R.string.hot_star_recommend));
		TextView title4 = (TextView) view4.findViewById(R.id.more);		
		title4.setOnClickListener(new StarMoreClickListener(this));
		listView.addHeaderView(view4);

		View view4_2 = inflater.inflate(R.layout.hlistview, null);
		listView.addHeaderView(view4_2);
		starList = (HListView) view4_2.findViewById(R.id.hListView1);
		starAdapter = new RecommendAdapter(this,
				R.layout.item_recommend_star, starRecommends);
		starList.setAdapter(starAdapter);

		/**
		 * 小组广场列表
		 */

		squareAdapter = new MapListAdapter(this, headlineData,
				R.layout.item_group_square, new String[] {
			 "imgHeader",
					"textGroupName",
					"textGroupInfo"
		}, new int[] {
				R.id.img_header,
				R.id.text_group_name,
				R.id.text_group_info
		});
		// Set only after every addHeaderView call above, so all header rows sit ahead of the
		// square rows.
		listView.setAdapter(squareAdapter);
		pullHelper = new ListLoader();
		pullHelper.callback = new RefreshCallback(this);

		listView.setAbOnListViewListener(new ListViewListener(this));
		// Runs the first load as soon as the sections exist; pullHelper carries RefreshCallback as
		// its callback.
		dataManager.execute(pullHelper);
	}
	/**
	 * Requests one recommendation section. For type "group" the URL is API_BASE_URL +
	 * "/recommend/list?type=group"; the type is put into the query unescaped, and the same string
	 * is also handed to RecommendListCallback.
	 */
	public void loadRecommends(String type) {

		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/recommend/list"
				+ "?type=" + type;
		httpClient.get(url, params, new RecommendListCallback(this, type));


	}

	/**
	 * An empty string returns early and leaves the current strip unchanged. Each array entry is
	 * parsed twice: first as a whole Recommend, then its "object" field is parsed again with the
	 * user object type and stored in object_no. Entries whose object_type is not "user" are
	 * dropped. Any exception, including a null json or a null object_type, is caught and printed,
	 * and the old list is kept because it is only cleared after the loop ends.
	 */
	public void parseUserRecommends(String json) {
		try {
			if (json.equals(""))
				return;

			Gson gson = new Gson();
			List<Recommend> parsed = new ArrayList<Recommend>();
			Type recommendType = new UserRecommendType(this).getType();
			Type userObjectType = new UserObjectType(this).getType();
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray("recommends");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				String itemStr = jsonArr.getString(i);
				Recommend item = gson.fromJson(itemStr, recommendType);
				if (item.object_type.equals("user")) {
					item.object_no = gson.fromJson(obj.getString("object"), userObjectType);
					parsed.add(item);
				}
			}
			// Clear and refill happen only after every entry parsed, so a failure part-way through
			// leaves the adapter's earlier data in place.
			userRecommends.clear();
			userRecommends.addAll(parsed);
			userAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as parseUserRecommends, but only entries with object_type "group" are kept and
	 * their "object" field is parsed with the group object type before the group strip is
	 * refreshed.
	 */
	public void parseGroupRecommends(String json) {
		try {
			if (json.equals(""))
				return;

			Gson gson = new Gson();
			List<Recommend> parsed = new ArrayList<Recommend>();
			Type recommendType = new GroupRecommendType(this).getType();
			Type groupObjectType = new GroupObjectType(this).getType();
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray("recommends");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				String itemStr = jsonArr.getString(i);
				Recommend item = gson.fromJson(itemStr, recommendType);

				if (item.object_type.equals("group")) {
					item.object_no = gson.fromJson(obj.getString("object"), groupObjectType);
					parsed.add(item);
				}
			}

			groupRecommends.clear();
			groupRecommends.addAll(parsed);
			groupAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as parseUserRecommends, keeping only "star" entries and parsing their "object"
	 * field with the star object type for the star strip.
	 */
	public void parseStarRecommends(String json) {
		try {
			if (json.equals(""))
				return;
			List<Recommend> parsed = new ArrayList<Recommend>();
			Gson gson = new Gson();
			Type recommendType = new StarRecommendType(this).getType();
			Type starObjectType = new StarObjectType(this).getType();
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray("recommends");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				String itemStr = jsonArr.getString(i);
				Recommend item = gson.fromJson(itemStr, recommendType);
				if (item.object_type.equals("star")) {
					item.object_no = gson.fromJson(obj.getString("object"), starObjectType);
					parsed.add(item);
				}
			}

			starRecommends.clear();
			starRecommends.addAll(parsed);
			starAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns false without calling super, so the default key handling of Activity.onKeyDown is
	 * skipped for every key and each key-down is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;

	}
	@Override
	public void onClick(View v) {
		// Only views with the id hlistview_item are handled; such a view must carry its Recommend
		// as its tag, or the cast and the object_type check fail.
		switch (v.getId()) {
		case R.id.hlistview_item:

			Recommend recommend = (Recommend) v.getTag();			
			// The three type checks are separate ifs, and each one puts object_no into the extras
			// under a different key ("group", "star" or "user") for its target activity; an
			// unknown type opens nothing.
			if (recommend.object_type.equals("group")) {
				
				Intent intent1 = new Intent(this ,GroupDetail.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("group", recommend.object_no);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			}
			if (recommend.object_type.equals("star")) {
				Intent intent1 = new Intent(this, BeautyInfo.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("star", recommend.object_no);
				intent1.putExtras(bundle1);
				startActivity(intent1);

			}
			if (recommend.object_type.equals("user")) {
				Intent intent=new Intent(this,SetPersonCenter.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("user", recommend.object_no);
				intent.putExtras(bundle);
				this.startActivity(intent);
			}

			break;

		default:
			break;
		}
	}

	/*----------------------------------热门话题部分（topic）---------------------------------------------*/	

	public void requestHeadlines() {
		// Requests the headline list with type today_headline; the response is handled by
		// HeadlineCallback.
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/recommend/list"
				+ "?type=" + "today_headline";
		httpClient.get(url, params, new HeadlineCallback(this));
	}

	/**
	 * Unlike the strip parsers, this clears headlineMaps and headlineRecommends before parsing, so
	 * a failure part-way leaves only the entries read so far. Both lists get one element per
	 * "topic" entry in the same step, so index i in one matches index i in the other, and
	 * headlineIndex can be used on headlineRecommends for the page shown from headlineMaps.
	 */
	public void parseHeadlines(String json) {
		try {
			if (json.equals(""))
				return;
			headlineMaps.clear();
			headlineRecommends.clear();
			Gson gson = new Gson();
			Type recommendType = new TopicRecommendType(this).getType();
			Type topicObjectType = new TopicObjectType(this).getType();
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray("recommends");
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				String itemStr = jsonArr.getString(i);
				Recommend item = gson.fromJson(itemStr, recommendType);
				if (item.object_type.equals("topic")) {
					item.object_no = gson.fromJson(obj.getString("object"), topicObjectType);
					Map<String, Object> map = new HashMap<String, Object>();
					// The cast holds because object_no was just parsed with the topic object type
					// for an entry whose object_type is "topic".
					Topic topic = (Topic) (item.object_no);
					String titleStr = topic.title;
					String contentStr = topic.content;
					map.put("title", titleStr);
					map.put("content", contentStr);
					headlineMaps.add(map);
					headlineRecommends.add(item);
				}
			}

			// The pager shows at most its five pages; further entries stay in both lists but never
			// get a page.
			headlinePager.showHeadlines(headlineMaps);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	/**
	 * Inflates the banner header, adds it to the list and wires single taps on its view pager to
	 * BannerTouchListener. BannerPager is created only if it does not exist yet, but initPager
	 * runs on every call and rebinds it to the header just added.
	 */
	public void addBannerHeader() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_group_square_first, null);
		bannerView = view;
		listView.addHeaderView(view);

		SquareChildViewPager viewPager = (SquareChildViewPager) view
				.findViewById(R.id.viewPager);


		viewPager.setOnSingleTouchListener(new BannerTouchListener(this));
		if (bannerPager == null) {
			bannerPager = new BannerPager();//这里相当于一个pager的minipager

		}
		bannerPager.initPager(this,bannerView);
	}



	/**
	 * Builds the headline header the same way as addBannerHeader, with HeadlineTouchListener for
	 * taps and a lazily created HeadlinePager bound to the new view.
	 */
	public void addHeadlineHeader() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_square_today_headline, null);
		headlineView = view;
		listView.addHeaderView(view);


		SquareChildViewPager viewPager = (SquareChildViewPager) view
				.findViewById(R.id.viewPager);
		viewPager.setOnSingleTouchListener(new HeadlineTouchListener(this));
		if (headlinePager == null) {
			headlinePager = new HeadlinePager();
		}
		headlinePager.initPager(this,view);
	}

	/**
	 * Opens the topic at headlineIndex, which is the page last selected in HeadlinePager, not
	 * always the first entry. With three headlines and headlineIndex 4, the size check returns and
	 * nothing opens.
	 */
	public void openFirstHeadline() {
		Map<String, Object> map = new HashMap<String, Object>();
		// 当前页可能没有对应的数据
		if(headlineRecommends.size() <= headlineIndex)
		return;
		// Entries in headlineRecommends all come from parseHeadlines, which adds only topics, so
		// the type check here passes for any element it added.
		Recommend recommend = headlineRecommends.get(headlineIndex);		
		if (recommend != null && recommend.object_type.equals("topic")) {
			Topic topic = (Topic) recommend.object_no;
	
			Intent intent = new Intent(this ,InvitationDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("topic", topic);
			bundle.putString("id", topic.id);
			intent.putExtras(bundle);
			// The result comes back to onActivityResult with request code 301.
			startActivityForResult(intent, 301);
		}
	}

	/**
	 * Asks for the banner list with skip=0 and limit=4, which matches the four banner pages, and
	 * show_words=true; the words end up in Recommend.show_words, which showRecommends passes to
	 * the page dots.
	 */
	public void requestBannerRecommends(){
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/recommend/list"
				+ "?type="+ "ad_group_index&skip=0&limit=4"+"&show_words=true";
		httpClient.get(url, params, new BannerCallback(this));
	}

	/**
	 * An empty string returns without clearing, so the earlier banner stays. Otherwise the list is
	 * cleared and every entry is kept, whatever its type; object_no is reparsed with the star,
	 * group or topic type only for those three types. If bannerPager does not exist yet it is
	 * created and bound to bannerView, which addBannerHeader sets, before the new list is shown.
	 */
	public void parseBannerRecommends(String json) {
		try {
			if (json.equals(""))
				return;

			bannerRecommends.clear();
			Gson gson = new Gson();
			Type starObjectType = new BannerStarType(this).getType();
			Type topicObjectType = new BannerTopicType(this).getType();
			Type groupObjectType = new BannerGroupType(this).getType();
			Type recommendType = new BannerListType(this).getType();
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArr = jsonObj.getJSONArray("recommends");
			if(bannerRecommends.size()<=3){
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject obj = jsonArr.getJSONObject(i);
				String itemStr = jsonArr.getString(i);
				Recommend item = gson.fromJson(itemStr, recommendType);
				if (item.object_type.equals("star")) {
					item.object_no = gson.fromJson(obj.getString("object"), starObjectType);
				} else if (item.object_type.equals("group")) {
					item.object_no = gson.fromJson(obj.getString("object"), groupObjectType);
				} else if (item.object_type.equals("topic")) {
					item.object_no = gson.fromJson(obj.getString("object"), topicObjectType);
				}
				// Entries of any other type are still added, with object_no as parsed by the
				// generic recommend type.
				bannerRecommends.add(item);
			}
			if (bannerPager == null) {
				bannerPager = new BannerPager();
				bannerPager.initPager(this,bannerView);
			}
			// showRecommends fills at most four pages; entries past the fourth are kept in
			// bannerRecommends but get no page.
			bannerPager.showRecommends(bannerRecommends);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the banner entry at bannerIndex, the page last selected in BannerPager, and logs a
	 * BANNER_GROUP analytics event with value 0 whose single key names the type. A bannerIndex at
	 * or past the list size, such as 3 with only two banners, returns without doing anything.
	 */
	public void onBannerClick() {
		Map<String, String> kvs = new HashMap<String, String>();
		// 当前页可能没有对应的数据
		if(bannerRecommends.size() <= bannerIndex)
		return;
		Recommend recommend = bannerRecommends.get(bannerIndex);
		if (recommend != null ) {
			if (recommend.object_type.equals("star")) {
				Star star = null;
				// A failed cast or a null object falls back to an empty Star so the analytics name
				// can still be read; the intent still receives the original object_no.
				try {
					star = (Star) recommend.object_no;
					if (star == null)
						star = new Star();
				} catch (Exception e) {
					e.toString();
					star = new Star();
				}
				kvs.put("Star", star.names);
				MobclickAgent.onEventValue(this, "BANNER_GROUP", kvs, 0);
				
				Intent intent1 = new Intent(this,
						BeautyInfo.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("star", recommend.object_no);
				intent1.putExtras(bundle1);
				startActivity(intent1);
			} else if (recommend.object_type.equals("group")) {
				Group group = (Group) recommend.object_no;
				kvs.put("Group", group.title);
				MobclickAgent.onEventValue(this, "BANNER_GROUP", kvs, 0);
				Intent intent = new Intent(this, GroupDetail.class);			
				Bundle bundle = new Bundle();
				bundle.putSerializable("group", group);
				intent.putExtras(bundle);
				startActivity(intent);
			} else if (recommend.object_type.equals("topic")) {
				Topic topic = (Topic) recommend.object_no;
				String titleStr = topic.title;
				// The analytics value is cut to 15 characters: a 20-character title is sent as its
				// first 15 characters, while a title of 15 or fewer is sent whole.
				if (titleStr.length() > 15)
					titleStr = titleStr.substring(0, 15);
				kvs.put("Topic", titleStr);
				MobclickAgent.onEventValue(this, "BANNER_GROUP", kvs, 0);
		
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("topic", topic);
				bundle.putString("id", topic.id);
				intent.putExtras(bundle);
				// Uses request code 301, which onActivityResult matches to write the returned
				// topic back into the cached lists.
				startActivityForResult(intent, 301);

			}

		}
	}

	/**
	 * Handles only request code 301 with result code 302 or 304 and non-null data. The returned
	 * Topic replaces the first cached entry with the same id in headlineRecommends, then the first
	 * in bannerRecommends; the pagers' views are not redrawn here. Any exception, such as a
	 * missing "topic" extra, is caught and printed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			if (requestCode == 301) {
				if (resultCode == 302 || resultCode == 304) {
					if (data != null) {
						Bundle bundle = data.getExtras();
						Topic topic = (Topic) bundle
								.getSerializable("topic");
						int size1 = headlineRecommends.size();
						// Every headline entry is cast to Topic without a type check, relying on
						// parseHeadlines adding only topics.
						for (int i = 0; i < size1; i++) {
							Topic tmp = (Topic) headlineRecommends
									.get(i).object_no;
							if (tmp.id.equals(topic.id)) {
								headlineRecommends.get(i).object_no = (AdObject) topic;
								break;
							}
						}

						int size2 = bannerRecommends.size();
						// The banner list mixes stars, groups and topics, so object_type is
						// checked before the cast.
						for (int i = 0; i < size2; i++) {
							if (bannerRecommends.get(i).object_type
									.equals("topic")) {
								Topic tmp = (Topic) bannerRecommends
										.get(i).object_no;
								if (tmp.id.equals(topic.id)) {
									bannerRecommends.get(i).object_no = (AdObject) topic;
									break;
								}
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}






	// 广告位pager
	class BannerPager implements ViewPager.OnPageChangeListener {
		/**
		 * 小组广场 banner Pager
		 */
		SquareChildViewPager viewPager;
		private View[] pageViews;
		private LayoutInflater inflater;
		private SecStatesBar pointsBar;
		private ImageDownloader imageLoader = null;
		/**
		 * Number of banner pages; imageViews, loadingViews and pageViews all have this length, and
		 * pageWords is sized 4 to match.
		 */
		private int imageCount = 4;
		private MyImageView[] imageViews = new MyImageView[imageCount];
		private View[] loadingViews = new View[imageCount];
		/**
		 * This array is given to SecStatesBar in initPager, and showRecommends writes each
		 * banner's show_words into it by page index.
		 */
		private String[] pageWords = new String[4];

		/**
		 * Computed in initPager as width × 28 / 72; for a width of 720 this is 280 pixels.
		 */
		private int bannerHeight;


		/**
		 * Fills up to imageCount pages from the list: with six recommends only the first four are
		 * used, and with two only pages 0 and 1 change. Each image view keeps its Recommend in
		 * param1 and loads the poster at full width and bannerHeight, showing loadingView while it
		 * loads. initPager must have run first, since imageLoader and the view arrays are set
		 * there.
		 */
		public void showRecommends(List<Recommend> recommends) {
			int imageWidth = FieldSizeConfig.getInstance().width;
			for (int i = 0; i < recommends.size() && i != imageCount; i++) {
				Recommend recommend = recommends.get(i);
				if (recommend == null)
					recommend = new Recommend();
				pageWords[i] = recommend.show_words;
				String url = recommend.object_no.getPoster().url;

				MyImageView imageView = imageViews[i];
				imageView.param1 = recommends.get(i);
				View loadingView = loadingViews[i];
				imageLoader.displayWithPlaceholder(imageView, url, imageWidth, bannerHeight,
						0, 0, loadingView);
				Log.e("banner url", url);
			}
			// Refreshes the dots and words for the page already in view, since onPageSelected does
			// not fire when data arrives.
			pointsBar.setSelected(bannerIndex);
		}
		/**
		 * Sizes the pager to bannerHeight, inflates one image page for each of the four slots,
		 * binds the four dots and the text view to a SecStatesBar, and attaches the looping
		 * adapter. Calling it again replaces every view, array slot and imageLoader it sets.
		 */
		protected void initPager(Context context ,View view ) {
			viewPager = (SquareChildViewPager) view.findViewById(R.id.viewPager);
			inflater = LayoutInflater.from(context);

			bannerHeight = (int) (FieldSizeConfig.getInstance().width * 28.0f / 72.0f);

			imageLoader = new ImageDownloader(context);
			int imageWidth = FieldSizeConfig.getInstance().width;
			
			ViewGroup.LayoutParams params = viewPager.getLayoutParams();
			params.height = bannerHeight;
			viewPager.setLayoutParams(params);

			Log.e("height",
					bannerHeight + ", " + FieldSizeConfig.getInstance().width + ", "
							+ FieldSizeConfig.getInstance().height);

			pageViews = new View[imageCount];
			imageLoader.setLoadType(0);
			imageLoader.setErrorResId(R.drawable.image_error);
			int[] imageIds = { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4 };

			for (int i = 0; i < pageViews.length; i++) {
				View imageLayout = inflater.inflate(R.layout.img_viewpager,
						null);
				MyImageView imageView = (MyImageView) imageLayout
						.findViewById(R.id.img_res);
				// Each inflated page has the same img_res id, so each image is given its own id
				// from imageIds to keep the four apart.
				imageView.setId(imageIds[i]);


				View loadingView = imageLayout
						.findViewById(R.id.img_loading);
				imageViews[i] = imageView;
				loadingViews[i] = loadingView;
				pageViews[i] = imageLayout;
			}


			ImageView img_point1 = (ImageView) view
					.findViewById(R.id.img_point1);

			ImageView img_point2 = (ImageView) view
					.findViewById(R.id.img_point2);

			ImageView img_point3 = (ImageView) view
					.findViewById(R.id.img_point3);

			ImageView img_point4 = (ImageView) view
					.findViewById(R.id.img_point4);

			TextView text_info = (TextView) view
					.findViewById(R.id.text_info);

			ImageView[] imgs = { img_point1, img_point2, img_point3,
					img_point4 };

			pointsBar = new SecStatesBar(text_info, imgs, pageWords);

			viewPager.setAdapter(new BannerPagerAdapter());
			viewPager.setOnPageChangeListener(this);
			// Starting at item 400 of an unbounded count leaves room to swipe both ways; 400 % 4 =
			// 0, so the first banner is shown first.
			viewPager.setCurrentItem(400);

		}
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Maps the unbounded position back to a page: position 403 gives page 3, which becomes
			// bannerIndex for onBannerClick.
			pointsBar.setSelected(arg0 % 4);
			bannerIndex = arg0 % 4;
		}
		public class BannerPagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				
				// The count is effectively unbounded so the pager can loop; positions are reduced
				// modulo the page count in both methods below.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				
				// instantiateItem returns the page view itself, so identity comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) { 
				
				((ViewPager) container).removeView(pageViews[position % pageViews.length]);
			}

			/**
			 * The same four views are reused for every position: position 401 adds pageViews[1],
			 * and destroyItem removes the view for the same modulo.
			 */
			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(pageViews[position % pageViews.length], 0);		
				MyImageView curImageView = (MyImageView) container.findViewById(R.id.img_res); 
				return pageViews[position % pageViews.length];

			}
		} 
	}

	/**
	 * Works like BannerPager with five text pages in place of four images: each page holds a title
	 * and a content view, and the selected page is stored in headlineIndex for openFirstHeadline.
	 */
	class HeadlinePager implements ViewPager.OnPageChangeListener {
		private SquareChildViewPager viewPager;
		private View[] pageViews;
		private LayoutInflater inflater;
		private SecStatesBar pointsBar;

		private int pageCount = 5;
		private TextView[] titleViews = new TextView[pageCount];
		private TextView[] contentViews = new TextView[pageCount];
		public void showHeadlines(ArrayList<Map<String, Object>> list) {

			// Writes at most five entries; pages past the end of the list keep the text they
			// already had.
			for (int i = 0; i < list.size() && i != pageCount; i++) {
				titleViews[i].setText((String) list.get(i).get("title"));
				contentViews[i].setText((String) list.get(i).get("content"));
			}
		}




		/**
		 * Inflates five text pages, binds five dots and a text view to a SecStatesBar built
		 * without page words, and starts at item 400, which is page 0 because 400 % 5 = 0.
		 */
		protected void initPager(Context context ,View view ) {

			viewPager = (SquareChildViewPager) view
					.findViewById(R.id.viewPager);

			inflater = LayoutInflater.from(context);

			pageViews = new View[pageCount];
			for (int i = 0; i < pageViews.length; i++) {
				View textLayout = inflater.inflate(
						R.layout.text_viewpager, null);
				TextView titleView = (TextView) textLayout
						.findViewById(R.id.text);

				TextView contentView = (TextView) textLayout
						.findViewById(R.id.content);

				titleViews[i] = titleView;
				contentViews[i] = contentView;
				pageViews[i] = textLayout;
			}

			ImageView img_point1 = (ImageView) view
					.findViewById(R.id.img_point1);

			ImageView img_point2 = (ImageView) view
					.findViewById(R.id.img_point2);

			ImageView img_point3 = (ImageView) view
					.findViewById(R.id.img_point3);

			ImageView img_point4 = (ImageView) view
					.findViewById(R.id.img_point4);

			ImageView img_point5 = (ImageView) view
					.findViewById(R.id.img_point5);

			TextView text_info = (TextView) view
					.findViewById(R.id.text_info);

			ImageView[] imgs = { img_point1, img_point2, img_point3,
					img_point4, img_point5 };

			pointsBar = new SecStatesBar(text_info, imgs);

			viewPager.setAdapter(new HeadlinePagerAdapter());
			viewPager.setOnPageChangeListener(this);
			viewPager.setCurrentItem(400);

		}
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Position 403 gives page 3; headlineIndex then selects the same element of
			// headlineRecommends that parseHeadlines placed on that page.
			pointsBar.setSelected(arg0 % 5);
			headlineIndex = arg0 % 5;
		}
		public class HeadlinePagerAdapter extends PagerAdapter {

			@Override
			public int getCount() {
				// Unbounded like the banner adapter; each position maps to pageViews[position %
				// 5], so position 402 shows page 2.
				return Integer.MAX_VALUE;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) { 
				((ViewPager) container).removeView(pageViews[position % pageViews.length]);
			}

			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(pageViews[position % pageViews.length], 0);

				return pageViews[position % pageViews.length];

			}

		}

	}



}
