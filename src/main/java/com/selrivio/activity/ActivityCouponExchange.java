/*
 * Lets the user pick one of three fixed exchange amounts, confirm it in a dialog, and then post an
 * exchange request. Tapping a row reads the amount from the row's tag and opens the confirmation.
 * The dialog's buttons get listeners that hold this activity and, for OK, the amount.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.CouponExchangeAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.YlPreLoadPullListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityCouponExchange extends YlActivity implements View.OnClickListener {

	private static String tag = "AddressManger";
	private List<Float> amounts = null;
	YlPreLoadPullListView listView = null;
	private CouponExchangeAdapter amountAdapter = null;
	private HttpClient2 networkClient = null;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_exchange);

		initViews();
		initAmounts();
	}

	public void initViews() {
		listView = (YlPreLoadPullListView)findViewById(R.id.mListView);

		findViewById(R.id.btn_return).setOnClickListener(this);

		networkClient = HttpClient2.getInstance(this);

		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAbOnListViewListener(new CouponExchangeListener(this));
	}

	// 初始化数据
	public void initAmounts() {
		amounts = new ArrayList<Float>();
		// The amounts are a fixed local list of 1, 5 and 10; nothing is fetched from the server.
		amounts.add(1f);
		amounts.add(5F);
		amounts.add(10F);
		amountAdapter = new CouponExchangeAdapter(this, amounts);
		listView.setAdapter(amountAdapter);
	}

	public void exchangeCoupon(String kind, String amount) {
		RequestParams params = new RequestParams();
		// kind is sent under the value key and amount under the number key.
		params.put("value", kind);
		params.put("number", amount);
		String url = ApiConfig.API_BASE_URL + "/coin/exchange_coupon";
		// The shared static pendingCallback on ResponseDispatcher is reset to null before every
		// post.
		ResponseDispatcher.pendingCallback = null;
		networkClient.post(url, params, new CouponExchangeCallback(this));
	}

	public void dismissDialog() {
		// Does nothing if no dialog has been shown yet. Each showConfirmDialog replaces the field,
		// so only the latest dialog is cancelled.
		if (dialog != null)
			dialog.cancel();
	}

	public void showConfirmDialog(final float amount) {
		final View view = LayoutInflater.from(this).inflate(R.layout.alert_confirm_goods, null);
		dialog = new Dialog(this, R.style.dialog_normal);

		// The title row is hidden, and the message shows the amount cast to int, so 5.0 displays
		// as 5.
		view.findViewById(R.id.rela_title).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.text1)).setText(getString(R.string.mall_coupon_text_7)+(int)amount+getString(R.string.mall_coupon_text_8));

		dialog.setContentView(view);

		view.findViewById(R.id.btn_ok).setOnClickListener(new CouponExchangeClickListener(this, amount));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new CouponExchangeClickListener2(this));

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.lv_parent:
				// The row's tag must be a Float. It is unboxed to float, so a null tag throws
				// NullPointerException and any other type throws ClassCastException.
				showConfirmDialog((Float)v.getTag());
				break;
		}
	}
}
