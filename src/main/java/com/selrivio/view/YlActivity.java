package com.selrivio.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.net.http.HttpClient2;

import java.io.File;

/**
 * Base of the app's screens: toast and progress helpers, the shared HTTP client, the night-mode
 * flag its screens read, and whether the screen is in the foreground.
 */
public class YlActivity extends FragmentActivity {
	public static boolean isNightMode;
	public boolean isActivityRun;
	public HttpClient2 mAbHttpUtil;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNightMode = LuApplication.isNightMode();
		mAbHttpUtil = HttpClient2.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActivityRun = true;
	}

	@Override
	protected void onPause() {
		isActivityRun = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		removeProgressDialog();
		super.onDestroy();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	/**
	 * Safe from any thread: the toast is shown on the UI thread.
	 */
	public void showToastInThread(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showToast(text);
			}
		});
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
		}
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void removeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The app's cache folder, created when missing, ending with a separator so callers append
	 * file names.
	 */
	public static String getCachePath(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
