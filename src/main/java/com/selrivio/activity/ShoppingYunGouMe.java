/*
 * Shows the user's own cloud-purchase entries in three swipeable tabs. Each tab is a
 * pull-to-refresh list fed by the same my_clouds endpoint: all entries, entries with status 2, and
 * entries with status 5. onCreate builds the pager before the lists, because each list is looked
 * up inside a page that initViewPager inflates; onResume then reloads all three lists from skip 0.
 * Header button clicks set the selected state and move the pager. Views whose tags hold a User,
 * Cloud or String open other screens or post an exchange request. A payment result either reloads
 * the all-entries list or cancels the pending order.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.CloudItemAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Cloud;
import com.selrivio.model.UserCloud;
import com.selrivio.model.user.User;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 云购馆－我的云购
 */
public class ShoppingYunGouMe extends YlActivity implements View.OnClickListener {

	/**
	 * Tab buttons for pages 0, 1 and 2; onClick keeps exactly one of them selected whenever a
	 * button is pressed.
	 */
	Button leftButton;
	Button middleButton;
	Button rightButton;
	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;

	private View pageAll;
	private View pageStatus2;
	private View pageStatus5;

	PullListView listViewAll;
	CloudItemAdapter adapterAll;
	List<UserCloud> cloudsAll = new ArrayList<UserCloud>();
	List<UserCloud> unusedCloudsA = new ArrayList<UserCloud>();

	PullListView listViewStatus2;
	CloudItemAdapter adapterStatus2;
	List<UserCloud> cloudsStatus2 = new ArrayList<UserCloud>();
	List<UserCloud> unusedCloudsB = new ArrayList<UserCloud>();

	PullListView listViewStatus5;
	CloudItemAdapter adapterStatus5;
	List<UserCloud> cloudsStatus5 = new ArrayList<UserCloud>();
	List<UserCloud> unusedCloudsC = new ArrayList<UserCloud>();

	/**
	 * Page size sent as limit in every my_clouds request; with skip 0 the server is asked for the
	 * first ten entries, and with skip 10 for the next ten.
	 */
	int pageLimit = 10;

	private int selectedTab;

