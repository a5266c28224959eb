/*
 * Entry screen of the app. Stored flags and a gesture-password check decide whether the user sees
 * the first-run guide pager or an automatic login. loadFlags must run first, because userRecorded
 * gates the guide views and hasRunBefore picks the guide images. initAnimations must also run
 * before initAndRoute, which may start those animations. When a gesture password exists and the
 * user has not logged out, routing waits for the unlock activity's result in onActivityResult.
 * Otherwise it continues immediately. The login and register links both finish this activity after
 * opening RegisterActivity.
 */
package com.selrivio;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.view.PagerAdapter;

import com.umeng.message.UmengRegistrar;
import com.selrivio.activity.RegisterActivity;
import com.selrivio.activity.UnlockGesturePasswordActivity;
import com.selrivio.config.ConfigManager;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.model.user.User;
import com.selrivio.view.JazzyViewPager;
import com.selrivio.view.OutlineContainer;
import com.selrivio.view.YlActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LogoActivity extends YlActivity implements View.OnClickListener,
		View.OnTouchListener {
	private static final String TAG = "LogoActivity";

	private ImageView[] pointViews;
	private HttpClient2 httpClient = null;

	private boolean loadingDone = false;
	private boolean loginChecked = false;

	private Button loginFbButton;
	private Button loginTwButton;
	private TextView ptLoginText;
	private TextView registerText;

	LinearLayout loadingFrame;
	RelativeLayout guideFrame;
	/**
	 * The views below are looked up only when userRecorded is false. The code that uses them
	 * (guide animation, touch handler, dot highlighting) is reached only on that same path.
	 */
	boolean guideEnabled = true;
	private TranslateAnimation outAnimation;
	private TranslateAnimation inAnimation;

	JazzyViewPager viewPager;
	private int delayMs = 20;

	private boolean hasRunBefore = false;

	boolean userRecorded = false;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		LuApplication application = (LuApplication) getApplication();
		loadFlags();
		// The config fetch is only started here, and onCreate does not wait on its result.
		new ConfigManager(this).fetchConfigFallback();
		
		loadingFrame = (LinearLayout) findViewById(R.id.loading_frame);
		if (!userRecorded) {

			guideFrame = (RelativeLayout) findViewById(R.id.guide_frame);

			loginFbButton = (Button) findViewById(R.id.btn_login_fb);
			loginTwButton = (Button) findViewById(R.id.btn_login_tw);
			ptLoginText = (TextView) findViewById(R.id.tv_pt_login);
			registerText = (TextView) findViewById(R.id.tv_register);

			loginFbButton.setOnClickListener(this);
			loginTwButton.setOnClickListener(this);
			ptLoginText.setOnClickListener(this);
			ptLoginText.setOnTouchListener(this);
			registerText.setOnClickListener(this);
			registerText.setOnTouchListener(this);

			setupViewPager(JazzyViewPager.TransitionEffect.Standard);

			viewPager.setOnPageChangeListener(new LogoPageChangeListener(this));
			ImageView imgPoint1 = (ImageView) findViewById(R.id.img_point1);
			ImageView imgPoint2 = (ImageView) findViewById(R.id.img_point2);
			ImageView imgPoint3 = (ImageView) findViewById(R.id.img_point3);
			LuApplication luApplication = (LuApplication) getApplication();
			pointViews = new ImageView[] { imgPoint1, imgPoint2, imgPoint3 };
			highlightPoint(0);
		}
		LuApplication.application = (LuApplication) getApplication();
		// 检测网络是否已连接
		checkNetwork();

		
		String deviceToken = UmengRegistrar.getRegistrationId(this);
		Log.i("token", deviceToken + ", ");

		initAnimations();
		User user = ((LuApplication) getApplication()).readUser();
		if (user == null) {
			user = new User();
		}

		if (LuApplication.getInstance().getDataManager().isGesturePasswordSet()
				&& !user.isLoginOut) {

			// gesture password is set and the user has not logged out: unlock first

			Intent intent = new Intent(LogoActivity.this,
					UnlockGesturePasswordActivity.class);
			// The request code 414 is matched in onActivityResult, where only result code 413
			// continues to initAndRoute.
			startActivityForResult(intent, 414);
		} else {

			initAndRoute();
		}

	}

	/**
	 * 检测网络是否可用
	 */
	private void checkNetwork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			boolean isAvailable = manager.getActiveNetworkInfo().isAvailable();
			if (!isAvailable) {
				Toast.makeText(this, getString(R.string.text_info_newwork),
						Toast.LENGTH_LONG).show();
			} else {
				Log.e("Logo", "isAvailable is ok");
			}
		} else {
			// 没有网络时将会看到这个提示
			Toast.makeText(this, getString(R.string.text_info_newwork),
					Toast.LENGTH_LONG).show();
			Log.e("Logo", "getActiveNewworkInfo is null");
		}
	}

	/**
	 * Both flags are read before they are written, so the current launch sees the old values.
	 * userRecorded is keyed by version name, so it is false on the first launch of each new
	 * version. hasRunBefore is a single key, so it is false only on the very first launch.
	 */
	private void loadFlags() {
		LuApplication application = (LuApplication) getApplication();
		String verName = application.getVersionName();
		userRecorded = application.getBoolean("FieldUser", verName,
				false);
		hasRunBefore = application.getBoolean("FieldUser",
				"AppRuned", false);
		if (!userRecorded) {
			application.putBoolean("FieldUser", verName, true);
		}
		if (!hasRunBefore) {
			application.putBoolean("FieldUser",
					"AppRuned", true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any other outcome, including a cancelled unlock or a different request code, sends the
		// user to RegisterActivity with optionShowIndex 1 and closes this screen.
		if (requestCode == 414 && resultCode == 413) {
			initAndRoute();

		} else {

			Integer optionShowIndex = 1;
			Bundle bundle = new Bundle();

			Intent intent = new Intent(LogoActivity.this,
					RegisterActivity.class);

			bundle.putSerializable("optionShowIndex", optionShowIndex);

			intent.putExtras(bundle);

			startActivity(intent);
			finish();

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Each signing certificate is hashed with SHA, Base64-encoded and handed to
	 * BitmapUtils.writeFile with a file on external storage. Lookup and digest errors are only
	 * printed.
	 */
	public void logSignatureHash() {
		try {
			String pkgName = "com.selrivio";
			PackageInfo info = getPackageManager().getPackageInfo(pkgName,
					PackageManager.GET_SIGNATURES);
			for (Signature sig : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(sig.toByteArray());
				String key = Base64.encodeToString(md.digest(),
						Base64.DEFAULT);

				BitmapUtils.writeFile(Environment.getExternalStorageDirectory()
						+ "/zz.txt", key.getBytes(), true);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a JSON string holding the Wi-Fi MAC and a device id. Any exception, such as a missing
	 * service, makes it return null instead of the JSON.
	 */
	public static String deviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			// fall back to the MAC address, then to ANDROID_ID
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			Log.e("device", json.toString());
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * init and route
	 */
	public void initAndRoute() {

		httpClient = HttpClient2.getInstance(this);
		if (!userRecorded) {
			startGuideAnimation();
		} else {
			loadUser();
		}

	}

	/** load user auto */
	public void loadUser() {
		// The request carries no parameters. The stored name and password go only to
		// LoginRequestHandler, which receives the response.
		RequestParams params = new RequestParams();
		LuApplication application = (LuApplication) getApplication();
		String userName = application.getString("FieldUser",
				"KeyUserName");
		String userPwd = application.getString("FieldUser",
				"KeyUserPwd");

		String url = ApiConfig.API_BASE_URL + "/user/logined_user";

		httpClient.get(url, params, new LoginRequestHandler(this, userName, userPwd));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The loading frame slides off to the left while the guide frame slides in from the right.
	 * Each animation's listener handles what happens once it ends.
	 */
	final void startGuideAnimation() {
		loadingFrame.startAnimation(inAnimation);
		guideFrame.startAnimation(outAnimation);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only the two text links register this listener, so the cast to TextView holds. ACTION_UP
		// has no break and falls into default, resetting both links to white. Returning false lets
		// the click still reach onClick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			TextView textView = (TextView) v;
			textView.setTextColor(getResources().getColor(
					R.color.entry_related_orange));
			break;
		}
		case MotionEvent.ACTION_UP: {

			ptLoginText.setTextColor(getResources().getColor(R.color.white));
			registerText.setTextColor(getResources().getColor(R.color.white));

		}
		default:
			break;
		}
		return false;
	}

	final void goToLogin() {
		Integer optionShowIndex = 1;
		Bundle bundle = new Bundle();

		Intent intent = new Intent(LogoActivity.this, RegisterActivity.class);

		bundle.putSerializable("optionShowIndex", optionShowIndex);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}

	private void goToRegister() {
		Integer optionShowIndex = 1;
		Bundle bundle = new Bundle();

		Intent intent = new Intent(LogoActivity.this, RegisterActivity.class);

		// Index 2 here, against 1 in goToLogin, is the only difference between the two methods.
		bundle.putSerializable("optionShowIndex", 2);

		intent.putExtras(bundle);

		startActivity(intent);
		finish();
	}

	public void onClick(View v) {
		Integer optionShowIndex = 1;
		Bundle bundle = new Bundle();

		// Only the two text links are handled here. The Facebook and Twitter buttons also route
		// clicks here but fall through to default.
		switch (v.getId()) {
		case R.id.tv_pt_login:
			goToLogin();

			break;
		case R.id.tv_register:

			goToRegister();
			break;

		default:
			break;
		}
	}

	/**
	 * The caller supplies the params. httpClient must already be set by initAndRoute, or this call
	 * fails on null.
	 */
	public void bindUser(RequestParams params) {

		String url = ApiConfig.API_BASE_URL + "/user/bind";

		httpClient.post(url,
				params, new RegisterResponseHandler(this));
	}

	private void setupViewPager(JazzyViewPager.TransitionEffect effect) {
		viewPager = (JazzyViewPager) findViewById(R.id.viewPager);
		viewPager.setTransitionEffect(effect);
		viewPager.setAdapter(new GuidePagerAdapter());

		viewPager.setOnTouchListener(new LogoTouchListener(this));
	}

	/**
	 * 动画
	 */
	private void initAnimations() {

		// Both animations move by the configured screen width over 1000 ms. inAnimation ends with
		// the loading frame fully off-screen, and outAnimation starts with the guide frame one
		// width to the right.
		inAnimation = new TranslateAnimation(0,
				-FieldSizeConfig.getInstance().width, 0, 0);
		inAnimation.setDuration(1000);

		inAnimation.setAnimationListener(new LoadingPageHideListener(this));

		outAnimation = new TranslateAnimation(
				FieldSizeConfig.getInstance().width, 0, 0, 0);
		outAnimation.setDuration(1000);

		outAnimation.setAnimationListener(new HideAnimationListener(this));
	}

	void highlightPoint(int index) {
		// Out-of-range indexes are ignored. With three dots, index 3 or -1 returns without
		// touching any selection.
		if (index > pointViews.length - 1 || index < 0) {
			return;
		}
		for (ImageView pointView : pointViews) {
			pointView.setSelected(false);
		}
		pointViews[index].setSelected(true);
	}

	private class GuidePagerAdapter extends PagerAdapter {

		int[] guideImages;

		public GuidePagerAdapter() {
			super();
			// Because loadFlags reads AppRuned before setting it, guide_01 to guide_03 appear only
			// on the very first launch. Later new-version launches show guide_04 to guide_06.
			if (hasRunBefore) {
				guideImages = new int[] { R.drawable.guide_04,
						R.drawable.guide_05, R.drawable.guide_06 };
			} else {
				guideImages = new int[] { R.drawable.guide_01,
						R.drawable.guide_02, R.drawable.guide_03 };
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.d("instantiateItem", "and position is : " + position);
			ImageView imageView = new ImageView(LogoActivity.this);
			imageView.setBackgroundResource(guideImages[position]);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Registering the page by position lets destroyItem and the pager's effects find it
			// later, since the pager may wrap the ImageView in an OutlineContainer.
			viewPager.setObjectForPosition(imageView, position);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewPager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			boolean isFrom = false;
			// When a page has been wrapped, the adapter object is the container's first child
			// rather than the container itself.
			if (view instanceof OutlineContainer) {
				isFrom = ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				isFrom = view == obj;
			}
			return isFrom;

		}
	}


}
