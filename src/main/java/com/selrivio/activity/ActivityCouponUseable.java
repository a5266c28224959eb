/*
 * Lets the user pick coupons, up to a maximum discount, from a paged list of unused and usable
 * coupons, and hands the picks back to the caller. The starting selection and the limit come from
 * the launching intent. selectedCoupons is the shared state: parseCoupons reads it to tick loaded
 * rows, a row tap toggles it, the detail text sums it, and returnSelected sends it back. Matching
 * loaded coupons against picks relies on Coupon's equals and hashCode.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ActivityCouponUseable extends YlActivity implements View.OnClickListener {

	private static String tag = "AddressManger";
	List<Coupon> usableCoupons = null;
	List<Coupon> newUsableCoupons = null;
	YlPreLoadPullListView listView = null;
	CouponAdapter couponAdapter = null;
	Handler handler = new Handler();
	ListLoader refreshTask, loadMoreTask;
	private TextView detailText;
	private HttpClient2 networkClient = null;
	DataManager dataManager;
	private int pageSize = 10;
	private boolean isAddMode;
	/**
	 * Ceiling on the summed data.value of the picks. It defaults to 0 when the extra is absent,
	 * which makes exceedsMaxDiscount true from the start.
	 */
	private float maxDiscount;
	private HashSet<Coupon> selectedCoupons = new HashSet<Coupon>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_useable);
		initViews();
		initList();

		// Runs after initViews, so detailText and the incoming selection already exist.
		updateSelectedText();
	}

	public void initViews() {
		isAddMode = getIntent().getBooleanExtra("isAddCoupon", false);

		if (isAddMode) {
			((TextView)findViewById(R.id.text_title)).setText(R.string.mall_order_title_19);
		}

		listView = (YlPreLoadPullListView)findViewById(R.id.mListView);

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.text_bottom).setOnClickListener(this);
		detailText = (TextView)findViewById(R.id.text_detail);

		dataManager = DataManager.getInstance();
		networkClient = HttpClient2.getInstance(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		try {
			// maxDiscount is read first, so it is kept even if the next line throws because the
			// intent has no extras.
			maxDiscount = getIntent().getFloatExtra("maxDiscount", 0);
			selectedCoupons = (HashSet<Coupon>)getIntent().getExtras().getSerializable("coupon");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Covers an intent that has extras but no coupon entry, where getSerializable yields null.
		if (selectedCoupons == null)
			selectedCoupons = new HashSet<Coupon>();
	}

	public void markSelected() {
		// Only turns flags on; it never clears a flag that is already set.
		for (int i = 0; i < usableCoupons.size(); i++) {
			Coupon coupon = usableCoupons.get(i);
			if (selectedCoupons.contains(coupon))
				coupon.isSelected = true;
		}
	}

	public void clearSelected() {
		if (selectedCoupons != null)
			selectedCoupons.clear();
	}

	// 初始化 优惠券列表
	public void initList() {
		usableCoupons = new ArrayList<Coupon>();
		newUsableCoupons = new ArrayList<Coupon>();

		couponAdapter = new CouponAdapter(this, usableCoupons, 1, true);
		listView.setAdapter(couponAdapter);
		// 设置刷新回调
		refreshTask = new ListLoader();
		refreshTask.callback = new CouponUseableRefreshCallback(this);

		loadMoreTask = new ListLoader();
		loadMoreTask.callback = new CouponUseableLoadCallback(this);

		// 设置加载更多回调
		listView.setAbOnListViewListener(new CouponTabListener(this));

		dataManager.execute(refreshTask);
	}

	public void requestCoupons(int previous, ListLoader loader, boolean refresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/mall/coupon_list";
		url += "?limit=" + pageSize + "&skip=" + previous;
		// Only unused coupons marked usable are requested. previous is sent as skip, so after one
		// full page it is 10.
		url += "&is_used=false&is_usable=true";
		networkClient.get(url, params, new ActivityCouponUseableCallback(this, loader, refresh));
	}

	public void parseCoupons(String result, ListLoader tar, boolean isRefresh) {
		try {
			newUsableCoupons.clear();

			if (!result.equals("")) {
				Gson gson = new Gson();

				Type userType = new CouponListTypeToken(this).getType();

				JSONObject json = new JSONObject(result);
				ArrayList<Coupon> exchanges = gson.fromJson(json.getString("coupons"), userType);

				if (exchanges.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

				if (isRefresh)
					usableCoupons.clear();

				newUsableCoupons.addAll(exchanges);

				// Staged coupons that are already in the selection are ticked before the callback
				// fires, so reopening the picker shows the earlier picks.
				for (int i = 0; i < newUsableCoupons.size(); i++) {
					Coupon coupon = newUsableCoupons.get(i);
					if (selectedCoupons.contains(coupon))
						coupon.isSelected = true;
				}

				tar.callback.onLoaded();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// As in the coupon tabs, the callback also fires on failure, but not when result is an
			// empty string.
			tar.callback.onLoaded();
		}
	}

	// 返回之前页面
	public void returnSelected() {
		Intent result = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("coupon", selectedCoupons);
		result.putExtras(bundle);
		// The caller reads back result code 101 and the coupon key; the whole set is passed.
		setResult(101, result);
		couponAdapter.notifyDataSetChanged();
		finish();
	}

	// 超过最大金额
	public boolean exceedsMaxDiscount() {
		// Sums only the coupons already chosen, before the tapped one is added. With maxDiscount
		// 20 and 10 chosen it returns false, so a 15 is accepted and the total reaches 25; with 20
		// chosen it returns true.
		float total = 0;
		Iterator<Coupon> iterator = selectedCoupons.iterator();
		while (iterator.hasNext()) {
			Coupon coupon = iterator.next();
			total += coupon.data.value;
		}

		boolean isExceed = false;

		if (total >= maxDiscount) {
			isExceed = true;
			Log.e("total", maxDiscount + ", " + total);
		}

		return isExceed;
	}

	public void updateSelectedText() {
		float total = 0;
		Iterator<Coupon> iterator = selectedCoupons.iterator();
		while (iterator.hasNext()) {
			Coupon coupon = iterator.next();
			total += coupon.data.value;
		}

		// The limit is shown as a float and the total as an int; a limit of 20 with 5 and 10
		// chosen reads 最多抵用20.0元(已选15元).
		detailText.setText("最多抵用" + maxDiscount + "元(已选" + (int)total + "元)");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.btn_edit:
				returnSelected();
				break;
			case R.id.text_bottom:
				startActivity(new Intent(this, ActivityCouponExchange.class));
				break;
			case R.id.lv_parent:
				Coupon coupon = (Coupon)v.getTag();
				// Tapping a chosen coupon always removes it. Tapping a new one is refused with a
				// toast once the chosen total has reached maxDiscount.
				if (selectedCoupons.contains(coupon)) {
					selectedCoupons.remove(coupon);
					coupon.isSelected = false;
					couponAdapter.notifyDataSetChanged();
					updateSelectedText();
				} else {
					if (exceedsMaxDiscount()) {
						showToast(getString(R.string.text_coupon_title_2)
								+ (int)maxDiscount + getString(R.string.mall_order_label_5));
					} else {
						selectedCoupons.add(coupon);
						coupon.isSelected = true;
						couponAdapter.notifyDataSetChanged();
						updateSelectedText();
					}
				}
				break;
		}
	}
}