	/**
	 * While this stays empty, cancelOrder sends nothing.
	 */
	String externOrderId = "";
	private DecimalFormat numberFormat = new DecimalFormat("00");
	private Message message = new Message();
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_yungou_me);
		findViewById(R.id.btn_return).setOnClickListener(this);
		leftButton = (Button) findViewById(R.id.btn_left);
		middleButton = (Button) findViewById(R.id.btn_middle);
		rightButton = (Button) findViewById(R.id.btn_right);
		leftButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setSelected(true);
		// 显示进度对话框
		showProgressDialog();
		initViewPager();
		// The list setup must run after initViewPager, since each list is found through its page
		// view, and those page views are null until the pages are inflated.
		initAllList();
		initStatus2List();
		initStatus5List();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes every tab each time the screen comes back
		// to the front, for example after a detail screen closes; true marks each load as a full
		// refresh from offset 0.
		loadAllClouds(0, true);
		loadStatus2Clouds(0, true);
		loadStatus5Clouds(0, true);
	}

	public void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageViews = new ArrayList<View>();

		// All three pages inflate the same layout without a parent, so each has its own mListView
		// with the same id; that is why the lists are found through their page root and not
		// through the activity.
		pageAll = LayoutInflater.from(this).inflate(
				R.layout.viewpage_listview, null);
		pageStatus2 = LayoutInflater.from(this).inflate(
				R.layout.viewpage_listview, null);
		pageStatus5 = LayoutInflater.from(this).inflate(
				R.layout.viewpage_listview, null);

		// The add order fixes the tab indexes: 0 all, 1 status 2, 2 status 5, which onClick relies
		// on in setCurrentItem.
		pageViews.add(pageAll);
		pageViews.add(pageStatus2);
		pageViews.add(pageStatus5);

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new MePageChangeListener(this));

	}

	private void initAllList() {
		adapterAll = new CloudItemAdapter(this, cloudsAll);

		listViewAll = (PullListView) pageAll.findViewById(R.id.mListView);
		listViewAll.setAdapter(adapterAll);
		listViewAll.setAbOnListViewListener(new MeTabListener(this));

	}

	/**
	 * Fetches one page of every entry; skip is the row offset and b is passed on to the callback
	 * to tell a full refresh from an appended page.
	 */
	public void loadAllClouds(int skip, final boolean b) {

		RequestParams params = new RequestParams();
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/my_clouds" + "?" + "skip=" + skip
				+ "&limit=" + pageLimit;

		mAbHttpUtil.get(apiUrl, params, new MeLoadCallback(this,b));
	}

	private void initStatus2List() {
		adapterStatus2 = new CloudItemAdapter(this, cloudsStatus2);
		listViewStatus2 = (PullListView) pageStatus2.findViewById(R.id.mListView);
		listViewStatus2.setAdapter(adapterStatus2);
		listViewStatus2.setAbOnListViewListener(new ShoppingYunGouMeLoadListener(this));
	}

	/**
	 * Same request as loadAllClouds, narrowed by status=2.
	 */
	public void loadStatus2Clouds(int skip, final boolean b) {

		RequestParams params = new RequestParams();
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/my_clouds" + "?" + "skip=" + skip
				+ "&limit=" + pageLimit + "&status=2";

		mAbHttpUtil.get(apiUrl, params, new ShoppingYunGouMeListCallback(this,b));
		}

	private void initStatus5List() {
		adapterStatus5 = new CloudItemAdapter(this, cloudsStatus5);
		listViewStatus5 = (PullListView) pageStatus5.findViewById(R.id.mListView);
		listViewStatus5.setAdapter(adapterStatus5);
		listViewStatus5.setAbOnListViewListener(new ShoppingYunGouMeHistoryLoadListener(this));
	}

	/**
	 * Same request as loadAllClouds, narrowed by status=5.
	 */
	public void loadStatus5Clouds(int skip, final boolean b) {

		RequestParams params = new RequestParams();
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/my_clouds" + "?" + "skip=" + skip
				+ "&limit=" + pageLimit + "&status=5";

		Log.d("test", apiUrl);

		mAbHttpUtil.get(apiUrl, params, new ShoppingYunGouMeHistoryCallback(this,b));

	}

	/**
	 * Serves a fixed list of pre-inflated pages. The page View itself is the key object, so
	 * isViewFromObject is an identity test and destroyItem only detaches the view, which lets the
	 * same view be added again when the user swipes back.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> pages;

		public ViewPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return (v == obj);
		}

		@Override
		public int getCount() {
			return pages.size();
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
	}

	/**
	 * 在手动兑换想要的云购
	 * */
	public void createUserCloud(Cloud cloud) {
		// Posts the good id and the copy count taken from add_count; an add_count of 3 is sent as
		// the string "3".
		String apiUrl = ApiConfig.API_BASE_URL
				+ "/mall/user_cloud_create";
		RequestParams params = new RequestParams();
		params.put("good_id", cloud.id);
		params.put("buy_copies", String.valueOf(cloud.add_count));
		HttpClient2.getInstance(this).post(apiUrl, params,
				new ShoppingYunGouMeExchangeCallback(this));
	}

	public void cancelOrder() {
		// Only an order id left from a payment can be cancelled; an empty id means there is
		// nothing to cancel.
		if (!TextUtils.isEmpty(externOrderId)) {
			String apiUrl = ApiConfig.API_BASE_URL
					+ "/mall/order_cancel";
			RequestParams params = new RequestParams();
			params.put("extern_order_id", externOrderId);
			HttpClient2.getInstance(this).post(apiUrl, params,
					new ShoppingYunGouMeRefreshCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 8888 is the request code for the payment screen; on RESULT_OK the returned extras must
		// carry pay_result.
		if (requestCode == 8888) { // 支付的响应码
			if (resultCode == RESULT_OK) {
				Bundle bd = data.getExtras();
				String payResult = bd.getString("pay_result");

				// Success reloads only the all-entries tab. Every other value reaches cancelOrder,
				// so an unknown result string still cancels the order, just without a toast.
				if (payResult.equals("success")) {
					showToast("支付成功");
					loadAllClouds(0, true);

				} else {
					if (payResult.equals("cancel")) {
						showToast("支付已取消");
					} else if (payResult.equals("invalid")) {
						showToast("支付无效");
					} else if (payResult.equals("fail")) {
						showToast("支付失败");
					}
					cancelOrder();
				}

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.btn_left:
			leftButton.setSelected(true);
			middleButton.setSelected(false);
			rightButton.setSelected(false);
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_middle:

			leftButton.setSelected(false);
			middleButton.setSelected(true);
			rightButton.setSelected(false);
			viewPager.setCurrentItem(1);
			break;
		case R.id.btn_right:
			leftButton.setSelected(false);
			middleButton.setSelected(false);
			rightButton.setSelected(true);
			viewPager.setCurrentItem(2);
			break;

		// 点击用户名
		case R.id.tv_user_name:
			if ((v.getTag() != null) && (v.getTag() instanceof User)) {

				User user = (User) v.getTag();
				Intent intent = new Intent(this, SetPersonCenter.class);
				Bundle bundle = new Bundle();
				// * 注意 是继承序列化
				bundle.putSerializable("user", user);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		// A row tagged with a Cloud opens its code screen with the cloud id and cloud_num.
		case R.id.rl_item:
			Object obj2 = v.getTag();
			if ((obj2 != null) && (obj2 instanceof Cloud)) {
				Cloud cloud = (Cloud) obj2;
				Intent intent = new Intent(this, ShoppingYunGouCode.class);
				Bundle b = new Bundle();
				b.putSerializable("id", cloud.id);
				b.putInt("cloud_num", cloud.cloud_num);
				intent.putExtras(b);
				startActivity(intent);
			}
			break;

		// 手动兑换
		case R.id.btn_action_add:
			Object obj3 = v.getTag();
			if ((obj3 != null) && (obj3 instanceof Cloud)) {
				Cloud cloud = (Cloud) obj3;
				createUserCloud(cloud);
			}
			break;
		// The tag decides the target: a Cloud opens the get screen with its id and cloud_num,
		// while a plain String id opens the detail screen. Since a tag cannot be both types, at
		// most one branch runs.
		case R.id.btn_action:
			Object obj4 = v.getTag();
			if ((obj4 != null) && (obj4 instanceof Cloud)) {
				Cloud cloud = (Cloud) obj4;
				Intent intent = new Intent(this, ShoppingYunGouGet.class);
				Bundle b = new Bundle();
				b.putString("id", cloud.id);
				b.putInt("cloud_num", cloud.cloud_num);
				intent.putExtras(b);
				startActivity(intent);
			}
			if ((obj4 != null) && (obj4 instanceof String)) {
				String id = (String) obj4;
				Intent intent = new Intent(this, ShoppingYunGouDetail.class);
				Bundle b = new Bundle();
				b.putString("id", id);
				intent.putExtras(b);
				startActivity(intent);
			}
			break;

		}

	}

}
