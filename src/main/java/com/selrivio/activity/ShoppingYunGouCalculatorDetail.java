/*
 * Opens a web page that explains the calculation for one cloud-purchase round. It reads the "id"
 * and "cloud_num" extras and loads the page in a WebView, with a dark flag in night mode.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.view.YlActivity;

public class ShoppingYunGouCalculatorDetail extends YlActivity implements View.OnClickListener{
	private TextView titleView;
	private String goodId="";
	private int cloudNum;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText("计算详情");
        Bundle ext = getIntent().getExtras();
        // Both extras are passed straight into the URL. A missing "cloud_num" reads as 0.
        goodId = ext.getString("id");
        cloudNum = ext.getInt("cloud_num");
        loadDetail();
    }
	
	public void loadDetail(){
		findViewById(R.id.btn_return).setOnClickListener(this);
		WebView webview = (WebView) findViewById(R.id.web);
	    String url = "";
	    String dark ="";	       
    	// isNightMode comes from YlActivity and adds "&dark=true" to the URL.
    	if(isNightMode){
    		dark = "&dark=true";
    	}
    	// For example, goodId "a1" and cloudNum 4 by day give
    	// ".../compute_details?good_id=a1&cloud_num=4".
    	url = ApiConfig.WEB_BASE_URL
    			+ "/compute_details"
    			+ "?good_id=" + goodId
    			+"&cloud_num="+cloudNum
    			+dark;     
           // JavaScript is turned on, and links are handled by CalculatorWebViewClient instead of
           // the default behaviour.
           webview.getSettings().setJavaScriptEnabled(true);		       
		       //声明WebViewClient对象
		     webview.setWebViewClient(new CalculatorWebViewClient(this));
		       //获得获得焦点
		     webview.requestFocus();
		     webview.loadUrl(url);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
		
	}

}
