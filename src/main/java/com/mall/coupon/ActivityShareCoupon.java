/*
 * Shows a QR code and lets the user share a message. onCreate clears the image, shows a progress
 * bar and starts a QrCodeLoader on a new thread with both views. The share button builds a message
 * from shareUrl and passes it to ShareTask.
 */
package com.mall.coupon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.welbelio.lu.LuApplication;
import com.welbelio.lu.view.YlActivity;
import com.social.share.ShareTask;
import com.selrivio.R;

public class ActivityShareCoupon extends YlActivity implements View.OnClickListener {

	Bitmap qrBitmap;
	/**
	 * loadQrCode starts a new load only while this is false.
	 */
	boolean qrLoaded;
	Handler handler = new Handler();
	String shareUrl = "";
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false)) {
			this.setTheme(R.style.main_activity_night_mode);
        }
        else {
        	this.setTheme(R.style.main_activity_white_mode);
        }
		setContentView(R.layout.activity_coupon_share);
		
		this.initButtons();
		this.loadQrCode();
	}
	
	//init Buttons
	private void initButtons() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
	}
	
	public void loadQrCode() {
		if (qrLoaded == false) {
			final ImageView imgView = (ImageView)findViewById(R.id.img_code);
			final View progress = findViewById(R.id.progressBar1);
			// The old image is cleared and the progress bar shown before the thread starts, and
			// the loader receives both views.
			imgView.setImageBitmap(null);
			progress.setVisibility(View.VISIBLE);
			new Thread(new QrCodeLoader(this, imgView, progress)).start();
		}
	}
	
	public void shareMessage() {
		// shareUrl starts empty, so until it is given a value the message ends with no link and
		// ShareTask receives empty URLs.
		String shareTitle = "我最近正在使用@示例应用，一款属于的男人的应用，非常有意思哦，你也来试试吧！" + this.shareUrl;
		
		ShareTask task = new ShareTask(this, "", shareTitle, shareTitle, "", shareUrl, shareUrl, shareUrl);
		task.share();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_share:
			shareMessage();
			break;
		}
	}
}
