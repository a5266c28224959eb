/*
 * Lets the user trade coins for a coupon of a fixed value. The list shows the amounts 1, 5 and 10,
 * tapping a row asks for confirmation in a dialog, and exchangeCoupon posts the chosen value and
 * coin count to the exchange endpoint. The dialog field holds the latest dialog so dismissDialog
 * can close it.
 */
package com.mall.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.net.http.RequestContext;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPreLoadPullListView;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCouponExchange extends YlActivity implements View.OnClickListener {

	private static String TAG = "AddressManger";
	/**
	 * Fixed coupon values built locally; onClick reads a tapped row's Float tag as the chosen
	 * amount.
	 */
	private List<Float> amounts = null;
	YlPreLoadPullListView listView = null;
	private com.mall.adapter.CouponExchangeAdapter adapter = null;
	private Dialog dialog;
	private HttpClient httpClient = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
        }
        else {
        	this.setTheme(R.style.main_activity_white_mode);
        }
		setContentView(R.layout.activity_coupon_exchange);
		
		this.initViews();
		this.initAmounts();
	}
	
	public void initViews() {
		listView = (YlPreLoadPullListView) this.findViewById(R.id.mListView);
		this.findViewById(R.id.btn_return).setOnClickListener(this);
		
		httpClient = HttpClient.getInstance(this);
		// Both pulls are off because the amounts are built in initAmounts rather than fetched.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		listView.setAbOnListViewListener(new CouponExchangeListListener(this));
	}
	
	public void initAmounts() {
		amounts = new ArrayList<Float>();
		amounts.add(1.0f);
		amounts.add(5.0f);
		amounts.add(10.0f);
		
		adapter = new com.mall.adapter.CouponExchangeAdapter(this, amounts);
		listView.setAdapter(adapter);
	}
	
	//exchange coupon
	public void exchangeCoupon(String amount, String coin) {
		RequestParams params = new RequestParams();
		// value carries the coupon amount and number the coin count, both as strings.
		params.put("value", amount);
		params.put("number", coin);
		
		final String url = ApiConfig.BASE_URL + "/coin/exchange_coupon";
		RequestContext.current = null;
		httpClient.post(url, params, new CouponExchangeResponseHandler(this));
	}
	
	public void dismissDialog() {
		// dialog stays null until the first showConfirmDialog, so a dismiss before that does
		// nothing.
		if(dialog != null) {
			dialog.cancel();
		}
	}
	
	public void showConfirmDialog(final float amount) {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_confirm_goods, null);
		// Each call builds a new Dialog and replaces the field, so dismissDialog can close only
		// the newest one.
		dialog = new Dialog(this, R.style.dialog_normal);
		// The title row is hidden, and the message line below shows the amount cast to int, so 5.0
		// reads as 5.
		view.findViewById(R.id.rela_title).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.text1)).setText(getString(R.string.mall_coupon_text_7) + (int)amount + getString(R.string.mall_coupon_text_8));
		
		dialog.setContentView(view);
		// The confirm listener is given the amount shown in this dialog.
		view.findViewById(R.id.btn_ok).setOnClickListener(new ExchangeConfirmClickListener(this, amount));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new ExchangeCancelClickListener(this));
		dialog.show();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.lv_parent:
			// A row click passes its tag, which must be a Float, to the confirmation dialog.
			showConfirmDialog((Float) view.getTag());
			break;
		}
	}

}
