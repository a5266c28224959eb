/*
 * Builds and runs the main screen: five tabs, each hosting its own activity through a
 * LocalActivityManager, under a theme chosen from the night_mode preference. onCreate applies the
 * theme, registers a receiver that rebuilds the layout and tabs when the night-mode broadcast
 * arrives, builds the tabs, then starts sharing, push and config setup. Results from image
 * picking, photo capture and other screens return through onActivityResult and are routed by
 * request code, result code and current tab tag to page objects held statically on LuApplication.
 * Back presses use the static exitPending and exitScheduled flags for a press-twice-to-exit scheme
 * that onDestroy resets.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalrera.page.PageBackListener;
import com.net.http.HttpClient;
import com.net.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ConfigLoader;
import com.welbelio.lu.net.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.selrivio.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends YlActivity implements OnClickListener {

	/**
	 * Registered in onCreate for the night-mode-changed action; on each broadcast it re-reads the
	 * preference, applies the matching theme, re-inflates activity_main and rebuilds every tab
	 * from scratch.
	 */
	private class NightModeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean nm = ((LuApplication)getApplication()).getBooleanPref("FieldUser", "night_mode", false);
			if(nm) {
				MainActivity.this.setTheme(R.style.main_activity_night_mode);
				MainActivity.this.setContentView(R.layout.activity_main);
				// setTheme must run before setContentView so the new layout is inflated with that
				// theme; savedInstanceState here is the outer field stored at the end of onCreate.
				MainActivity.this.setupTabs(savedInstanceState);
			} else {
				MainActivity.this.setTheme(R.style.main_activity_white_mode);
				MainActivity.this.setContentView(R.layout.activity_main);
				MainActivity.this.setupTabs(savedInstanceState);
			}
		}

	}

	public static final String MIME_IMAGE_ANY = "image/*";
	public static final String KEY_LOGIN_DAY = "keyLoginDay";
	public static final int REQUEST_CODE_CAPTURE_OR_PICK = 100;
	public static final int REQUEST_CODE_ALT = 99;
	public static final int REQUEST_CODE_CROP = 103;
	public static final int TAB_INDEX_HOME = 0;
	public static final int TAB_INDEX_SHOP = 1;
	public static final int TAB_INDEX_PICK = 2;

	// 第一次按返回键后置为true，再次按返回键退出程序
	static Boolean exitPending = false;
	/**
	 * Guards against scheduling a second timeout while one is already pending on exitTimer.
	 */
	static Boolean exitScheduled = false;

	/**
	 * When set and not hidden, a back press hides it instead of starting the exit sequence.
	 */
	public PageBackListener pageNavigator;

	/**
	 * Assigned in onCreate; fetchUserInfo depends on it, so it must not be called before onCreate.
	 */
	private HttpClient httpClient = null;

	private NightModeReceiver nightModeReceiver = new NightModeReceiver();
	private boolean nightMode = false;

	Timer exitTimer = new Timer();
	/**
	 * Replaced by a fresh task before the first schedule, because a cancelled TimerTask cannot be
	 * scheduled again.
	 */
	TimerTask exitTask = new ExitHintTimeoutTask(this);
	ImageView imageView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置主题
		nightMode = ((LuApplication) this.getApplication()).getBooleanPref(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			this.setTheme(R.style.main_activity_night_mode);
		} else {
			this.setTheme(R.style.main_activity_white_mode);
		}
		
		// The theme was set just above because it only affects views inflated after it.
		this.setContentView(R.layout.activity_main);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Kept for setupTabs, which forwards it to the first tab only when it is non-empty.
			intentContents = bundle.getString("contents");
		}
		httpClient = HttpClient.getInstance(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welbelio.lu.night_mode_changed");
		// Unregistered both on the exit path in onKeyDown and in onDestroy.
		this.registerReceiver(nightModeReceiver, filter);

		setupTabs(savedInstanceState);

		// Stored after setupTabs so NightModeReceiver can pass the same bundle when it rebuilds
		// the tabs.
		this.savedInstanceState = savedInstanceState;
		this.checkDailyLogin();
		LuApplication.mainActivity = this;

		// 初始化ShareSDK
		ShareSDK.initSDK(this);

		// push
		initPush();

		new Thread(new PushInitRunnable(this)).start();

		new ConfigLoader(this).load();
	}
	
	/**
	 * Shows the login toast at most once per calendar day: today's date formatted as yyyy-MM-dd is
	 * compared with the stored string, and on a mismatch (for example the first launch after
	 * midnight) the toast shows and today's string replaces the stored one.
	 */
	public void checkDailyLogin() {
		LuApplication myapp = (LuApplication) this.getApplication();
		String keyLoginDay = myapp.getStringPref("FieldUser",
				KEY_LOGIN_DAY);
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd");
		String str = dataformat.format(cal.getTime());
		Log.e("str", str);
		if (!keyLoginDay.equals(str)) {
			showToast(R.string.text_info_login);
			myapp.putStringPref("FieldUser", KEY_LOGIN_DAY, str);
		}
	}

	private String intentContents;

	private Bundle savedInstanceState;

	public void setupTabs(Bundle savedInstanceState) {
		tabHost = (TabHost) this.findViewById(android.R.id.tabhost);
		// A new manager is made on every call, including rebuilds from NightModeReceiver;
		// dispatchCreate must run before tabHost.setup so the intent-based tab contents can be
		// started.
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(activityManager);

		TabWidget tabWidget = tabHost.getTabWidget();

		View tab1View = LayoutInflater.from(this).inflate(R.layout.tabhome_1,
				tabWidget, false);
		View tab2View = LayoutInflater.from(this).inflate(R.layout.tabhome_2,
				tabWidget, false);
		View tab3View = LayoutInflater.from(this).inflate(R.layout.tabhome_3,
				tabWidget, false);
		View tab4View = LayoutInflater.from(this).inflate(R.layout.tabhome_4,
				tabWidget, false);
		View tab5View = LayoutInflater.from(this).inflate(R.layout.tabhome_5,
				tabWidget, false);

		LuApplication myapp = (LuApplication) this.getApplication();
		Intent tab1Intent = new Intent(this, HomeViewPager.class);
		// Launch contents reach only the first tab, and only when the string is non-empty.
		if (intentContents != null && intentContents.length() != 0) {
			Bundle bundle = new Bundle();
			bundle.putString("contents", intentContents);
			tab1Intent.putExtras(bundle);
		}
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1View)
				.setContent(tab1Intent));

		Intent tab2Intent = new Intent(this, ShoppingMallViewPager.class);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2View)
				.setContent(tab2Intent));

		Intent tab3Intent = new Intent(this, GroupViewPager.class);
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3View)
				.setContent(tab3Intent));

		Intent tab4Intent = new Intent(this, BeautyWaterFallPage.class);
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(tab4View)
				.setContent(tab4Intent));

		Intent tab5Intent = new Intent(this, More.class);
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(tab5View)
				.setContent(tab5Intent));

		OnTabChangeListener tabChangeListener = new TabChangeListener(this);

		tabHost.setOnTabChangedListener(tabChangeListener);

		// Looked up again here because a rebuild re-inflates the layout and replaces the old view.
		redPointView = (ImageView) this.findViewById(R.id.img_red_point);

		// 有任一提示标记时显示红点
		String keyPointFirmware = myapp.getStringPrefWithDefault(
				"FieldUser",
				"keyPointNotice",
				"false");
		boolean hasFirmwareUpgrade = keyPointFirmware.equals("true");
		String keyPointNotice = myapp.getStringPrefWithDefault(
				"FieldUser",
				"keyPointMsg",
				"false");
		boolean hasNotice = keyPointNotice.equals("true");
		
		String keyPointAuth = myapp.getStringPrefWithDefault(
				"FieldUser",
				"keyPointNotice",
				"false");
		boolean hasAuth = keyPointAuth.equals("true");
		
		// The red point shows when any of the three flags reads exactly "true"; a missing
		// preference falls back to "false" and counts as off.
		setRedPointVisible(hasFirmwareUpgrade || hasNotice || hasAuth);

		// Opens the tab tag requested on the application, then resets the request to "tab1" so
		// later rebuilds start on the first tab.
		tabHost.setCurrentTabByTag(myapp.targetTabTag);
		myapp.targetTabTag = "tab1";
		
		if(LuApplication.currentUser != null) {
			// Stores the current user's new-topic notify setting under a key built from the user
			// id plus "keyPushTopic", so each user keeps a separate value.
			myapp.putStringPref("FieldUser", LuApplication.currentUser.id + "keyPushTopic", LuApplication.currentUser.settings.notify_new_topic+"");
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// First press shows the toast and arms the flag; the next press while exitPending is
			// still true exits the process.
			if ((this.pageNavigator != null) && !this.pageNavigator.isHidden()) {
				this.pageNavigator.hide();
			} else if (!MainActivity.exitPending) {
				MainActivity.exitPending = true;

				Toast.makeText(
						this,
						this.getResources().getString(
								R.string.text_click_return_desktop),
						Toast.LENGTH_LONG).show();
				// 定时2秒
				if (!MainActivity.exitScheduled) {
					MainActivity.exitScheduled = true;
					if (this.exitTask != null) {

						// The old task is cancelled and replaced before scheduling because a
						// TimerTask cannot be scheduled twice.
						this.exitTask.cancel();
						this.exitTask = new ExitHintResetTask(this);
					}

					// Runs the task 2000 ms later on the timer's background thread.
					this.exitTimer.schedule(this.exitTask, 2000);
				}

			} else {
				if (LuApplication.homePage != null) {
					LuApplication.homePage.onAppExit();
				}
				
				try {
					// Wrapped in try because the receiver is unregistered again in onDestroy, and
					// unregistering an unregistered receiver throws IllegalArgumentException.
					unregisterReceiver(nightModeReceiver);
				} catch(Exception e) {
					e.printStackTrace();
				}

				finish();
				System.exit(0);
			}
		}
		// Every key, back included, returns false without calling the superclass handler.
		return false;

	}

	@Override
	public void onClick(View v) {
		// Each dialog button carries its Dialog as the view tag, and every handled case cancels
		// that dialog.
		switch (v.getId()) {
		case R.id.btn_pick:
			try {
				// Failures while starting the picker are only logged, so the dialog is still
				// cancelled.
				this.pickImage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Dialog dia = (Dialog) v.getTag();
			dia.cancel();
			break;
		case R.id.btn_capture:
			Dialog dia1 = (Dialog) v.getTag();
			dia1.cancel();
			startActivity(new Intent(this, ShowCanmera.class));
			// The custom transition is applied unless shouldAnimateTransition rules it out for
			// this device build.
			if (shouldAnimateTransition()) {
				this.overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			}
			
			break;
		case R.id.btn_cancle:
		case R.id.btn_trans:
			Dialog dia2 = (Dialog) v.getTag();
			dia2.cancel();
			break;
		default:
			break;
		}
	}

	/**
	 * 调用系统图片选取程序
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MIME_IMAGE_ANY);
		// Request code 2 is matched in onActivityResult, which reads the picked file path.
		startActivityForResult(intent, 2);
	}

	private String captureFileName = null;

	/**
	 * 调用系统摄像头拍摄图片
	 */
	public void capturePhoto() {
		// Remembered so onActivityResult can pass the name on after request code 1; the photo
		// itself is written to this name under getCachePath.
		captureFileName = "icon.jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(getCachePath(this), captureFileName)));
		this.startActivityForResult(intent, 1);
	}

	private LocalActivityManager activityManager;

	public TabHost tabHost;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("test", "main" + String.valueOf(requestCode));
		// A result code of 0 is Activity.RESULT_CANCELED, so cancelled results skip all routing
		// below.
		if (resultCode != 0) {
			if (requestCode == 1) {
				// 拍摄图片
				Intent intent = new Intent(this, SearchResult.class);
				intent.putExtra("filePath", captureFileName);
				intent.putExtra("type", "photo");
				this.startActivity(intent);

			}
			Log.d("test", "main4" + String.valueOf(requestCode));
			// Forwarded to the More page whenever the fifth tab is showing, with any request code
			// and even when data is null.
			if (tabHost.getCurrentTabTag().equals("tab5")
					&& LuApplication.morePage != null) {
				Log.d("test", "main5" + String.valueOf(requestCode));
				LuApplication.morePage.onActivityResult(requestCode, resultCode, data);
			}
			if (data != null) {

				if (requestCode == 2) {
					try {
						Uri selectedImage = data.getData();
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Resolves the picked content URI to a file path through the MediaStore
						// DATA column; the finally block closes the cursor even if the column
						// lookup throws.
						Cursor cursor = this.getContentResolver().query(
								selectedImage, filePathColumn, null, null, null);
						String picturePath;
						try {
							int columnIndex = cursor
									.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							picturePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
						Intent intent = new Intent(this,
								PicSearchPerview.class);
						intent.putExtra("filePath", picturePath);
						intent.putExtra("type", "photo");
						this.startActivity(intent);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Request 301 with result 302 or 304 goes to whichever page matches the current
				// tab: the home page on tab1, the discover page on tab4.
				if ((requestCode == 301)
						&& (resultCode == 302 || resultCode == 304)
						&& tabHost.getCurrentTabTag().equals("tab1")
						&& LuApplication.homePage != null) {
					LuApplication.homePage.onActivityResult(requestCode,
							resultCode, data);
				}
				if ((requestCode == 301)
						&& (resultCode == 302 || resultCode == 304)
						&& tabHost.getCurrentTabTag().equals("tab4")
						&& LuApplication.discoverPage != null) {
					LuApplication.discoverPage.onActivityResult(requestCode, resultCode,
							data);
				}
				// The superclass handler is reached only when a non-cancelled result carries data.
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private ImageView redPointView;

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Looks the view up on first use, so it also works if called before setupTabs has assigned it.
	 */
	public void setRedPointVisible(boolean b) {
		if (redPointView == null) {
			redPointView = (ImageView) this.findViewById(R.id.img_red_point);
		}
		redPointView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (LuApplication.homePage != null) {
			LuApplication.homePage.setAutoRefresh(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (LuApplication.homePage != null) {
			LuApplication.homePage.setAutoRefresh(true);
		}
		// Index 4 is the fifth tab, tag "tab5"; the new-message flag is cleared only after the
		// More page has rebound its views.
		if (tabHost.getCurrentTab() == 4) {
			if (LuApplication.hasNewMessage) {
				if (LuApplication.morePage != null) {
					LuApplication.morePage.bindViews();
					LuApplication.hasNewMessage = false;
				}
			}
		}

		LuApplication myapp = (LuApplication) this.getApplication();
		// A "tab5" request switches to that tab and is then cleared to an empty string so it is
		// applied once.
		if (myapp.targetTabTag.equals("tab5")) {
			tabHost.setCurrentTabByTag("tab5");
			myapp.targetTabTag = "";
		}
	}

	/**
	 * Returns false only when the build fingerprint contains both the first model tag and "2.3.6"
	 * but not "4.2.3"; for example a fingerprint with that model and "2.3.6" yields false, and
	 * adding "4.2.3" makes it true again.
	 */
	private boolean shouldAnimateTransition() {
		String buildFpr = Build.FINGERPRINT;
		return (buildFpr.indexOf("GT-I9100") < 0)
				|| (buildFpr.indexOf("2.3.6") < 0)
				|| (buildFpr.indexOf("4.2.3") >= 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (LuApplication.homePage != null) {
			LuApplication.homePage.setAutoRefresh(false);
		}
		// A cancelled Timer accepts no new tasks, which is safe because each new activity instance
		// creates its own Timer.
		exitTimer.cancel();
		MainActivity.exitPending = false;
		MainActivity.exitScheduled = false;
		try {
			unregisterReceiver(nightModeReceiver);
		} catch(Exception e) {
			e.printStackTrace();
		}
		ShareSDK.stopSDK(this);
	}

	/**
	 * 请求用户信息
	 */
	public void fetchUserInfo() {
		RequestParams rp = new RequestParams();
		String url = ApiConfig.BASE_URL + "/user/info";
		// Requests the user-info endpoint with empty parameters; the reply is handled by
		// UserInfoResponseHandler bound to this activity.
		httpClient.request(url, rp, new UserInfoResponseHandler(this));
	}

	/**
	 * Given a tab tag, keeps home-page auto refresh on only for "tab1", logs a HOME_TABS event
	 * labelled by tab, and for "tab5" also plays the More page shake and refreshes user info.
	 */
	public void reportTabChange(String tag) {
		Log.e("tab", tag);
		Map<String, String> m = new HashMap<String, String>();
		if (tag.equals("tab1")) {
			m.put("TAB", "首页");
			if (LuApplication.homePage != null) {
				LuApplication.homePage.setAutoRefresh(true);
			}
		} else if (tag.equals("tab2")) {
			m.put("TAB", "商城");
			if (LuApplication.homePage != null) {
				LuApplication.homePage.setAutoRefresh(false);
			}
		} else if (tag.equals("tab3")) {
			m.put("TAB", "广场");
			if (LuApplication.homePage != null) {
				LuApplication.homePage.setAutoRefresh(false);
			}
		} else if (tag.equals("tab4")) {
			m.put("TAB", "发现");
			if (LuApplication.homePage != null) {
				LuApplication.homePage.setAutoRefresh(false);
			}
		} else if (tag.equals("tab5")) {
			m.put("TAB", "我");
			if (LuApplication.homePage != null) {
				LuApplication.homePage.setAutoRefresh(false);
			}
		}
		// Sent with an empty map when the tag matches none of the five tabs.
		MobclickAgent.onEventValue(this.getApplicationContext(), "HOME_TABS",
				m, 0);
		if (tag.equals("tab5")) {
			if (LuApplication.morePage != null) {
				LuApplication.morePage.playExchangeShake();
			}
			this.fetchUserInfo();
		}
	}

	public void initPush() {
		// The push agent is enabled before onAppStart, then the analytics online config is
		// refreshed.
		PushAgent.getInstance(this).enable();
		
		PushAgent.getInstance(this).onAppStart();  
		MobclickAgent.updateOnlineConfig(this);

	}
}
