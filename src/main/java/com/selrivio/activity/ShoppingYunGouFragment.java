/*
 * Hosts two pull-to-refresh lists in a two-page ViewPager with matching tabs. The first list
 * fetches clouds from /mall/clouds by skip and limit, and the second fetches reward records from
 * /mall/cloud_reward_list, paged by the last record's show_time. For each list the callbacks' deal
 * handlers parse a page into a buffer and then merge it into the displayed list. A Handler, a
 * Runnable and one shared Message form the countdown loop that updates visible reward rows through
 * showCountdown.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.CloudAdapter;
import com.selrivio.adapter.CloudRecordAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Cloud;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.zero.pullview.PullListView;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShoppingYunGouFragment extends Fragment implements
		OnClickListener {
	/**
	 * Package-visible so that the callbacks and handlers in this package can stop refresh and
	 * load-more and toggle load-more directly.
	 */
	PullListView firstListView, secondListView;
	CloudAdapter firstAdapter;
	CloudRecordAdapter secondAdapter;

	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	private View firstPage, secondPage;
	TextView leftTab,rightTab;
	private HttpClient2 httpClient;
	private int pageIndex;

	/**
	 * firstClouds is the list given to firstAdapter, and the handlers clear and refill it in place
	 * before notifying. firstBuffer holds each freshly parsed page until it is merged.
	 */
	List<Cloud> firstClouds = new ArrayList<Cloud>(), firstBuffer = new ArrayList<Cloud>();
	List<Cloud> secondClouds = new ArrayList<Cloud>(), secondBuffer = new ArrayList<Cloud>();
	/**
	 * Sent as the limit of every request and used by the handlers as the full-page mark. A shorter
	 * page disables load-more.
	 */
	int pageSize = 10;
	private View rootView = null;

	DecimalFormat timeFormat = new DecimalFormat("00");
	/**
	 * Reused for every tick by CountdownTicker, which hands it straight to handleMessage instead
	 * of sending it through the message queue.
	 */
	Message message = new Message();
	/**
	 * handler and countdownTask point at each other through this fragment: the task runs the
	 * handler's tick, and the tick posts the task again.
	 */
	Handler handler = new CountdownHandler2(this);
	Runnable countdownTask = new CountdownTicker(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are inflated and wired only once per fragment instance. Later calls reuse
		// rootView, so the lists, adapters and loaded data are kept.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_shopping_yungou,container, false);
			rootView.findViewById(R.id.imgbtn_help_yungou).setOnClickListener(this);
			httpClient = HttpClient2.getInstance(getActivity());
			leftTab = (TextView) rootView.findViewById(R.id.btn_left);
			rightTab = (TextView) rootView.findViewById(R.id.btn_right);
			leftTab.setOnClickListener(this);
			rightTab.setOnClickListener(this);
			leftTab.setSelected(true);
			initViewPager();
			initFirstList();
			initSecondList();
		}
		// A reused rootView can still be attached to its previous container. Android rejects
		// adding a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the first page of both lists, replacing whatever they held.
		loadClouds(0, true);
		loadRewardList(0, true);
	}

	public void initViewPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		pageViews = new ArrayList<View>();
		firstPage = LayoutInflater.from(getActivity()).inflate(R.layout.viewpage_listview, null);
		secondPage = LayoutInflater.from(getActivity()).inflate(R.layout.viewpage_listview, null);

		pageViews.add(firstPage);
		pageViews.add(secondPage);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));

	}

	private void initFirstList() {
		firstAdapter = new CloudAdapter(this, firstClouds);
		firstListView = (PullListView) firstPage.findViewById(R.id.mListView);
		firstListView.setAdapter(firstAdapter);
		firstListView.setAbOnListViewListener(new FirstListLoadListener(this));
	}

	/**
	 * skip is the number of clouds already shown, or 0 for a refresh. For example, with 20 shown,
	 * load-more requests skip=20&limit=10. The query lives in the URL, so params stays empty.
	 */
	public void loadClouds(final int skip, boolean refresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL+ "/mall/clouds"+"?skip="+skip + "&limit="+ pageSize;
		httpClient.get(url, params, new CloudListCallback(this, refresh));
	}

	private void initSecondList() {
		secondAdapter = new CloudRecordAdapter(this, secondClouds);
		secondListView = (PullListView) secondPage.findViewById(R.id.mListView);
		secondListView.setAdapter(secondAdapter);
		secondListView.setAbOnListViewListener(new RewardLoadListener(this));
	}

	public void loadRewardList(final int skip, boolean refresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL+ "/mall/cloud_reward_list" + "?limit=" + pageSize;
		// A non-zero skip marks a load-more, and paging then uses the URL-encoded show_time of the
		// last record as last_sort. skip comes from secondClouds' size, so the list is non-empty
		// here.
		if (skip != 0) {
			url += "&last_sort="+ URLEncoder.encode(secondClouds.get(secondClouds.size() - 1).cloud_reward.show_time);
		}
		Log.d("test", url);
		httpClient.get(url, params, new RewardListCallback(this, refresh));
	}


	/**
	 * The list only holds child views for rows on screen, so index must fall between the first and
	 * last visible positions.
	 */
	void showCountdown(String time, int index) {
		// 得到第一个显示项目,最后一个显示项目在listView中的位置
		int firstPos = secondListView.getFirstVisiblePosition();
		int lastPos = secondListView.getLastVisiblePosition();

		if (index >= firstPos&& index <= lastPos) {

			// Child views are numbered from the first visible row. For example, index 5 with
			// firstPos 3 is child 2.
			View view = secondListView.getChildAt(index - firstPos);
			if (view.getTag() instanceof CloudRecordAdapter.ViewHolder) {
				CloudRecordAdapter.ViewHolder holder = (CloudRecordAdapter.ViewHolder) view.getTag();
				holder.timeText.setText(time);
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Changing the page fires PageChangeListener, which also reloads the chosen list.
			case R.id.btn_left:
				viewPager.setCurrentItem(0);
				break;
			case R.id.btn_right:
				viewPager.setCurrentItem(1);
				break;
			// Row views with these ids carry a User or Cloud in their tag. A click whose tag is
			// missing or of another type does nothing.
			case R.id.rv_img:
				if (v.getTag() != null && v.getTag() instanceof User) {
					User user = (User) v.getTag();
					Intent intent = new Intent(getActivity(),SetPersonCenter.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.imgbtn_help_yungou:
				startActivity(new Intent(getActivity(),ShoppingYunGouHelp.class));
				break;
			case R.id.rl_item:
					Object obj = v.getTag();
					if(obj != null && obj instanceof Cloud){
						Cloud cloud = (Cloud)obj;
						Intent intent = new Intent(getActivity(), ShoppingYunGouDetail.class);
						Bundle bundle = new Bundle();
						// The detail screen gets the cloud's id and cloud_num through the extras
						// bundle.
						bundle.putSerializable("id", cloud.id);
						bundle.putInt("cloud_num", cloud.cloud_num);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				break;

		}
	}



	// 分页适配器
	public class ViewPagerAdapter extends PagerAdapter {
		/**
		 * The fixed page views built in initViewPager. The adapter only attaches them to the
		 * container and detaches them, and never creates new ones.
		 */
		private List<View> pageViews;

		public ViewPagerAdapter(List<View> mPageViews) {
			pageViews = mPageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page view itself serves as the key, which isViewFromObject matches by identity.
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

}
