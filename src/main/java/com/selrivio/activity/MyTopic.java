/*
 * Shows the topics created by the user passed in the launching intent, as a pull-to-refresh list
 * inside a one-page ViewPager. onCreate must call initViewPager, then initServices, then
 * initTopicList. The list is looked up inside the inflated page, and its first load runs through
 * the DataManager that initServices fetches. Pull gestures and the two ListLoader callbacks lead
 * back into loadTopics, which sends a GET whose response handler receives the same loader task.
 * Paging is cursor based: a load-more request carries the create_time of the last topic already
 * held in topics.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrivio.R;
import com.selrivio.adapter3.PosterListAdapter;
import com.selrivio.invitation.adapter.InvitationDraweeAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.topic.Poster;
import com.selrivio.model.topic.Topic;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MyTopic extends YlActivity implements View.OnClickListener {

	private ViewPager viewPager; // viewPager
	private List<View> views;// Tab页面列表
	private ViewPagerAdapter adapter;// ViewPager适配器
	private View topicPage;// 各个页面
	private View replyPage;// 各个页面

	ListLoader topicRefresher;
	ListLoader topicLoader;
	ListLoader replyRefresher;
	ListLoader replyLoader;

	PullListView topicListView = null;
	InvitationDraweeAdapter topicListAdapter = null;
	List<Poster> posters = new ArrayList<Poster>();
	List<Poster> posterCache = null;
	PullListView replyListView = null;
	PosterListAdapter replyListAdapter = null;
	int topicPageSize = 10;
	Handler handler = new Handler();

	ArrayList<Topic> topics = new ArrayList<Topic>();
	List<Topic> topicCache = null;
	DataManager syncManager = null;
	private HttpClient2 requestManager = null;

	User user = null;
	int replyPageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_topic);
		// The intent must carry a Serializable "user" extra; its id is sent as user_id by
		// loadTopics and loadReplies.
		user = (User) this.getIntent().getExtras().getSerializable("user");
		initViewPager();
		initServices();
		initTopicList();
	}

	public void initTopicList() {
		// The list is searched for inside topicPage, not the activity layout, so initViewPager
		// must already have inflated that page.
		topicListView = (PullListView) topicPage.findViewById(R.id.mListView);
		topicListView.setPullRefreshEnable(true);
		topicListView.setPullLoadEnable(true);
		View header = LayoutInflater.from(this).inflate(
				R.layout.view_header_margin_top, null);
		topicListView.addHeaderView(header);
		// The int array names the views in item_invitation_hot that the adapter fills: title,
		// content, user name, time, message count and six image slots.
		topicListAdapter = new InvitationDraweeAdapter(this, topics,
				R.layout.item_invitation_hot, new int[] { R.id.text_title,
						R.id.text_content, R.id.text_user_name,
						R.id.text_time, R.id.text_msg_num, R.id.image1,
						R.id.image2, R.id.image3, R.id.image4, R.id.image5,
						R.id.image6 });
		topicListView.setAdapter(topicListAdapter);

		// Refresh and load-more each get their own ListLoader, with a callback bound to this
		// activity.
		topicRefresher = new ListLoader();
		topicRefresher.callback = new TopicRefreshCallback2(this);

		topicLoader = new ListLoader();
		topicLoader.callback = new TopicLoadMoreCallback(this);

		topicListView.setAbOnListViewListener(new TopicPullListener(this));
		// Starts the first refresh at once, so the list begins loading without a pull gesture.
		syncManager.execute(topicRefresher);
	}

	/**
	 * Builds the GET for one page of the user's created topics. With topicPageSize 10, the base
	 * query is "?limit=10&user_id=<id>". The task goes to TopicListResponseHandler2 along with the
	 * activity.
	 */
	public void loadTopics(ListLoader task, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/topic/created" + "?limit="
				+ this.topicPageSize + "&user_id=" + user.getId();
		// continue after the last loaded item
		if (!isRefresh && topics.size() > 0) {
			// Example: after a refresh has filled ten topics, a load-more reads
			// topics.get(9).create_time. URLEncoder turns spaces into "+" and colons into "%3A" so
			// the value survives in the query. A refresh, or an empty list, sends no last_sort and
			// gets the first page.
			String last_sort = topics.get(topics.size() - 1).create_time;
			url += "&last_sort=" + URLEncoder.encode(last_sort);
		}
		Log.d("test", url);
		(requestManager).get(url, params, new TopicListResponseHandler2(this,
				task));
	}



	public void initReplyList() {
		posters = new ArrayList<Poster>();
		replyListView = (PullListView) replyPage.findViewById(R.id.mListView);
		replyListView.setPullRefreshEnable(true);
		replyListView.setPullLoadEnable(true);
		View header = LayoutInflater.from(this).inflate(
				R.layout.view_header_margin_top, null);
		replyListView.addHeaderView(header);
		replyListAdapter = new PosterListAdapter(this, posters, this.user,
				R.layout.item_invitation_user_reply);
		replyListView.setAdapter(replyListAdapter);

		replyRefresher = new ListLoader();
		replyRefresher.callback = new PosterRefreshCallback(this);

		replyLoader = new ListLoader();
		replyLoader.callback = new PosterLoadMoreCallback(this);

		replyListView.setAbOnListViewListener(new PosterPullListener(this));
		syncManager.execute(replyRefresher);
	}

	/**
	 * Uses the same cursor scheme as loadTopics, against /post/replied. It is sized by
	 * replyPageSize, keyed on the last entry in posters, and answered through
	 * PosterListResponseHandler.
	 */
	public void loadReplies(ListLoader task, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/post/replied" + "?limit="
				+ this.replyPageSize + "&user_id=" + user.getId();
		// continue after the last loaded item
		if (!isRefresh && posters.size() > 0) {
			String last_sort = posters.get(posters.size() - 1).create_time;
			url += "&last_sort=" + URLEncoder.encode(last_sort);
		}
		(requestManager).get(url, params, new PosterListResponseHandler(this,
				task));
	}

	/**
	 * Fills syncManager and requestManager from their shared instances. initTopicList and the load
	 * methods use both, so this must run before them.
	 */
	public void initServices() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		syncManager = DataManager.getInstance();
		requestManager = HttpClient2.getInstance(this);
	}


	/**
	 * Only topicPage is added, so the pager holds a single page and getCount returns 1.
	 */
	public void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();
		topicPage = LayoutInflater.from(this).inflate(
				R.layout.view_homepager_left, null);
		views.add(topicPage);
		adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_left:
			viewPager.setCurrentItem(0);
			break;
		// Row views carry their model in the tag. A Topic opens its detail by id; a Poster opens
		// its parent topic and passes the reply's floor. Both launches use request code 301.
		case R.id.line_parent: {
			Object tag = v.getTag();
			if (tag != null && tag instanceof Topic) {
				Topic topic = (Topic) tag;
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle data = new Bundle();
				data.putString("id", topic.id);
				intent.putExtras(data);
				startActivityForResult(intent, 301);
			}
			if (tag != null && tag instanceof Poster) {
				Poster poster = (Poster) tag;
				Intent intent = new Intent(this, InvitationDetail.class);
				Bundle data = new Bundle();
				data.putString("id", poster.topic_id);
				data.putSerializable("floor", poster.floor);
				intent.putExtras(data);
				startActivityForResult(intent, 301);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Serves a fixed list of prebuilt views. instantiateItem adds the page at child index 0 and
	 * returns the view itself as the page key, so isViewFromObject compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> pages;

		public ViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

}
