/*
 * Shows the user's coupons on three swipeable pages (unused, used and expired). Each page is a
 * pull-to-refresh list with its own adapter, a displayed list, a staging list and a pair of
 * ListLoader tasks. onCreate must build the pager first, because initHeader and the list setups
 * use the list views it finds, and initHeader must run before the list setups because they use the
 * DataManager it fetches. requestCoupons builds a paged query for one tab, and the matching parse
 * method turns a reply into a staged page before firing the loader's callback. Header buttons
 * switch pages or open the exchange and share screens.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter.CouponAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Coupon;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.YlPreLoadPullListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityCoupon extends YlActivity implements View.OnClickListener  {

	private static String tag = "AddressManger";
	private ViewPager pager;
	private List<View> pageViews;
	private CouponPagerAdapter pagerAdapter;
	Button leftTab, middleTab, rightTab;

	// 页签一
	List<Coupon> unusedCoupons = null;
	/**
	 * Holds only the most recently parsed page, since parseUnusedCoupons clears it on every call;
	 * unusedCoupons is the list the adapter actually shows.
	 */
	List<Coupon> unusedNewCoupons = null;
	YlPreLoadPullListView unusedListView = null;
	CouponAdapter unusedAdapter = null;
	DataManager dataManager;
	/**
	 * Refresh and load-more each get their own loader, so each carries its own callback for the
	 * parse method to fire.
	 */
	ListLoader listOneRefreshTask;
	ListLoader listOneLoadTask;

	// 页签二
	List<Coupon> usedCoupons = null;
	List<Coupon> usedNewCoupons = null;
	YlPreLoadPullListView usedListView = null;
	CouponAdapter usedAdapter = null;
	ListLoader listTwoRefreshTask;
	ListLoader listTwoLoadTask;

	// 页签三
	List<Coupon> expiredCoupons = null;
	List<Coupon> expiredNewCoupons = null;
	YlPreLoadPullListView expiredListView = null;
	CouponAdapter expiredAdapter = null;
	ListLoader listThreeRefreshTask;
	ListLoader listThreeLoadTask;

	Handler handler = new Handler();

	private HttpClient2 networkClient = null;
	/**
	 * Sent as limit on every request; a reply shorter than this turns load-more off for that tab.
	 */
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);

		// Order matters: initPager finds the list views that every later step dereferences, and
		// initHeader sets dataManager before the list setups execute their loaders.
		initPager();
		initHeader();
		initUnusedList();
		initUsedList();
		initExpiredList();
	}

	public void initHeader() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_exchange_icon).setOnClickListener(this);
		findViewById(R.id.btn_grab_icon).setOnClickListener(this);

		leftTab = (Button)findViewById(R.id.btn_left);
		middleTab = (Button)findViewById(R.id.btn_middle);
		rightTab = (Button)findViewById(R.id.btn_right);

		leftTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);

		leftTab.setSelected(true);

		dataManager = DataManager.getInstance();
		networkClient = HttpClient2.getInstance(this);

		// The unused list's pull flags are set here rather than in initUnusedList, so this relies
		// on initPager having already run.
		unusedListView.setPullRefreshEnable(true);
		unusedListView.setPullLoadEnable(false);
	}

	public void initUnusedList() {
		unusedCoupons = new ArrayList<Coupon>();
		unusedNewCoupons = new ArrayList<Coupon>();

		// The adapter wraps unusedCoupons itself, so that list is what the page shows; 1 is the
		// same tab number that requestCoupons takes as ntype.
		unusedAdapter = new CouponAdapter(this, unusedCoupons, 1, false);
		unusedListView.setAdapter(unusedAdapter);

		// 设置刷新回调
		listOneRefreshTask = new ListLoader();
		listOneRefreshTask.callback = new CouponRefreshCallback(this);

		listOneLoadTask = new ListLoader();
		listOneLoadTask.callback = new CouponListCallback(this);

		// 设置加载更多回调
		unusedListView.setAbOnListViewListener(new CouponPageListener(this));

		// The first load starts at once through the refresh loader, not the load-more one.
		dataManager.execute(listOneRefreshTask);
	}

	// 加载未使用优惠券
	public void parseUnusedCoupons(String result, ListLoader tar, boolean isRefresh) {
		try {
			// The staged page is emptied first, so an empty or failed reply leaves no stale items
			// in it.
			unusedNewCoupons.clear();

			// For an empty string no callback fires at all. A null result throws at equals and
			// lands in the catch, which does fire it.
			if (!result.equals("")) {
				Gson gson = new Gson();

				Type userType = new CouponListTypeToken2(this).getType();

				JSONObject json = new JSONObject(result);
				// Only the coupons array of the JSON object is parsed; if that key is missing,
				// getString throws and control goes to the catch.
				ArrayList<Coupon> coupons = gson.fromJson(json.getString("coupons"), userType);

				// With pageSize 10, a page of 10 keeps load-more on, while a page of 7 turns it
				// off because no further page is expected.
				if (coupons.size() < pageSize) {
					unusedListView.setPullLoadEnable(false);
				} else {
					unusedListView.setPullLoadEnable(true);
				}

				// On refresh the displayed list is emptied before the new page is staged; on
				// load-more it is kept as is.
				if (isRefresh)
					unusedCoupons.clear();

				unusedNewCoupons.addAll(coupons);
				// The staged page is not copied into unusedCoupons here; the loader's callback is
				// only told that the page is ready.
				tar.callback.onLoaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Firing the callback on failure as well lets the loader finish even when the reply
			// cannot be parsed.
			tar.callback.onLoaded();
		}
	}

	// 加载已使用优惠券
	public void parseUsedCoupons(String result, ListLoader tar, boolean isRefresh) {
		// Same steps as parseUnusedCoupons, using the used tab's list view, displayed list and
		// staging list.
		try {
			usedNewCoupons.clear();

			if (!result.equals("")) {
				Gson gson = new Gson();

				Type userType = new CouponListTypeToken3(this).getType();

				JSONObject json = new JSONObject(result);
				ArrayList<Coupon> coupons = gson.fromJson(json.getString("coupons"), userType);

				if (coupons.size() < pageSize) {
					usedListView.setPullLoadEnable(false);
				} else {
					usedListView.setPullLoadEnable(true);
				}

				if (isRefresh)
					usedCoupons.clear();

				usedNewCoupons.addAll(coupons);
				tar.callback.onLoaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			tar.callback.onLoaded();
		}
	}

	// 加载过期优惠券
	public void parseExpiredCoupons(String result, ListLoader tar, boolean isRefresh) {
		// Same steps as parseUnusedCoupons, using the expired tab's list view, displayed list and
		// staging list.
		try {
			expiredNewCoupons.clear();

			if (!result.equals("")) {
				Gson gson = new Gson();

				Type userType = new ActivityCouponListTypeToken(this).getType();

				JSONObject json = new JSONObject(result);
				ArrayList<Coupon> coupons = gson.fromJson(json.getString("coupons"), userType);

				if (coupons.size() < pageSize) {
					expiredListView.setPullLoadEnable(false);
				} else {
					expiredListView.setPullLoadEnable(true);
				}

				if (isRefresh)
					expiredCoupons.clear();

				expiredNewCoupons.addAll(coupons);
				tar.callback.onLoaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			tar.callback.onLoaded();
		}
	}

	/**
	 * previous is sent as skip, so it is the count already loaded; e.g. requestCoupons(20, loader,
	 * false, 2) asks for /mall/coupon_list?limit=10&skip=20&is_used=true. An ntype outside 1 to 3
	 * appends no filter at all.
	 */
	public void requestCoupons(int previous, ListLoader loader, boolean isRefresh, int ntype) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/mall/coupon_list";
		url += "?limit=" + pageSize + "&skip=" + previous;
		// 主页页签
		switch (ntype) {
			case 1:
				url += "&is_used=false&is_expired=false";
				break;
			case 2:
				url += "&is_used=true";
				break;
			case 3:
				url += "&is_used=false&is_expired=true";
				break;
		}
		networkClient.get(url, params, new CouponRequestHandler(this, ntype, loader, isRefresh));
	}

	public void initUsedList() {
		// Unlike the unused tab, this list sets its own pull flags; load-more stays off until a
		// full page arrives.
		usedListView.setPullRefreshEnable(true);
		usedListView.setPullLoadEnable(false);

		usedCoupons = new ArrayList<Coupon>();
		usedNewCoupons = new ArrayList<Coupon>();

		usedAdapter = new CouponAdapter(this, usedCoupons, 2, false);
		usedListView.setAdapter(usedAdapter);

		// 设置刷新回调
		listTwoRefreshTask = new ListLoader();
		listTwoRefreshTask.callback = new CouponRefreshCallback2(this);

		listTwoLoadTask = new ListLoader();
		listTwoLoadTask.callback = new CouponLoadCallback(this);

		// 设置加载更多回调
		usedListView.setAbOnListViewListener(new ActivityCouponListener(this));
		dataManager.execute(listTwoRefreshTask);
	}

	public void initExpiredList() {
		expiredListView.setPullRefreshEnable(true);
		expiredListView.setPullLoadEnable(false);

		expiredCoupons = new ArrayList<Coupon>();
		expiredNewCoupons = new ArrayList<Coupon>();

		expiredAdapter = new CouponAdapter(this, expiredCoupons, 3, false);
		expiredListView.setAdapter(expiredAdapter);


		// 设置刷新回调
		listThreeRefreshTask = new ListLoader();
		listThreeRefreshTask.callback = new CouponCallback(this);

		listThreeLoadTask = new ListLoader();
		listThreeLoadTask.callback = new CouponLoader(this);

		// 设置加载更多回调
		expiredListView.setAbOnListViewListener(new CouponActionListener(this));

		dataManager.execute(listThreeRefreshTask);
	}

	public void initPager() {
		pager = (ViewPager)findViewById(R.id.viewPager);

		pageViews = new ArrayList<View>();

		// Each page is inflated once and kept for the pager's lifetime. All three layouts use the
		// same list id mListView, so each lookup is scoped to its own page.
		View pageOne = LayoutInflater.from(this).inflate(R.layout.view_coupon_1, null);
		View pageTwo = LayoutInflater.from(this).inflate(R.layout.view_coupon_2, null);
		View pageThree = LayoutInflater.from(this).inflate(R.layout.view_coupon_3, null);

		unusedListView = (YlPreLoadPullListView)pageOne.findViewById(R.id.mListView);
		usedListView = (YlPreLoadPullListView)pageTwo.findViewById(R.id.mListView);
		expiredListView = (YlPreLoadPullListView)pageThree.findViewById(R.id.mListView);

		pageViews.add(pageOne);
		pageViews.add(pageTwo);
		pageViews.add(pageThree);

		pagerAdapter = new CouponPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new CouponPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		// Each tab button leaves exactly one tab selected and moves the pager to that page: left
		// 0, middle 1, right 2.
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.btn_left:
				leftTab.setSelected(true);
				middleTab.setSelected(false);
				rightTab.setSelected(false);
				pager.setCurrentItem(0);
				break;
			case R.id.btn_middle:
				leftTab.setSelected(false);
				middleTab.setSelected(true);
				rightTab.setSelected(false);
				pager.setCurrentItem(1);
				break;
			case R.id.btn_right:
				leftTab.setSelected(false);
				middleTab.setSelected(false);
				rightTab.setSelected(true);
				pager.setCurrentItem(2);
				break;
			case R.id.btn_exchange_icon:
				startActivity(new Intent(this, ActivityCouponExchange.class));
				break;
			case R.id.btn_grab_icon:
				startActivity(new Intent(this, ActivityShareCoupon.class));
				break;
		}
	}

	/**
	 * Serves the three pre-built page views. The view itself is returned as the page key, which
	 * isViewFromObject compares by identity.
	 */
	public class CouponPagerAdapter extends PagerAdapter{

		private List<View> views;

		public CouponPagerAdapter(List<View> list){
			views = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in the list, so instantiateItem can
			// add the same instance back later.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position){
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
}
