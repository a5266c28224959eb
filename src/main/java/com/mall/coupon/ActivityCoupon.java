/*
 * Shows the user's coupons on three swipeable pages, each with its own pull-to-refresh list fed by
 * the same coupon_list endpoint using a different filter (type 1, 2 or 3). onCreate must build the
 * pager first, then the tabs and the shared loader, and then each list, because initTabs touches
 * listView1 and the list setups use loader. Each list owns a display list, a temp list for the
 * latest page, an adapter, and refresh and load-more holders. fetchCoupons sends the request with
 * the list's type, and the matching parseCouponResponse fills the temp list and signals its
 * holder. Tab buttons move the pager, and two icons open the exchange and share screens.
 */
package com.mall.coupon;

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
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPreLoadPullListView;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.mall.model.Coupon;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityCoupon extends YlActivity implements View.OnClickListener {

	private static String TAG = "AddressManger";
	private ViewPager pager;
	
	private List<View> pageViews;
	private PageAdapter pageAdapter;
	Button leftTab;
	Button middleTab;
	Button rightTab;
	
	DataManager loader;
	PullHolder listRefreshCallback1;
	PullHolder listLoadMoreCallback1;
	/**
	 * couponList1 is the list the adapter displays, while tempList1 holds only the page most
	 * recently parsed from the server; the fields numbered 2 and 3 mirror this for the other two
	 * pages.
	 */
	List<Coupon> couponList1 = null;
	List<Coupon> tempList1 = null;
	YlPreLoadPullListView listView1 = null;
	com.mall.adapter.CouponAdapter adapter1 = null;
	
	PullHolder listRefreshCallback2;
	PullHolder listLoadMoreCallback2;
	List<Coupon> couponList2 = null;
	List<Coupon> tempList2 = null;
	YlPreLoadPullListView listView2 = null;
	com.mall.adapter.CouponAdapter adapter2 = null;
	
	PullHolder listRefreshCallback3;
	PullHolder listLoadMoreCallback3;
	List<Coupon> couponList3 = null;
	List<Coupon> tempList3 = null;
	YlPreLoadPullListView listView3 = null;
	com.mall.adapter.CouponAdapter adapter3 = null;
	
	Handler handler = new Handler();	
	private HttpClient httpClient = null;
	/**
	 * Sent as the limit of every request; a response with fewer rows than this turns load-more off
	 * for that list.
	 */
	private int pageSize = 10;
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is picked from the night_mode preference before setContentView, so the
		// inflated layout uses it.
		if(((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
        }
        else {
        	this.setTheme(R.style.main_activity_white_mode);
        }
		setContentView(R.layout.activity_coupon);
		
		this.initViewPager();
		this.initTabs();
		this.initList1();
		this.initList2();
		this.initList3();
	}
	
	public void initTabs() {
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.btn_exchange_icon).setOnClickListener(this);
		this.findViewById(R.id.btn_grab_icon).setOnClickListener(this);
		
		leftTab = (Button)findViewById(R.id.btn_left);
		middleTab = (Button)findViewById(R.id.btn_middle);
		rightTab = (Button)findViewById(R.id.btn_right);
		leftTab.setOnClickListener(this);
		middleTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		// Only the left tab starts selected, which matches page 0 being shown first.
		leftTab.setSelected(true);
		
		loader = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		// listView1 already exists here only because initViewPager ran before this method; lists 2
		// and 3 get the same pull settings in their own init methods.
		listView1.setPullRefreshEnable(true);
		listView1.setPullLoadEnable(false);
	}
	
	public void initList1() {
		couponList1 = new ArrayList<Coupon>();
		tempList1 = new ArrayList<Coupon>();
		
		// The 1 passed here is the same type number fetchCoupons uses for the unused-coupon
		// filter.
		adapter1 = new com.mall.adapter.CouponAdapter(this, couponList1, 1, false);
		listView1.setAdapter(adapter1);
		
		listRefreshCallback1 = new PullHolder();
		listRefreshCallback1.listener = new UnusedCouponRefreshListener(this);
		
		listLoadMoreCallback1 = new PullHolder();
		listLoadMoreCallback1.listener = new UnusedCouponLoadMoreListener(this);

		listView1.setAbOnListViewListener(new UnusedCouponListListener(this));
		// The first refresh of list 1 is started at once through the shared DataManager, and
		// initList2 and initList3 do the same for their lists.
		loader.execute(listRefreshCallback1);
	}
	
	//parse coupon1
	public void parseCouponResponse1(String response, PullHolder callback, boolean isRefresh) {
		// Parsed rows land in tempList1, never directly in couponList1, and a refresh empties
		// couponList1 first. An empty response leaves tempList1 empty and skips update(); a parse
		// error is printed and update() still runs.
		try {
			
			tempList1.clear();
			
			if(!response.equals("")) {
				Gson gson = new Gson();
				Type couponType = new UnusedCouponListType(this).getType();
				
				JSONObject json = new JSONObject(response);
				String data = json.getString("coupons");
				ArrayList<Coupon> products = gson.fromJson(data, couponType);
				
				// Example: with pageSize 10, a page of 7 coupons turns load-more off, while a page
				// of exactly 10 turns it on.
				if(products.size() < pageSize) {
					listView1.setPullLoadEnable(false);
				}
				else {
					listView1.setPullLoadEnable(true);
				}
				
				// On refresh the displayed list is emptied at this point, while the new rows are
				// still only in tempList1.
				if(isRefresh == true) {
					couponList1.clear();
				}
				tempList1.addAll(products);
				callback.listener.update();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			callback.listener.update();
		}
	}
	
	//parse coupon2
	public void parseCouponResponse2(String response, PullHolder callback, boolean isRefresh) {
		// Same steps as list 1, for used coupons: an empty response clears tempList2 without
		// calling update(), and a failure prints the trace and still calls update().
		try {
			
			tempList2.clear();
			
			if(!response.equals("")) {
				Gson gson = new Gson();
				Type productType = new UsedCouponListType(this).getType();
				
				JSONObject json = new JSONObject(response);
				String data = json.getString("coupons");
				ArrayList<Coupon> products = gson.fromJson(data, productType);
				
				if(products.size() < pageSize) {
					listView2.setPullLoadEnable(false);
				}
				else {
					listView2.setPullLoadEnable(true);
				}
				
				if(isRefresh == true) {
					couponList2.clear();
				}
				tempList2.addAll(products);
				callback.listener.update();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			callback.listener.update();
		}
	}
	
	//parse coupon3
	public void parseCouponResponse3(String response, PullHolder callback, boolean isRefresh) {
		// Expired-coupon counterpart of the two parsers above, working on tempList3, couponList3
		// and listView3's load-more switch.
		try {
			
			tempList3.clear();
			
			if(!response.equals("")) {
				Gson gson = new Gson();
				Type productType = new ExpiredCouponListType(this).getType();
				
				JSONObject json = new JSONObject(response);
				String data = json.getString("coupons");
				ArrayList<Coupon> products = gson.fromJson(data, productType);
				
				if(products.size() < pageSize) {
					listView3.setPullLoadEnable(false);
				}
				else {
					listView3.setPullLoadEnable(true);
				}
				
				if(isRefresh == true) {
					couponList3.clear();
				}
				tempList3.addAll(products);
				callback.listener.update();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			callback.listener.update();
		}
	}
	
	//fetch coupons
	public void fetchCoupons(int startIndex, PullHolder loader, boolean isRefresh, int type) {
		// params stays empty, so every argument travels in the query string.
		RequestParams params = new RequestParams();
		// Example: startIndex 20 with type 2 gives BASE_URL +
		// "/mall/coupon_list?limit=10&skip=20&is_used=true".
		String url = ApiConfig.BASE_URL + "/mall/coupon_list" + "?limit=" + pageSize + "&skip=" + startIndex;
		
		// A type other than 1 to 3 adds no filter, so the server gets only limit and skip.
		switch(type) {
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
		
		httpClient.get(url, params, new CouponListResponseHandler(this, type, loader, isRefresh));
	}
	
	public void initList2() {
		// Unlike list 1, whose pull settings are set in initTabs, list 2 sets them here.
		listView2.setPullRefreshEnable(true);
		listView2.setPullLoadEnable(false);
		
		couponList2 = new ArrayList<Coupon>();
		tempList2 = new ArrayList<Coupon>();
		
		adapter2 = new com.mall.adapter.CouponAdapter(this, couponList2, 2, false);
		listView2.setAdapter(adapter2);
		
		listRefreshCallback2 = new PullHolder();
		listRefreshCallback2.listener = new UsedCouponRefreshListener(this);
		
		listLoadMoreCallback2 = new PullHolder();
		listLoadMoreCallback2.listener = new UsedCouponLoadMoreListener(this);

		listView2.setAbOnListViewListener(new UsedCouponListListener(this));
		loader.execute(listRefreshCallback2);
	}
	
	public void initList3() {
		listView3.setPullRefreshEnable(true);
		listView3.setPullLoadEnable(false);
		
		couponList3 = new ArrayList<Coupon>();
		tempList3 = new ArrayList<Coupon>();
		
		adapter3 = new com.mall.adapter.CouponAdapter(this, couponList3, 3, false);
		listView3.setAdapter(adapter3);
		
		listRefreshCallback3 = new PullHolder();
		listRefreshCallback3.listener = new ExpiredCouponRefreshListener(this);
		
		listLoadMoreCallback3 = new PullHolder();
		listLoadMoreCallback3.listener = new ExpiredCouponLoadMoreListener(this);

		listView3.setAbOnListViewListener(new ExpiredCouponListListener(this));
		loader.execute(listRefreshCallback3);
	}
	
	public void initViewPager() {
		// All three pages are inflated once here and kept in pageViews; each page layout has its
		// own mListView, found by the same id inside that page.
		pager = (ViewPager)findViewById(R.id.viewPager);
		//将要分页显示的View装入数组中
		pageViews = new ArrayList<View>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_coupon_1, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_coupon_2, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.view_coupon_3, null);
        
        listView1 = (YlPreLoadPullListView)view1.findViewById(R.id.mListView);
        listView2 = (YlPreLoadPullListView)view2.findViewById(R.id.mListView);
        listView3 = (YlPreLoadPullListView)view3.findViewById(R.id.mListView);
        
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        
		//数据适配器
		pageAdapter = new PageAdapter(pageViews);
		pager.setAdapter(pageAdapter);
		// Swipes go to CouponPageChangeListener, while tab clicks in onClick set the highlight and
		// the page index themselves.
		pager.setOnPageChangeListener(new CouponPageChangeListener(this));
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		
		case R.id.btn_left:
			// Each tab case selects its own button, deselects the other two and shows page 0, 1 or
			// 2 in tab order.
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
	 * Pager adapter over a fixed list of prebuilt views: a page is never inflated again, only
	 * attached to and removed from the container.
	 */
	public class PageAdapter extends PagerAdapter{

		//界面列表
		private List<View> views;
		
		public PageAdapter (List<View> views){
			this.views = views;
		}
		
		//销毁position位置的界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is removed from the container but kept in views, so instantiateItem can add
			// the same view back later.
			container.removeView(views.get(position));
		}
		
		//初始化position位置的界面
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The view itself is returned as the page key, which is why isViewFromObject is a
			// plain identity check.
			container.addView(views.get(position), 0);
			return views.get(position);
		}
		
		//获得当前界面数
		@Override
		public int getCount() {
			// Three for this activity, one per coupon list.
			return views.size();
		}
		
		//判断是否由对象生成界面
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	} 

}
