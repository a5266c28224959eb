/*
 * Lets the user pick coupons for an order from the unused, usable coupons and returns the chosen
 * set to the caller. The caller passes a maximum discount and any coupons already chosen, and each
 * incoming page is matched against that set so chosen rows show as selected. Row taps add or
 * remove a coupon in selectedCoupons, and an add is refused once the chosen total reaches the
 * maximum. The edit button returns the set with result code 101.
 */
package com.mall.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ActivityCouponUseable extends YlActivity implements View.OnClickListener {

	private static String TAG = "AddressManger";
	DataManager loader;
	PullHolder refreshCallback;
	PullHolder loadMoreCallback;
	/**
	 * usableList is what the adapter shows; tempList holds only the last parsed page.
	 */
	List<Coupon> usableList = null;
	List<Coupon> tempList = null;
	YlPreLoadPullListView listView = null;
	com.mall.adapter.CouponAdapter adapter = null;
	/**
	 * Upper limit on the sum of selected coupon values, read from the maxDiscount extra, or 0 if
	 * that extra is absent.
	 */
	private float maxDiscount;
	Handler handler = new Handler();	
	private HttpClient httpClient = null;
	private int pageSize = 10;
	private TextView detailText;
	private boolean addMode;
	
	/**
	 * Chosen coupons, matched through Coupon's equals and hashCode; initViews replaces this set
	 * with the one the caller passed in.
	 */
	private HashSet<Coupon> selectedCoupons = new HashSet<Coupon>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
        }
        else {
        	this.setTheme(R.style.main_activity_white_mode);
        }
		setContentView(R.layout.activity_coupon_useable);
		
		this.initViews();
		this.initList();
		this.updateTotalText();
	}
	
	public void initViews() {
		// isAddCoupon only changes the screen title.
		addMode = getIntent().getBooleanExtra("isAddCoupon", false);
		if(addMode) {
			((TextView)this.findViewById(R.id.text_title)).setText(R.string.mall_order_title_19);
		}
		
		listView = (YlPreLoadPullListView) this.findViewById(R.id.mListView);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		this.findViewById(R.id.btn_edit).setOnClickListener(this);
		this.findViewById(R.id.text_bottom).setOnClickListener(this);
		detailText = (TextView) this.findViewById(R.id.text_detail);

		loader = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		
		try {
			maxDiscount = getIntent().getFloatExtra("maxDiscount", 0);
			// If there are no extras, the failure is caught here, and a missing coupon entry
			// yields null; in both cases the null check below starts an empty set.
			selectedCoupons = (HashSet<Coupon>) getIntent().getExtras().getSerializable("coupon");
		}
		catch(Exception ex) {ex.printStackTrace();}
		if(selectedCoupons == null) {
			selectedCoupons = new HashSet<Coupon>();
		}
	}
	
	public void markSelected() {
		// Sets isSelected on shown coupons that are found in selectedCoupons; it never clears the
		// flag on the others.
		for(int i = 0; i < usableList.size(); i++) {
			final Coupon coupon = usableList.get(i);	
			if(selectedCoupons.contains(coupon) == true) {
				coupon.isSelected = true;
			}
		}
	}
	
	public void clearSelection() {
		if(selectedCoupons != null) {
			selectedCoupons.clear();
		}
	}
	
	public void initList() {
		usableList = new ArrayList<Coupon>();
		tempList = new ArrayList<Coupon>();
		
		adapter = new com.mall.adapter.CouponAdapter(this, usableList, 1, true);
		listView.setAdapter(adapter);
		
		refreshCallback = new PullHolder();
		refreshCallback.listener = new UsableCouponRefreshListener(this);
		
		loadMoreCallback = new PullHolder();
		loadMoreCallback.listener = new UsableCouponLoadMoreListener(this);

		listView.setAbOnListViewListener(new UsableCouponListListener(this));
		loader.execute(refreshCallback);
	}
	
	//fetch coupons
	public void fetchCoupons(int startIndex, final PullHolder loader, final boolean isRefresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.BASE_URL + "/mall/coupon_list" + "?limit=" + pageSize + "&skip=" + startIndex;
		
		// Only unused, usable coupons are requested; with startIndex 0 the URL ends in
		// "coupon_list?limit=10&skip=0&is_used=false&is_usable=true".
		url += "&is_used=false&is_usable=true";
		httpClient.get(url, params, new UsableCouponResponseHandler(this, loader, isRefresh));
	}
	
	//parse coupons
	public void parseCouponResponse(String response, PullHolder callback, boolean isRefresh) {
		try {
			
			tempList.clear();
			
			if(!response.equals("")) {
				Gson gson = new Gson();
				Type couponType = new UsableCouponListType(this).getType();
				
				JSONObject json = new JSONObject(response);
				String data = json.getString("coupons");
				ArrayList<Coupon> products = gson.fromJson(data, couponType);
				
				if(products.size() < pageSize) {
					listView.setPullLoadEnable(false);
				}
				else {
					listView.setPullLoadEnable(true);
				}
				
				if(isRefresh == true) {
					usableList.clear();
				}
				tempList.addAll(products);
				
				// Gson builds new Coupon objects for each page, so the caller's selection is
				// restored by looking each one up in selectedCoupons.
				for(int i = 0; i < tempList.size(); i++) {
					final Coupon coupon = tempList.get(i);	
					if(selectedCoupons.contains(coupon) == true) {
						coupon.isSelected = true;
					}
				}
				
				callback.listener.update();
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
			// Unlike ActivityCoupon's parsers, a failure here also drops rows already added, so
			// update() sees an empty page.
			tempList.clear();
			callback.listener.update();
		}
	}
	
	public void returnSelection() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("coupon", selectedCoupons);
		intent.putExtras(bundle);
		// The set goes back under the same key, "coupon", that initViews read it from, with result
		// code 101.
		this.setResult(101, intent);
		
		adapter.notifyDataSetChanged();
		finish();
	}
	
	public boolean isOverMax() {
		float total = 0;
		for(Coupon coupon : selectedCoupons) {
			total += coupon.data.value;
		}
		// The check uses the total before the tapped coupon is added. With maxDiscount 10 and 5
		// already chosen, a 10 coupon is still accepted and the total becomes 15. With maxDiscount
		// 0, an empty set already gives 0 >= 0, so nothing can be added.
		if(total >= maxDiscount) {
			Log.e("total", maxDiscount + ", " + total);
			return true;
		}
		return false;
	}
	
	public void updateTotalText() {
		float total = 0;
		for(Coupon coupon : selectedCoupons) {
			total += coupon.data.value;
		}
		
		// maxDiscount prints as a float and the total is cut to int, so values of 20 and 15.5 show
		// as 20.0 and 15.
		detailText.setText("最多抵用" + maxDiscount + "元(已选" + (int)total + "元)");
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_return:
			finish();
			break;
			
		case R.id.btn_edit:
			returnSelection();
			break;
			
		case R.id.text_bottom:
			startActivity(new Intent(this, ActivityCouponExchange.class));
			break;
		
		case R.id.lv_parent:
			Coupon coupon = (Coupon) view.getTag();
			// A removal needs no limit check; both the remove and the add branch refresh the row
			// flag, the list and the total text.
			if(selectedCoupons.contains(coupon) == true) {		
				selectedCoupons.remove(coupon);
				coupon.isSelected = false;
				adapter.notifyDataSetChanged();
				updateTotalText();
			}
			else 
			if(isOverMax() == true) {
				// A refused add shows a toast with the maximum cut to int.
				showToast(getString(R.string.text_coupon_title_2) + (int)maxDiscount + getString(R.string.mall_order_label_5));
			}
			else {
				selectedCoupons.add(coupon);
				coupon.isSelected = true;
				adapter.notifyDataSetChanged();
				updateTotalText();
			}
			break;
		}
	}
}
