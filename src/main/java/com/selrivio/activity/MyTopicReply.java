/*
 * Shows the replies posted by the intent's user, as a pull-to-refresh list on a one-page
 * ViewPager. onCreate runs initViewPager, initServices and initReplyList in that order. The list
 * lives inside the inflated replyPage, and its first load runs on the DataManager from
 * initServices. The refresh and load-more loaders, with the TopicReply callbacks and pull listener
 * bound to this activity, lead to loadReplies. loadReplies pages through /post/replied, using the
 * create_time of the last reply in replies as its cursor.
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

public class MyTopicReply extends YlActivity implements View.OnClickListener {

	private ViewPager viewPager; // viewPager
	private List<View> views;// Tab页面列表
	private ViewPagerAdapter adapter;// ViewPager适配器

	private View replyPage;// 各个页面

	private ListLoader replyRefresher;
	private ListLoader replyLoader;

	List<Poster> replies = new ArrayList<Poster>();
	List<Poster> replyCache = null;
	PullListView replyListView = null;
	PosterListAdapter replyListAdapter = null;
	private int replyPageSize = 10;

	Handler handler = new Handler();
	DataManager syncManager = null;
	private HttpClient2 requestManager = null;

	private User user = null;

	ListLoader topicRefresher;
	ListLoader topicLoader;
	int pageSize = 10;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_topic_reply);
		// A Serializable "user" extra is required; loadReplies sends its id as user_id.
		user = (User) this.getIntent().getExtras().getSerializable("user");
		initViewPager();
		initServices();
		initReplyList();
	}



	public void initReplyList() {
		// A fresh list is made before the adapter is built on it; loadReplies reads its cursor
		// from this same field.
		replies = new ArrayList<Poster>();
		// Looked up inside replyPage, so initViewPager must have inflated that page first.
		replyListView = (PullListView) replyPage.findViewById(R.id.mListView);
		replyListView.setPullRefreshEnable(true);
		replyListView.setPullLoadEnable(true);
		View header = LayoutInflater.from(this).inflate(
				R.layout.view_header_margin_top, null);
		replyListView.addHeaderView(header);
		replyListAdapter = new PosterListAdapter(this, replies, this.user,
				R.layout.item_invitation_user_reply);
		replyListView.setAdapter(replyListAdapter);

		// This list is driven by topicRefresher and topicLoader, which carry the TopicReply
		// callbacks.
		topicRefresher = new ListLoader();
		topicRefresher.callback = new TopicReplyRefreshCallback(this);

		topicLoader = new ListLoader();
		topicLoader.callback = new TopicReplyLoadMoreCallback(this);

		replyListView.setAbOnListViewListener(new TopicReplyPullListener(this));
		// Starts the first refresh as soon as the list is set up, without waiting for a pull.
		syncManager.execute(topicRefresher);

	}

	/**
	 * The page size comes from pageSize (10). After a refresh yields ten replies, a load-more
	 * appends the URL-encoded create_time of replies.get(9) as last_sort. A refresh or an empty
	 * list omits it and asks for the first page. TopicReplyResponseHandler receives the task that
	 * asked for the load.
	 */
	public void loadReplies(ListLoader task, boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/post/replied" + "?limit="
				+ this.pageSize + "&user_id=" + user.getId();
		// continue after the last loaded item
		if (!isRefresh && replies.size() > 0) {
			String last_sort = replies.get(replies.size() - 1).create_time;
			url += "&last_sort=" + URLEncoder.encode(last_sort);
		}
		Log.d("test", url);
		(requestManager).get(url, params, new TopicReplyResponseHandler(this,task));
	}

	/**
	 * Must run before initReplyList, which executes through syncManager, and before loadReplies,
	 * which uses requestManager.
	 */
	public void initServices() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		syncManager = DataManager.getInstance();
		requestManager = HttpClient2.getInstance(this);
	}


	/**
	 * view_homepager_right is the pager's only page.
	 */
	public void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		views = new ArrayList<View>();
		replyPage = LayoutInflater.from(this).inflate(
				R.layout.view_homepager_right, null);
		views.add(replyPage);
		adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// A Topic tag opens its detail by id. A Poster tag opens its parent topic and passes the
		// reply's floor. Both use request code 301.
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
	 * Each prebuilt page view is its own key. It is added at child index 0 when instantiated and
	 * removed by position when destroyed.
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
