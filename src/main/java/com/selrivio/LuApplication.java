/*
 * Holds process-wide static state and prepares it in onCreate: activity references, the signed-in
 * user, the cookie store, night mode and the memory cache size. onCreate loads the stored config
 * and user JSON, may repoint the ApiConfig base URLs and builds a custom user agent. It also
 * records the display sizes and sizes the memory cache. The putX/getX helpers address
 * SharedPreferences by a file name (field) and an entry key (para). The notification methods read
 * the per-user push switches kept there before posting anything.
 */
package com.selrivio;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.selrivio.activity.AppSet;
import com.selrivio.activity.InvitationDetail;
import com.selrivio.activity.MainActivity;
import com.selrivio.activity.More;
import com.selrivio.activity.MyLetters;
import com.selrivio.activity.MyLettersConversations;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.imageloader.ImageLoaderConfig;
import com.selrivio.model.MyMsg;
import com.selrivio.model.cfg.Config;
import com.selrivio.model.user.User;
import com.selrivio.net.DataManager;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.PersistentCookieStore;
import com.selrivio.view.WaterFallScrollView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.UUID;

public class LuApplication extends Application {
	/**
	 * Static references to live screens; they stay null until something assigns them.
	 * showNoticeNotification checks mainActivity for null to choose where a tap leads.
	 */
	public static MainActivity mainActivity;
	public static More moreActivity;
	public static MyLettersConversations lettersConversations;
	public static com.welbelio.lu.activity.GroupCreateNew groupCreateNew;
	public static com.welbelio.lu.activity.GroupCreateNew2 groupCreateNew2;
	public static com.welbelio.lu.activity.GroupViewPager groupViewPager;
	public static com.welbelio.lu.activity.HomeViewPager homeViewPager;
	public static com.welbelio.lu.activity.BeautyWaterFallPage beautyWaterFallPage;
	public static boolean globalFlag = false;
	/**
	 * Size in bytes. onCreate replaces this 40 MB default with a third of the memory class, and
	 * never lets it go below 30 MB.
	 */
	public static int memoryCacheSize = 40*1024*1024;

	public static PersistentCookieStore cookieStore;
	public static LuApplication application;
	public static String languageTag = "";
	/**
	 * The FIELD_ constants name SharedPreferences files and are passed as the field argument of
	 * the put/get helpers.
	 */
	public static final String FIELD_USER = "FieldUser";
	public static final String FIELD_CONFIG = "FieldConfig";
	public static final String FIELD_CACHE = "FieldCache";
	public static final String KEY_PUSH_TOPIC = "keyPushTopic";
    public static final String KEY_PUSH_IM = "keyPushIm";

    public static final String KEY_SIZE_HEIGHT = "size_height";
    public static final String KEY_SIZE_WIDTH = "size_width";
    public static final String KEY_SIZE_BAR = "size_bar";
    public static final String KEY_SIZE_DENSITY = "size_density";
    public static final String KEY_SIZE_DPI = "size_dpi";

	public static final String KEY_APP_RUNED = "AppRuned";
    public static final String KEY_DS_CANCEL = "ds_cancel";

	/**
	 * Same key that onCreate, readUser and saveUser spell out literally, so the stored user JSON
	 * lives under FIELD_USER/user_str.
	 */
	public static final String KEY_USER_STR = "user_str"; 
	public static final String KEY_USER_NAME = "KeyUserName"; 
	public static final String KEY_USER_PWD = "KeyUserPwd";
	public static final String KEY_USER_CLICK_GOLD = "keyUserClickGold"; 
	public static final String KEY_POINT_LETTER = "keyPointLetter";
	public static final String KEY_POINT_NOTICE = "keyPointNotice";
    public static final String KEY_POINT_MSG = "keyPointMsg";
    public static final String KEY_POINT_FAVORITE = "keyPointFavorite";

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_41 = 41;
	public static final int CODE_50 = 50;
	public static final int CODE_61 = 61;

	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
    public static final int CODE_1020 = 1020;
    public static final int CODE_1030 = 1030;
	/**
	 * Instance field that starts as tab1 and is set to tab5 by showNoticeNotification.
	 */
	public String currentTab = "tab1";
	public static final String KEY_CONFIG_CONTENT = "keyConfigContent";
	public static final String KEY_CONFIG_REFUSE = "keyConfigRefuse";

