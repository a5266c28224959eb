/*
 * Shows shopping activities on a three-page swipe view with one button per page, opening on the
 * middle page. onCreate picks the theme from the stored night-mode flag, works out the screen
 * density, inflates the layout and builds the pages through initViews. It then queues a
 * StartLoadTask on the handler. loadRecentActivities sends a GET whose reply goes to a
 * RecentActivitiesResponseCallback, and the two lists show whatever maps firstData and secondData
 * hold. A tap on a page's recommended item uses currentPage to pick lastActivity, currentActivity
 * or nextActivity and opens that activity's first product in ProductReviews.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.ShoppingActivity;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.activity.ProductReviews;
import com.selrivio.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ShoppingRecentActivities extends YlActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;
	/**
	 * Index of the shown page, which onClick uses to choose lastActivity (0), currentActivity (1)
	 * or nextActivity (2); it holds 0 until it is assigned.
	 */
	int currentPage;
	View firstPageView;
	ImageView firstBanner;
	View secondPageView;
	ImageView secondBanner;
	View thirdPageView;
	ImageView thirdBanner;

	private PullListView firstListView;
	private PullListView secondListView;
	SimpleAdapter firstAdapter;
	SimpleAdapter secondAdapter;
	TextView recentActivityText;
	Button lastButton;
	Button currentButton;
	Button nextButton;
	ShoppingActivity lastActivity;
	ShoppingActivity currentActivity;
	ShoppingActivity nextActivity;

	TextView secondCountDownHour;
	TextView secondCountDownMinutes;
	TextView secondCountDownSecond;
	TextView secondCountDownTag;
	TextView secondCountDownWords;
	TextView thirdCountDownHour;
	TextView thirdCountDownMinutes;
	TextView thirdCountDownSecond;
	TextView thirdCountDownTag;
	TextView thirdCountDownWords;
	Date startDate = new Date();
	Date endDate = new Date();
	Date refreshDate = new Date();
	Date lastDate = new Date();
	/**
	 * Pads to at least two digits, so 7 becomes "07" while 123 stays "123".
	 */
	DecimalFormat twoDigitFormat = new DecimalFormat("00");
	List<Map<String, Object>> firstData = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> secondData = new ArrayList<Map<String, Object>>();
	Message message = new Message();
	Runnable updateTask = new UpdateTaskRunnable(this);
	Handler handler = new RefreshHandler(this);

	private HttpClient2 httpHelper;
	ImageDownloader imageLoader = null;
	float density;
	private boolean nightMode;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The flag is read from the "FieldUser" store under "night_mode" and defaults to false;
		// the theme is set here because it must be in place before setContentView inflates the
		// views.
		nightMode = ((LuApplication) this.getApplication()).getBoolean("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		// A positive dpi in FieldSizeConfig wins over its density value: 480 dpi gives 480 / 160 =
		// 3.0, since 160 dpi is Android's baseline of one pixel per dp.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160f;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		httpHelper = HttpClient2.getInstance(this);
		imageLoader = new ImageDownloader(this);

		this.setContentView(R.layout.activity_recent);

		// initViews must run before setCurrentItem below, because it is what assigns viewPager.
		initViews();
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		lastButton = (Button) findViewById(R.id.btn_last);
		lastButton.setOnClickListener(this);
		currentButton = (Button) findViewById(R.id.btn_current);
		currentButton.setOnClickListener(this);
		// The current button starts selected to match the pager opening on page 1 below.
		currentButton.setSelected(true);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		viewPager.setCurrentItem(1);
		// Posting defers the load until after onCreate has returned and every view above exists.
		handler.post(new StartLoadTask(this));
	}

	public void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		pageViews = new ArrayList<View>();
		// Pages are inflated with no parent; the pager adapter attaches and detaches them as they
		// come into range.
		firstPageView = LayoutInflater.from(this).inflate(R.layout.view_recent_1, null);
		firstBanner = (ImageView) firstPageView.findViewById(R.id.img_banner);
		firstPageView.findViewById(R.id.recommend_item).setOnClickListener(this);
		firstListView = (PullListView) firstPageView.findViewById(R.id.mListView);
		// Each row map must use the keys name, style, num, date and time, which fill the matching
		// views of item_user_secbuy_infos; the adapter is built on firstData itself, so its rows
		// are whatever maps that list holds.
		firstAdapter = new SimpleAdapter(this, firstData, R.layout.item_user_secbuy_infos,
				new String[] { "name", "style", "num", "date", "time" }, new int[] { R.id.name, R.id.style,
						R.id.num, R.id.date, R.id.time });
		firstListView.setAdapter(firstAdapter);
		// Both pull gestures are off, so dragging the list neither refreshes it nor loads more.
		firstListView.setPullRefreshEnable(false);
		firstListView.setPullLoadEnable(false);

		secondPageView = LayoutInflater.from(this).inflate(R.layout.view_recent_2, null);
		recentActivityText = (TextView) secondPageView.findViewById(R.id.text_recent_activity);
		secondBanner = (ImageView) secondPageView.findViewById(R.id.img_banner);
		secondPageView.findViewById(R.id.recommend_item).setOnClickListener(this);
		secondListView = (PullListView) secondPageView.findViewById(R.id.mListView);
		secondAdapter = new SimpleAdapter(this, secondData, R.layout.item_user_secbuy_infos,
				new String[] { "name", "style", "num", "date", "time" }, new int[] { R.id.name, R.id.style,
						R.id.num, R.id.date, R.id.time });
		secondListView.setAdapter(secondAdapter);
		secondListView.setPullRefreshEnable(false);
		secondListView.setPullLoadEnable(false);
		secondCountDownWords = (TextView) secondPageView.findViewById(R.id.count_down_words);
		secondCountDownHour = (TextView) secondPageView.findViewById(R.id.count_down_hour);
		secondCountDownTag = (TextView) secondPageView.findViewById(R.id.count_down_tag);
		secondCountDownMinutes = (TextView) secondPageView.findViewById(R.id.count_down_minutes);
		secondCountDownSecond = (TextView) secondPageView.findViewById(R.id.count_down_second);

		thirdPageView = LayoutInflater.from(this).inflate(R.layout.view_recent_3, null);
		thirdBanner = (ImageView) thirdPageView.findViewById(R.id.img_banner);
		thirdPageView.findViewById(R.id.recommend_item).setOnClickListener(this);
		thirdCountDownWords = (TextView) thirdPageView.findViewById(R.id.count_down_words);
		thirdCountDownHour = (TextView) thirdPageView.findViewById(R.id.count_down_hour);
		thirdCountDownTag = (TextView) thirdPageView.findViewById(R.id.count_down_tag);
		thirdCountDownMinutes = (TextView) thirdPageView.findViewById(R.id.count_down_minutes);
		thirdCountDownSecond = (TextView) thirdPageView.findViewById(R.id.count_down_second);

		// The order of adding sets the page positions 0, 1 and 2 that the buttons and onClick rely
		// on.
		pageViews.add(firstPageView);
		pageViews.add(secondPageView);
		pageViews.add(thirdPageView);
		pagerAdapter = new ViewListPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new RecentPageChangeListener(this));

	}

	/** 获取近期活动 */
	public void loadRecentActivities() {
		// Sends a GET with no parameters to the API base URL plus /mall/recent_activities; nothing
		// is filled in here, since the reply goes to a RecentActivitiesResponseCallback that holds
		// this activity.
		RequestParams ajaxParams = new RequestParams();
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).append("/mall/recent_activities").toString();
		httpHelper.get(url, ajaxParams, new RecentActivitiesResponseCallback(this));
	}

	/**
	 * Pager adapter over a fixed list of prebuilt views: pages are never recreated, only added to
	 * and removed from the container.
	 */
	public class ViewListPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewListPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page from the container but keeps it in the list, so the same view is
			// put back when the page comes into range again.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserts the page at child index 0 and returns the view itself as the page key, which
			// isViewFromObject then matches by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Handles the return, help and three page buttons, and the recommended item, whose id is the
	 * same on all three pages.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_last:
			// The buttons map straight to pager positions: last to 0, current to 1, next to 2.
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_current:
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_next:
			viewPager.setCurrentItem(2);
			break;
		case R.id.recommend_item:
			Intent recommendReview = new Intent(this, ProductReviews.class);
			// The chosen product goes to ProductReviews as a Serializable under the key "goods".
			Bundle bundle = new Bundle();
			// A tap does nothing until the activity for the shown page has loaded.
			// Only its first product is opened, and a tap does nothing when it has no goods.
			if (currentPage == 0) {
				if (lastActivity != null && !lastActivity.goods.isEmpty()) {
					bundle.putSerializable("goods", lastActivity.goods.get(0));
					recommendReview.putExtras(bundle);
					this.startActivity(recommendReview);
				}
			} else if (currentPage == 1) {
				if (currentActivity != null && !currentActivity.goods.isEmpty()) {
					bundle.putSerializable("goods", currentActivity.goods.get(0));
					recommendReview.putExtras(bundle);
					this.startActivity(recommendReview);
				}
			} else if (currentPage == 2) {
				if (nextActivity != null && !nextActivity.goods.isEmpty()) {
					bundle.putSerializable("goods", nextActivity.goods.get(0));
					recommendReview.putExtras(bundle);
					this.startActivity(recommendReview);
				}
			}
			break;
		case R.id.help:
			startActivity(new Intent(this, ActivityHelp.class));
			break;
		}
	}
}
