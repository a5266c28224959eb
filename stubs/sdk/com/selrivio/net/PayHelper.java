// Stand-in for the payment service (no payment SDK can be had here): it always answers unpaid.
package com.selrivio.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * pay() opens this screen for request code 1 from the caller; it charges nothing and at once
 * returns RESULT_OK with the "pay_result" extra "invalid" (no payment channel available), so
 * every order stays unpaid.
 */
public class PayHelper extends Activity {
	private static final int REQUEST_PAY = 1;

	private Activity caller;

	public PayHelper() {
	}

	public PayHelper(Activity caller) {
		this.caller = caller;
	}

	public void pay(String orderNo, String channel) {
		caller.startActivityForResult(new Intent(caller, PayHelper.class), REQUEST_PAY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "invalid"));
		finish();
	}
}