	/**
	 * This class never makes it null: onCreate only replaces it with a non-null parsed user, and
	 * saveUser ignores null.
	 */
	public static User currentUser = new User();

	public static final String KEY_USE_TEST_URL = "keyUseTestUrl";

    public static boolean stateFlag = false;
    public static boolean switchFlag = false;
    public static String sharedText = "";
    public static boolean markFlag = false;
    public static boolean shouldFinish = false;

	public static final String VERSION_LITE = "lite";

    public static final String APP_NAME = "SampleApp";

    public static final String APP_NAME_LITE = "SampleAppLite";

    public static final String KEY_PHOTO_INFO = "photoInfo";

	/**
	 * Set in onCreate, so getInstance returns null before the platform has created the
	 * application.
	 */
	private static LuApplication instance;
	private DataManager dataManager;
	private PushAgent pushAgent;

    /**
     * Built in onCreate and rebuilt lazily by getUserAgent whenever it is null or empty.
     */
    private String userAgent = "";
	private String extraText = null;

	public static LuApplication getInstance(){
        return instance;
    }

	/**
	 * 返回DataManager
	 */
	public DataManager getDataManager(){
        // Created in onCreate; null before that.
        return dataManager;
    }
	
	
	@Override
	public void onCreate() {
        LuApplication.application = this;
        LuApplication.cookieStore = new PersistentCookieStore(this);
		
		instance = this;
		dataManager = new DataManager(this);
		Locale lo= getResources().getConfiguration().locale; 
		String language = lo.getLanguage(); 
		String country = lo.getCountry(); 
		
		
		 // Builds a tag such as zh-CN from language zh and country CN, or just en when the country
		 // is empty.
		 languageTag =  language + (country.equals("") ? "" : "-" + country);
		
		// Config is applied before the test-server check below, so when both apply the test URLs
		// replace the configured ones.
		loadConfig();

		// buildUserAgent creates a WebView, so it runs here on the main thread during onCreate.
		this.userAgent = buildUserAgent();

		
		initDisplayMetrics();
		
		ImageLoaderConfig.initImageLoader(this);
		
		// Round-trips the stored boolean through a string; false is used when nothing was stored.
		String nightModeValue = getBoolean(FIELD_USER, "night_mode", false) + "";
		setNightMode(Boolean.parseBoolean(nightModeValue));
		try {
			String cache = getString(FIELD_USER, "user_str");
			Gson gson = new Gson();
			Type oType = new ApplicationUserTypeToken(this).getType();
			// A missing entry reads as an empty string, which Gson turns into null, so the default
			// User stays in place. Malformed JSON is caught and also leaves it.
			User user = gson.fromJson(cache, oType);
			if (user != null) {
				LuApplication.currentUser = user;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}


			this.pushAgent = PushAgent.getInstance(this);
			PushMessageHandler messageHandler =  new PushMessageHandler(this);
			this.pushAgent.setMessageHandler(messageHandler);

	        PushNotificationClickHandler clickHandler = new PushNotificationClickHandler(this);
	        this.pushAgent.setNotificationClickHandler(clickHandler);


        
        
        // getString returns an empty string when unset. Only an explicit true stored under
        // keyUseTestUrl switches to the test hosts, and only while ApiConfig.SERVER is null.
        String configUseTest = getString(
				FIELD_CONFIG,
				KEY_USE_TEST_URL);
		if (ApiConfig.SERVER == null && configUseTest.equals("true")) {
			ApiConfig.API_BASE_URL = "http://api.test.sample.example";
		    ApiConfig.UPLOAD_BASE_URL = "http://upload.test.sample.example";
		    ApiConfig.FACE_BASE_URL = "http://face.test.sample.example";
		    ApiConfig.STATIC_BASE_URL = "http://static.test.sample.example";
		    ApiConfig.WWW_BASE_URL = "http://www.test.sample.example";
			Toast.makeText(this, "正在使用测试服务器", Toast.LENGTH_LONG).show();
			Log.i("server", "test");
		}

		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The memory class is the per-app heap limit in megabytes.
		int memoryClass = manager.getMemoryClass();
		
		WaterFallScrollView.setpageRatio(memoryClass);
		if (memoryClass > 0) {
			// Example: memory class 64 gives 64*1024*1024/3 = 22369621 bytes, which the floor
			// below lifts to 30 MB. A class of 192 gives exactly 64 MB.
			memoryCacheSize = memoryClass*1024*1024/3;
		}

		Log.d("Luapplication", "maxcache is:" +memoryClass+ ", cache:"+memoryCacheSize);
		// The floor is applied after the log line, so the logged cache value can be lower than the
		// final one.
		if (memoryCacheSize < 30*1024*1024) {
			memoryCacheSize = 30*1024*1024;
		}
	}
	

	/**
	 * Reads the status bar height through reflection on the platform's internal dimension
	 * resource, falling back to 0 if any step throws. It then stores width, height, that height,
	 * density truncated to int (1.5 becomes 1) and DPI through FieldSizeConfig, and returns the
	 * metrics.
	 */
	public  DisplayMetrics initDisplayMetrics() {
		int statusBarHeight = 0;
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object obj = dimenClass.newInstance();
			Field field = dimenClass.getField("status_bar_height");
			int resId = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(resId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		FieldSizeConfig.getInstance().saveSize(dm.widthPixels, dm.heightPixels, statusBarHeight, (int) dm.density , dm.densityDpi);
		return dm;
	}



	
	
	/**
	 * 获取缓存配置的Uerragent
	 */
	public String getUserAgent() {
		if (this.userAgent == null || this.userAgent.equals("")) {
			this.userAgent = buildUserAgent();
		}
		return this.userAgent;
	}

	/**
	 * 生成自定义的UserAgent
	 */
	public String buildUserAgent() {
		// Starts from the WebView's default agent string, then appends "; SAMPLEAPP/" and the app
		// version. The version falls back to 1.0.0 if the package lookup fails.
		WebView webview = new WebView(this);
		
		String ua = webview.getSettings().getUserAgentString();
		StringBuilder UAbuf = new StringBuilder(ua);
		
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//append APP versionName
		String versionName = (pi!=null)?pi.versionName:"1.0.0";
		UAbuf.append("; ").append("SAMPLEAPP/").append(versionName);
		
		//append channel and device id
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA); 
			// The channel comes from the UMENG_CHANNEL manifest metadata entry. If that lookup
			// throws, the rest of the block is skipped and neither the channel nor the device part
			// is appended.
			String channelCode = appInfo.metaData
					.getString("UMENG_CHANNEL"); 
			UAbuf.append(" ").append(
					channelCode).append(";");
			
			
			TelephonyManager tm = (TelephonyManager) this.getBaseContext()
	                .getSystemService(Context.TELEPHONY_SERVICE);

	        final String tmDevice, androidId, simSerialNumber;
	        tmDevice = tm.getDeviceId();
	        // A null SIM serial is replaced by an empty string so its hash can still be taken.
	        simSerialNumber = (tm.getSimSerialNumber()!=null)?tm.getSimSerialNumber():"";
	        androidId = Settings.Secure.getString(getContentResolver(),
	                Settings.Secure.ANDROID_ID);

	        // The high 64 bits of this UUID come from the Android ID hash; the low 64 bits combine
	        // the device-id hash shifted up 32 with the SIM serial hash. An exception here keeps
	        // the channel already appended but drops the device part.
	        UUID deviceUuid = new UUID(
	                androidId.hashCode(),
	                ((long) tmDevice.hashCode() << 32) | simSerialNumber.hashCode());
	        String deviceId = deviceUuid.toString();
	        UAbuf.append(" Device/").append(
	        		deviceId).append(";");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		Log.d("ua", UAbuf.toString());
		return UAbuf.toString();
	}

	
	/**
	 * 读取APP配置信息
	 */
	public void loadConfig() {

		try {
			// Expects the JSON stored under FIELD_CONFIG/keyConfigContent; a missing entry parses
			// to null and leaves the URLs unchanged.
			String configStr = getString(FIELD_CONFIG,KEY_CONFIG_CONTENT);
			Gson gson = new Gson();
			Type oType = new ConfigTypeToken(this).getType();
			Config config = gson.fromJson(configStr, oType);
			
			if (ApiConfig.SERVER == null && config != null && config.version > 0 ) {
			    ApiConfig.API_BASE_URL = "http://"+config.data.domain.api;
			    ApiConfig.UPLOAD_BASE_URL = "http://"+config.data.domain.upload;
			    ApiConfig.FACE_BASE_URL = "http://"+config.data.domain.face;
			    ApiConfig.STATIC_BASE_URL = "http://"+config.data.domain.static_domain;
			    ApiConfig.WWW_BASE_URL = "http://"+config.data.domain.www;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Read user
	 */
	public User readUser() {
		// Returns null when nothing is stored. Unlike the load in onCreate, a parse error is not
		// caught and reaches the caller.
		Gson gson = new Gson();
		Type oType = new StoredUserTypeToken(this).getType();
		String user = getString(FIELD_USER, "user_str");
		return gson.fromJson(user, oType);
	}

	/**
	 * Save user
	 * @param user
	 */
	public void saveUser(User user) {
		// A null user changes neither the in-memory copy nor storage. Otherwise memory is updated
		// first, then the same JSON key onCreate reads.
		if (user != null) {
			LuApplication.currentUser = user;
			Gson gson = new Gson();
			String userstr = gson.toJson(user);
			putString(FIELD_USER, "user_str", userstr);
		}
	}

	/**
	 * 获取应用文件目录的路径
	 * @param context
	 */
	public static String getFilesPath(Context context) {
		return context.getFilesDir().toString();
	}


	/**
	 * 隐藏键盘
	 * 
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		// When no view has focus, getCurrentFocus returns null; the resulting exception is caught
		// and logged and nothing is hidden.
		if (activity != null) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Same behaviour as hideKeyboard, including the no-focus case.
	 */
	public static void hideSoftInput(Activity activity) {
		if (activity != null) {
			try {
				InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * 显示软键盘
	 * @param activity
	 */
	public static void showKeyboard(Activity activity) {
		if (activity != null) {
			try {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				// toggleSoftInput toggles rather than forces, so calling this while the keyboard
				// is already up can hide it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 显示软键盘
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	

	/*************************************** 配置保存 *****************************************/

	public void putString(String field, String para, String value) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(para, value);
	 editor.commit(); 
	}
	
	public void putBoolean(String field, String para, boolean value) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(para, value);
	 editor.commit(); 
	}
	
	
	
	public String getString(String field, String para) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		String key = prefs.getString(para, "");
		return key;
		
	}
	
	public boolean getBoolean(String field, String para, boolean defaultValue) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		boolean key = prefs.getBoolean(para, defaultValue);
		return key;
		
	}
	
	public String getStringOrDefault(String field, String para, String defaultValue) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		String key = prefs.getString(para,defaultValue);
		return key;
		
	}
	
	public void putInt(String field, String para, int value) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(para, value);
	 editor.commit(); 
	}
	
	public int getInt(String field, String para, int defaultValue) {
		SharedPreferences prefs = getSharedPreferences(field, Context.MODE_PRIVATE);
		int key = prefs.getInt(para,defaultValue);
		return key;
		
	}

	/**
	 * 判断输入的版本号大于对应的包版本号
	 *
	 * @param context
	 * @param version
	 */
	public static boolean isNewerVersion(Context context, String version) {
		// True only when the installed versionName compares lower than version; a failed lookup or
		// comparison gives false.
		boolean result = false;

		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String oldRelease = info.versionName;

			int cmp = LuApplication.compareVersions(oldRelease,version);
			if (cmp < 0) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/*************************************** 缓存写入 *****************************************/

	public void writeCacheAsync(String cachename, String cachepath) {
		// Each call starts a new thread of its own. The task receives cachepath before cachename,
		// the reverse of this method's parameters.
		Thread th = new Thread(new CacheWriteTask(this, cachepath, cachename));
		th.start();
		
	}
	
	public void noop() {
		
	}

	
	/**
	 * 判断版本号大小
	 *
	 * @param a1
	 * @param a2
	 * @return Negative if a1 < a2; positive if a1 > a2; 0 if equal.
	 */
	public static int compareVersions(String a1, String a2) {
		// Null sorts before any non-null version, and two nulls are equal.
		if (a1 == null && a2 == null)
			return 0;
		if (a1 == null)
			return -1;
		if (a2 == null)
			return 1;

		// Splits on runs of non-alphanumeric characters, so 1.10.2 and 1-10-2 both give the
		// segments 1, 10, 2.
		String[] v1 = a1.split("[^a-zA-Z0-9]+");
		String[] v2 = a2.split("[^a-zA-Z0-9]+");

		int i = 0;
		// The loop runs up to the shorter length inclusive. By then one of the length checks below
		// has returned, so indexing never passes the end of either array.
		int max = Math.min(v1.length, v2.length);

		while (i <= max) {
			if (i == v1.length) {
				// A shorter version that matched so far ranks lower: 1.2 against 1.2.1 returns -1.
				return (i == v2.length ? 0 : -1);
			}
			if (i == v2.length) {
				return 1;
			}

			// A segment that is not a plain integer counts as Integer.MAX_VALUE, so the segment 2
			// ranks below beta.
			int number1 = Integer.MAX_VALUE;

			try {
				number1 = Integer.parseInt(v1[i]);
			} catch (Exception e) {
			}

			int number2 = Integer.MAX_VALUE;

			try {
				number2 = Integer.parseInt(v2[i]);
			} catch (Exception e) {
			}

			// Numbers decide first: 1.10 against 1.9 returns 10 - 9 = 1, and since segments are
			// non-negative the difference cannot overflow. Equal numbers, or two non-numeric
			// segments, fall through to string order, which puts 01 before 1 and alpha before
			// beta.
			if (number1 != number2)
				return number1 - number2;
			int x = v1[i].compareTo(v2[i]);
			if (x != 0)
				return x;
			++i;
		}

		return 0;
	}

	/**
	 * MemTotal 235364 kB MemFree 19456 kB Buffers 3824 kB Cached 72100 kB
	 */
	@SuppressWarnings("unused")
	private long getTotalMemory() {
		// Reads only the first line of /proc/meminfo, the MemTotal entry, whose second whitespace
		// token is in kB: 235364 kB becomes 241012736 bytes. Only IOException is caught, and 0 is
		// returned when reading fails.
		long result = 0;
		String path = "/proc/meminfo";
		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8192);
			String line;
			if ((line = br.readLine()) != null) {
				content = line;
			}
			String[] arrayOfString = content.split("\\s+");
			for (String num : arrayOfString) {
				Log.i(content, num + "\t");
			}

			result = Integer.valueOf(arrayOfString[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			if (null != br) {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}


    public String getEdition() {
        // Always the lite edition constant.
        return LuApplication.VERSION_LITE;
    }

	public static int getSdkVersion() {
		int version = 0;
		try {
			// SDK_INT is the platform API level; 0 is returned only if reading it throws.
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Posts only when the user's notify_new_message setting is on, and a tap opens MyLetters.
	 */
	final void showMessageNotification(MyMsg oMsg) {
		if (currentUser.settings.notify_new_message) {
			Intent intent = new Intent(getApplicationContext(),
					MyLetters.class);

			PendingIntent pendingIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
					.setTicker(oMsg.ticker).setContentTitle(oMsg.title)
					.setContentText(oMsg.text).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).build();

			NotificationManager mManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Every notification in this class uses id 0, so each new one replaces whichever was
			// shown before.
			mManager.notify(0, notification);
		}

    }

	/**
	 * Same gate, target and layout as showMessageNotification.
	 */
	final void showLetterNotification(MyMsg oMsg) {
		if (currentUser.settings.notify_new_message) {
			Intent intent = new Intent(getApplicationContext(),
					MyLetters.class);

			PendingIntent pendingIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
					.setTicker(oMsg.ticker).setContentTitle(oMsg.title)
					.setContentText(oMsg.text).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).build();

			NotificationManager mManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mManager.notify(0, notification);
		}

	}

	/**
	 * Ignores the user's notification setting; a tap opens AppSet with toUpdate set to true.
	 */
	final void showUpdateNotification(MyMsg oMsg) {
    	Intent intent = new Intent(getApplicationContext(), AppSet.class);
    	intent.putExtra("toUpdate", true);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
		// overwrites its extras with these.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(getApplicationContext(), 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		
		Notification notification = new NotificationCompat.Builder(
				getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
				.setTicker(oMsg.ticker).setContentTitle(oMsg.title)
				.setContentText(oMsg.text).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent).build();
		
		NotificationManager mManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mManager.notify(0, notification);
	}

	final void showNoticeNotification (MyMsg msg) {
		if (currentUser.settings.notify_new_message) {
            Intent notifIntent = new Intent(getApplicationContext(),
                    MainActivity.class);
            // Records tab5 as soon as the notification is built, before any tap. When mainActivity
            // is null the tap goes to LogoActivity instead.
            currentTab = "tab5";
            if (LuApplication.mainActivity == null) {
                notifIntent = new Intent(getApplicationContext(),
                        LogoActivity.class);
            }
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(getApplicationContext(), 0, notifIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(
                    getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
                    .setTicker(msg.ticker).setContentTitle(msg.title)
                    .setContentText(msg.text).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent).build();

            NotificationManager mManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.notify(0, notification);
        } else {
            Log.d("msg", "user has closed message");
        }
	}
	
	final void showTopicNotification (MyMsg msg) {
		// Per-user switch keyed by user id plus keyPushTopic, so a user id of 42 reads
		// 42keyPushTopic. An unset switch is saved as true, so topic pushes are on by default and
		// off only when set to anything other than true.
		String ispush = getString(FIELD_USER, currentUser.id+KEY_PUSH_TOPIC);
		Log.e("ispush", ispush+", ");
        if (ispush.equals("")) {
            ispush = "true";
            putString(FIELD_USER, currentUser.id+KEY_PUSH_TOPIC, ispush);
        }
		
		if (ispush.equals("true")) {
			Intent notifIntent = new Intent(getApplicationContext(),
                    InvitationDetail.class);
            Bundle b = new Bundle();
            // Passes the message's topic_id as the id extra; because the pending intent is updated
            // in place, a tap opens the most recent topic.
            b.putString("id",msg.context.topic_id);
            notifIntent.putExtras(b);
			PendingIntent pendingIntent = PendingIntent
					.getActivity(getApplicationContext(), 0, notifIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			
			Notification notification = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
					.setTicker(msg.ticker).setContentTitle(msg.title)
					.setContentText(msg.text).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).build();
			
			NotificationManager mManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mManager.notify(0, notification);
		}
	}
	
	final void showImNotification (MyMsg msg) {
		// Same on-by-default per-user switch, keyed with keyPushIm.
		String ispush_im = getString(FIELD_USER, currentUser.id+KEY_PUSH_IM);
		Log.d("ispush", ispush_im+", ");
        if (ispush_im.equals("")) {
            ispush_im = "true";
            putString(FIELD_USER, currentUser.id+KEY_PUSH_IM, ispush_im);
        }
        
        if (ispush_im.equals("true")) {
        	Intent notifIntent = new Intent(this, MyLetters.class);
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(getApplicationContext(), 0, notifIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

			// Ignores the message's own text and shows a fixed new-private-letter prompt as both
			// ticker and title.
			Notification notification = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(R.drawable.ic_lite)
					.setTicker("你有新的私信，点击查看").setContentTitle("你有新的私信，点击查看")
					.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
					.setContentIntent(pendingIntent).build();

			NotificationManager mManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mManager.notify(0, notification);
		}
	}

	public String getVersionName() {
		// Falls back to 1.0 if the package lookup fails.
		String version = "1.0";
		try {
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			version = info.versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}



	public void checkNewestVersion(final MyMsg msg) {
		RequestParams params = new RequestParams();

		// Posts empty parameters to the base URL current at call time, so any override made in
		// onCreate applies. The response handler receives this application and msg.
		HttpClient2.getInstance(this).post(ApiConfig.API_BASE_URL+"/apppkg/newest",params,new VersionCheckHandler(this,msg));
	}

	public static void setNightMode(boolean nightMode) {
		LuApplication.nightMode = nightMode;
		
	}

	/**
	 * onCreate sets this from the stored night_mode value.
	 */
	private static boolean nightMode = false;
	public static boolean isNightMode() {
		return nightMode;
	}

	public static int getBackgroundColor() {
		// Returns a color resource id, not a resolved color: gray_333333 in night mode, otherwise
		// gray_f0f0f0.
		int ot = R.color.gray_f0f0f0;
		if (nightMode) {
			ot = R.color.gray_333333;
		}
		
		return ot;
	}


}
