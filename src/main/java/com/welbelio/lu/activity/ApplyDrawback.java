/*
 * Lets the user request a refund for a shop order passed in as the "ShoppingOrderListItem" extra.
 * onCreate shows the refund amount and postage; the apply button runs submitDrawback, which checks
 * that a reason was typed and posts it with the order id to the refund endpoint via HttpClient2.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.view.YlActivity;
import com.selrivio.R;

import java.text.DecimalFormat;

public class ApplyDrawback extends YlActivity implements View.OnClickListener {

	private ShoppingOrderListItem order;
	
	private TextView priceText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean nightMode = ((LuApplication) getApplication()).getBoolean("FieldUser",
				"night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_apply_drawback);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_apply_drawback).setOnClickListener(this);
		
		// Requires the extra: without extras getExtras() returns null and this line throws.
		order = (ShoppingOrderListItem)getIntent().getExtras().getSerializable("ShoppingOrderListItem");
		
		priceText = (TextView) findViewById(R.id.tv_drawback);
		// priceFormat is a field initializer, so it is ready before onCreate; with "0.00", a sum
		// of 12.5 shows as 12.50.
		priceText.setText("退回订单金额" + priceFormat.format(order.sum) + "元,"
				+ "含发货邮费" + priceFormat.format(order.order.settlement_detail.deliver_price) + "元");
	}

	public void submitDrawback() {
		String url = new StringBuilder(ApiConfig.API_BASE_URL).append("/mall/inner_order_ask_refund").toString();
		
		String reason = ((EditText) findViewById(R.id.edit_reason)).getText().toString().trim();
		// An empty or all-space reason shows a prompt and sends nothing.
		if(reason == null || reason.length() == 0) {
			showToast("请输入退款理由");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("reason", reason);
		params.put("id", order.id);
		
		// The reply goes to a DrawbackResponseCallback built with this activity.
		HttpClient2.getInstance(this).post(url, params, new DrawbackResponseCallback(this));
	}
	
	private String reason = "";
	
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_apply_drawback:
			submitDrawback();
			break;
		}
	}
}
