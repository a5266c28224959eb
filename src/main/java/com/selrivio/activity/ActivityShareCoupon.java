/*
 * Coupon sharing page. On creation it binds the return and share buttons and starts loading a QR
 * code image. The share button builds a fixed promotional message ending in shareUrl and passes it
 * to ShareHelper.
 */
package com.selrivio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.R;
import com.selrivio.net.ShareHelper;
import com.selrivio.view.YlActivity;

public class ActivityShareCoupon extends YlActivity implements View.OnClickListener {
	Handler handler = new Handler();
	Bitmap qrBitmap;
	boolean qrLoaded;
	String shareUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_share);
		bindButtons();
		loadQrCode();
	}

	private void bindButtons() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	public void loadQrCode() {
		// Does nothing once qrLoaded is true. Otherwise it clears the image and shows the progress
		// bar until QrCodeLoadTask finishes.
		if (!qrLoaded) {
			ImageView qrImg = (ImageView) findViewById(R.id.img_code);
			View progressView = findViewById(R.id.progressBar1);
			qrImg.setImageBitmap(null);
			progressView.setVisibility(View.VISIBLE);
			// The QR code is produced on a new thread so the UI thread is not blocked.
			new Thread(new QrCodeLoadTask(this, qrImg, progressView)).start();
		}
	}

	public void shareCoupon() {
		String content = "我最近正在使用@示例应用，一款属于的男人的应用，非常有意思哦，你也来试试吧！" + shareUrl;
		// shareUrl is both appended to the text and passed as the three link arguments.
		new ShareHelper(this, "", content, content, "", shareUrl, shareUrl, shareUrl).share();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;

			case R.id.btn_share:
				shareCoupon();
				break;
		}
	}

}
