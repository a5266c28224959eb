/*
 * Shows a payment screen for one order. The order id comes from the "id" intent extra, and tapping
 * pay hands it to a new OrderPayer together with a PayResultHandler bound to this activity. Both
 * return buttons close the screen.
 */
package com.mall.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.pay.OrderPayer;
import com.welbelio.lu.view.YlActivity;
import com.util.http.HttpClient;
import com.selrivio.R;

/**
 * 移动端订单支付控制类
 */
public class ActivityOrderPay extends YlActivity implements OnClickListener{
	
	private static String TAG="AddressManger";
	private static final int REQUEST_PAY = 1; 
	/**
	 * Stays "" when the intent has no extras; otherwise it is the "id" string, which can be null
	 * if that key is absent.
	 */
	private String orderId="";
	private HttpClient httpRequester;

    /**  
     * 创建一个Handler
     */  
    private Handler handler = new PayResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LuApplication app = (LuApplication) getApplication();
		boolean night_mode = app.getBooleanPref("FieldUser","night_mode", false);
		if(night_mode)
			setTheme(R.style.main_activity_night_mode);
		else
			setTheme(R.style.main_activity_white_mode);
		
		setContentView(R.layout.activity_order_pay);
		httpRequester = HttpClient.from(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			orderId = bundle.getString("id");
		}
		
		// Errors while setting up the views are printed, so the screen still opens.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initViews(){
		findViewById(R.id.btn_return).setOnClickListener(this);
		// 订单ID
		String orderId=getIntent().getStringExtra("id");
		Button payBtn=(Button)findViewById(R.id.btn_pay);
		payBtn.setTag(orderId);
		payBtn.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_pay:
			// A new payer is created on each tap of the pay button.
			OrderPayer payer=new OrderPayer(this,handler);
			payer.pay(orderId);
			
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
