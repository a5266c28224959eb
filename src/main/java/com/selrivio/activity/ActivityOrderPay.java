/*
 * Payment chooser for one order, whose number is read from the "no" extra. The two pay buttons
 * hand that number to PayHelper with the channel "alipay" or "upacp". Any result that returns with
 * request code 1 is passed straight back to this page's caller, and the page closes.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selrivio.R;
import com.selrivio.net.PayHelper;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.view.YlActivity;

public class ActivityOrderPay extends YlActivity implements View.OnClickListener {
	private static final int REQUEST_PAY = 1;
	private static String TAG = "AddressManger";

	private String orderNo = "";
	private HttpClient2 httpClient;
	private int paymentStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		httpClient = HttpClient2.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras orderNo stays "". A bundle that lacks "no" can leave it null.
			orderNo = bundle.getString("no");
		}

		try {
			// A failure while binding buttons is only logged, and the page stays open.
			initButtons();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initButtons() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		Button btnPln = (Button) findViewById(R.id.btn_pay);
		findViewById(R.id.btn_union_pay).setOnClickListener(this);
		btnPln.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		// Results with other request codes are ignored, and super is not called.
		if (requestcode == REQUEST_PAY) {
			setResult(resultcode, data);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;

			case R.id.btn_pay: {
				new PayHelper(this).pay(this.orderNo, "alipay");
			}
				break;

			case R.id.btn_union_pay: {
				new PayHelper(this).pay(this.orderNo, "upacp");
			}
				break;

			case R.id.btn_back: {
				finish();
			}
				break;
		}

	}
}
