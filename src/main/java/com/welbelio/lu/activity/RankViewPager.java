/*
 * Shows two ranking lists for one category on the two pages of a ViewPager, with two tab buttons
 * above them. The category comes from the "type" extra and sets both the tab labels and the
 * ranking type each page asks /datamining/ranking for. Each page has its own PullListView,
 * adapter, display list, parse buffer and pair of ListLoader objects, and onCreate queues a
 * refresh for both pages through the shared DataManager. Each response item becomes a Recommend
 * whose object_no is decoded by its object_type. Tapping a row opens the matching detail screen,
 * and a topic detail can send back an edited Topic that replaces the one shown.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrivio.adapter.RecommendRankAdapter;
import com.google.gson.Gson;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Recommend;
import com.selrivio.model.topic.Topic;
import com.selrivio.view.SelectButton2;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.activity.GroupDetail;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.SetPersonCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankViewPager extends YlActivity implements View.OnClickListener {

	/**
	 * Category from the launching intent's "type" extra; the tab labels and both request URLs
	 * branch on it.
	 */
	private String rankType;
	DataManager dataLoader;
	
	/**
	 * The two inflated page views in pager order: index 0 holds the left list and index 1 the
	 * right list.
	 */
	private List<View> pageViews;
	private View firstPageView;
	private View secondPageView;
	private PageAdapter pagerAdapter;
	ViewPager viewPager;

	PullListView leftListView;
	PullListView rightListView;
	RecommendRankAdapter leftAdapter;
	RecommendRankAdapter rightAdapter;
	ListLoader leftRefreshCallback;
	ListLoader leftLoadMoreCallback;
	ListLoader rightRefreshCallback;
	ListLoader rightLoadMoreCallback;
	SelectButton2 tabSelector;
	private HttpClient2 httpClient = null;
	/**
	 * Lists the two adapters display; onActivityResult searches these when an edited topic comes
	 * back.
	 */
	List<Recommend> rightRecommends=new ArrayList<Recommend>();
	List<Recommend> leftRecommends=new ArrayList<Recommend>();
	
	/**
	 * Parse buffers that parseLeftPage and parseRightPage clear and refill, so each holds only the
	 * latest response and is separate from the displayed lists.
	 */
	List<Recommend> leftLoaded=new ArrayList<Recommend>();
	List<Recommend> rightLoaded=new ArrayList<Recommend>();
	
	Handler handler = new Handler();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Extras are read before any init step because initTabs and both load methods branch on
		// rankType.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			rankType =  bundle.getString("type");
		}
		showProgressDialog();
		dataLoader = DataManager.getInstance();	
		httpClient = HttpClient2.getInstance(this);
		// The layout must be set before initTabs and initPager, which look up views in it.
		setContentView(R.layout.activity_rankview_pager);
		
		// Order matters: initPager creates leftListView and rightListView, which initLeftList and
		// initRightList then configure.
		initTabs();				
		initPager();
		initLeftList();
		initRightList();
		findViewById(R.id.btn_return).setOnClickListener(this);
	}
	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		pageViews = new ArrayList<View>();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Both pages inflate the same layout with a null parent, so each gets its own view tree
		// and its own mListView; the pager attaches them later.
		firstPageView = inflater.inflate(R.layout.view_group_main, null);
		leftListView = (PullListView) firstPageView.findViewById(R.id.mListView);
		secondPageView = inflater.inflate(R.layout.view_group_main, null);
		rightListView = (PullListView) secondPageView.findViewById(R.id.mListView);
		
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);

		pagerAdapter = new PageAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
	}
	
	/**
	 * Pager adapter over a fixed list of ready-made views: pages are never created or recycled,
	 * only attached to and detached from the container.
	 */
	public class PageAdapter extends PagerAdapter {

		private List<View> views;

		public PageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the page view but keeps it in the list, so instantiateItem can add the same
			// view again later.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself is returned as the key object, which is why isViewFromObject
			// can compare by identity.
			container.addView(views.get(position), 0);
			return views.get(position);

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	private void initLeftList() {
		// Pull-to-refresh is on and load-more is off, so the left list only reloads as a whole.
		leftListView.setPullRefreshEnable(true);
		leftListView.setPullLoadEnable(false);
		leftAdapter = new RecommendRankAdapter(this, leftRecommends, R.layout.item_rank_viewpager);
		leftListView.setAdapter(leftAdapter);
		// Two ListLoader objects carry the refresh and load-more callbacks, and the initial
		// refresh is queued at the end of this method.
		leftRefreshCallback = new ListLoader();
		leftRefreshCallback.callback = new LeftRefreshCallback(this);
		leftLoadMoreCallback = new ListLoader();
		leftLoadMoreCallback.callback = new LeftLoadMoreCallback(this);
		leftListView.setAbOnListViewListener(new LeftListListener(this));
		dataLoader.execute(leftRefreshCallback);
	}
	
	/**
	 * Picks the left page URL from rankType: group_hot, user_liked, star_hot or topic_hot. skip is
	 * not added to the URL, and isLoadMore only travels on to the response handler. An unknown
	 * rankType leaves url empty.
	 */
	public void loadLeftPage(int skip, ListLoader ph,final boolean isLoadMore) {		
		RequestParams params = new RequestParams();
		String url ="";
		if(rankType.equals("group")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"group_hot";//	小组 最热				
		}else if(rankType.equals("user")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"user_liked";//人气 获赞最多	
		}else if(rankType.equals("star")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"star_hot";//    最热	达人			
		}
		// A separate if rather than another else-if; the four values differ, so at most one branch
		// sets url.
		if(rankType.equals("topic")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"topic_hot";//	话题 最热							
		}
		httpClient.get(url, params, new LeftPageResponse(this,ph,isLoadMore));	
	}

	/**
	 * Parses a response of the form {"items":[...]} into leftLoaded. ph.callback.onLoaded() runs
	 * only if every item parses; on any exception the left list's refresh and load-more indicators
	 * are stopped instead. An empty result string does nothing at all.
	 */
	public void parseLeftPage(String result,ListLoader ph,boolean isLoadMore) {
		try {
			if (!result.equals("")) {
				// Clearing first means each response replaces the buffer rather than adding to it.
				leftLoaded.clear();
				Gson gson = new Gson();
			    // Gson type objects: one for the outer Recommend and one for each object_type it
			    // can hold.
			    Type recommendType = new LeftRecommendType(this).getType();
			    Type groupObject = new LeftGroupType(this).getType();
			    Type userObject = new LeftUserType(this).getType();
			    Type starObject = new LeftStarType(this).getType();
			    Type topicObject = new LeftTopicType(this).getType();
			    JSONObject jo = new JSONObject(result);
				JSONArray ja = jo.getJSONArray("items");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo_inside = ja.getJSONObject(i);
					// ja.getString(i) gives the item's whole JSON text, so the Recommend is
					// decoded with its "object" field included; object_no is then overwritten by
					// the typed decode below. Example: an item with object_type "topic" ends with
					// object_no decoded through topicObject.
					Recommend recommend = gson.fromJson(ja.getString(i),recommendType);
					if (recommend.object_type.equals("group")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), groupObject);
						leftLoaded.add(recommend);
					}
					if (recommend.object_type.equals("user")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), userObject);
						leftLoaded.add(recommend);
					}if (recommend.object_type.equals("star")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), starObject);
						leftLoaded.add(recommend);
					}
					if (recommend.object_type.equals("topic")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), topicObject);
						leftLoaded.add(recommend);
					}
				}
				// Reached only after the whole array parsed; a failure on item 3 of 10 leaves
				// items 0 to 2 in leftLoaded but skips this call.
				ph.callback.onLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
			leftListView.stopRefresh();
			leftListView.stopLoadMore();
		}
	}
	
	
	/**
	 * Labels the two tabs from rankType and selects the left one, which matches page 0 being shown
	 * first.
	 */
	public void initTabs() {
		Button left=(Button)findViewById(R.id.btn_left);
		Button right=(Button)findViewById(R.id.btn_right);
		//用户(人气)(获赞最多/帖子最多)  话题(最热/最新) 团子(最热 /最新) 丸子(最热/最新)
		if (rankType.equals("group")) {
			left.setText(getResources().getString(R.string.hotest_group));
			right.setText(getResources().getString(R.string.newest_group));		
		}else if(rankType.equals("user")) {
			left.setText(getResources().getString(R.string.liked_most));	
			right.setText(getResources().getString(R.string.topic_most));	
		}else if(rankType.equals("topic")) {
			left.setText(getResources().getString(R.string.hot_topic));	
			right.setText(getResources().getString(R.string.new_topic));	
		}else if(rankType.equals("star")) {
			left.setText(getResources().getString(R.string.hot_star));	
			right.setText(getResources().getString(R.string.new_star));	
		}				
		left.setSelected(true);
		Button btns[] = new Button[] { left, right };
		// Ids are listed in the same order as btns, so index 0 is the left tab and index 1 the
		// right.
		tabSelector = new TabSelectListener(this, btns, new int[] {R.id.btn_left,R.id.btn_right });
	}
	/**
	 * Same setup as initLeftList for the right page, with its own adapter, list and callbacks; its
	 * refresh is queued right after the left one.
	 */
	private void initRightList() {
		rightListView.setPullRefreshEnable(true);
		rightListView.setPullLoadEnable(false);	
		rightAdapter = new RecommendRankAdapter(this, rightRecommends, R.layout.item_rank_viewpager);
		rightListView.setAdapter(rightAdapter);
		
		rightRefreshCallback = new ListLoader();
		rightRefreshCallback.callback = new RightRefreshCallback(this);
		rightLoadMoreCallback = new ListLoader();
		rightLoadMoreCallback.callback = new RightLoadMoreCallback(this);
		rightListView.setAbOnListViewListener(new RightListListener(this));
		dataLoader.execute(rightRefreshCallback);
	}
	
	/**
	 * Right page URL: group_new, user_post, star_new or topic_new for the same four categories; an
	 * unknown rankType leaves url empty.
	 */
	public void loadRightPage(int skip, ListLoader ph,final boolean isLoadMore) {		
		RequestParams params = new RequestParams();
		String url ="";
		if(rankType.equals("group")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"group_new";//	小组最新					
		}else if(rankType.equals("user")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"user_post";//人气 帖子最多								
		}else if(rankType.equals("star")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"star_new";
		}
		if(rankType.equals("topic")){
			url= ApiConfig.API_BASE_URL+"/datamining/ranking"+"?type="+"topic_new";//话题  最新									
		}
		httpClient.get(url, params, new RightPageResponse(this,ph,isLoadMore));	
	}
	/**
	 * Mirrors parseLeftPage but fills rightLoaded and stops the right list's indicators on
	 * failure.
	 */
	public void parseRightPage(String result,ListLoader ph,boolean isLoadMore) {
		try {
			if (!result.equals("")) {
				rightLoaded.clear();
				Gson gson = new Gson();
			    Type recommendType = new RightRecommendType(this).getType();
			    Type groupObject = new RightGroupType(this).getType();
			    Type userObject = new RightUserType(this).getType();
			    Type starObject = new RightStarType(this).getType();
			    Type topicObject = new RightTopicType(this).getType();
			    JSONObject jo = new JSONObject(result);
				JSONArray ja = jo.getJSONArray("items");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo_inside = ja.getJSONObject(i);
					Recommend recommend = gson.fromJson(ja.getString(i),recommendType);
									
					if (recommend.object_type.equals("group")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), groupObject);
						rightLoaded.add(recommend);
					}
					if (recommend.object_type.equals("user")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), userObject);
						rightLoaded.add(recommend);
					}
					if (recommend.object_type.equals("star")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), starObject);
						rightLoaded.add(recommend);
					}
					if (recommend.object_type.equals("topic")) {
						recommend.object_no  = gson.fromJson(jo_inside.getString("object"), topicObject);
						rightLoaded.add(recommend);
					}
				}
				
				ph.callback.onLoaded();
			}
		} catch (Exception e) {
			e.printStackTrace();
			rightListView.stopRefresh();
			rightListView.stopLoadMore();
		}
	}
	
	
	/**
	 * Handles the return from a topic detail opened with request code 301. For result code 302 or
	 * 304, the returned Topic replaces the first entry whose topic id matches. The loop walks both
	 * lists in step up to the longer size, checks left before right at each index, and stops after
	 * one replacement. Example: left has 5 items and right 8; len is 8 and indices 5 to 7 check
	 * only the right list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null){
			if (requestCode == 301 && (resultCode == 302||resultCode == 304))
			{	
				try {
					Topic topic = (Topic)data.getExtras().getSerializable("topic");
					
					int len = Math.max(leftRecommends.size(), rightRecommends.size());
					
					for (int i = 0; i < len; i++) {
						// The i < size guards let the shorter list drop out, and object_no is cast
						// to Topic only after object_type is confirmed as topic.
						if (i < leftRecommends.size() && leftRecommends.get(i).object_type.equals("topic")&&((Topic)leftRecommends.get(i).object_no).id .equals(topic.id)) {
							leftRecommends.get(i).object_no = topic;
							// Only the adapter whose list changed is refreshed.
							leftAdapter.notifyDataSetChanged();
							break;
						}else if (i < rightRecommends.size() && rightRecommends.get(i).object_type.equals("topic")&&((Topic)rightRecommends.get(i).object_no).id .equals(topic.id)) {
							rightRecommends.get(i).object_no = topic;
							rightAdapter.notifyDataSetChanged();
							break;
						}
					
					}
					
				} catch (Exception e) {
					// Any failure, such as missing extras, is logged and both lists stay as they
					// were.
					e.printStackTrace();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Handles the back button and taps on rank rows. A row's Recommend is read from the tapped
	 * view's tag, and object_type picks both the detail screen and the extra key for object_no.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:					
			this.finish();	
			break;
		case R.id.item_click:
			
			Recommend  recommend = (Recommend)v.getTag();
			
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
			if (recommend.object_type.equals("topic")) {
				Topic topic = (Topic) recommend.object_no;
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle mBundle = new Bundle();					
				mBundle.putSerializable("topic",topic);
				// The topic screen gets the Topic object and also its id as a separate string.
				mBundle.putString("id", topic.id);
				intent.putExtras(mBundle);					
				// Started for result with code 301 so onActivityResult can put the edited topic
				// back into the list.
				startActivityForResult(intent, 301);
			}
			
			break;
		default:
			break;
		}
	}
}
