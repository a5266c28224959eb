/*
 * Shows the share-code layout, and finishes when onClick receives the return button; every other
 * view id is ignored.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.view.YlActivity;

public class ShareCode extends YlActivity implements View.OnClickListener {
	private static String TAG = "ShareCode";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication myapp = (LuApplication) this.getApplication();
		setContentView(R.layout.activity_share_code);

		ImageView imageView = (ImageView) this
				.findViewById(R.id.iv_qr_code);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// back
		case R.id.btn_return:
			// Finishing closes this screen and returns to the activity below it in the back stack.
			this.finish();
			break;

		default:
			break;
		}
	}

}
