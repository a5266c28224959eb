/*
 * Sets up process-wide state when the app starts and gives the rest of the app shared helpers.
 * onCreate stores this instance in static fields, derives a locale tag, applies server domains
 * from a cached config, builds a user agent, records screen metrics, restores night mode and the
 * saved user from preferences, registers push handlers and sizes the image cache from the memory
 * class. Screens, the current user and several flags live in public static fields that other
 * classes read and write. Every notification helper posts with id 0, so each new notification
 * replaces the one before.
 */
package com.welbelio.lu;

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
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.google.gson.Gson;
import com.welbelio.lu.activity.AppSet;
import com.welbelio.lu.activity.BeautyWaterFallPage;
import com.welbelio.lu.activity.GroupCreateNew;
import com.welbelio.lu.activity.GroupCreateNew2;
import com.welbelio.lu.activity.GroupViewPager;
import com.welbelio.lu.activity.HomeViewPager;
import com.welbelio.lu.activity.More;
import com.welbelio.lu.activity.MyNotifications;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.config.ScreenInfo;
import com.welbelio.lu.core.app.init.AppInitializer;
import com.welbelio.lu.data.AppDataManager;
import com.welbelio.lu.model.MyMsg;
import com.welbelio.lu.model.cfg.Config;
import com.welbelio.lu.model.user.User;
import com.welbelio.lu.view.PersistentCookieStore;
import com.welbelio.lu.view.WaterFallScrollView;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.UUID;

public class LuApplication extends Application
{
	public static final String userClickGoldKey = "keyUserClickGold";
	public static final String pointNoticeKey = "keyPointNotice";
	public static final String pointMsgKey = "keyPointMsg";
	public static final String pointFavoriteKey = "keyPointFavorite";

    public static final int viewTypePhoto = 1;
    public static final int viewTypeTopic = 2;
    public static final int viewTypeGroup = 3;
    public static final int viewTypeUser = 4;

    public static final int requestCodeLogin = 41;
    public static final int requestCodePost = 50;
    public static final int requestCodeEdit = 61;

    public static final int pageSizeLarge = 100;
    public static final int pageSizeMax = 101;
    public static final int resultCodeOk = 1020;

	public static final String configContentKey = "keyConfigContent";
	public static final String configRefuseKey = "keyConfigRefuse";
	public static final String useTestUrlKey = "keyUseTestUrl";

    public static final String flavorName = "lite";
    public static final String appName = "Nimbus";
    public static final String liteAppName = "NimbusLite";


    /**
     * Filled in elsewhere; showMainActivityNotification checks it for null and targets
     * LogoActivity instead of MainActivity when it is unset.
     */
    public static com.welbelio.lu.activity.MainActivity mainActivity;
    public static final String photoInfoKey = "photoInfo";

    /**
     * Both instance and app are assigned this at the start of onCreate, so they stay null until
     * the Application has been created.
     */
    private static LuApplication instance;
    private AppDataManager appComponent;

    public static GroupCreateNew groupCreateNew;
	public static GroupCreateNew2 groupCreateNew2;
	public static More morePage;
	public static HomeViewPager homeViewPager;
	public static GroupViewPager groupViewPager;
	public static BeautyWaterFallPage beautyWaterFallPage;
    public static PersistentCookieStore cookieStore;
    public static LuApplication app;

    public String currentTab = "tab1";
    /**
     * Empty until onCreate builds it; getUserAgent rebuilds it whenever it is null or empty.
     */
    private String userAgent = "";

	public static final String userPrefsName = "FieldUser";
    public static final String configPrefsName = "FieldConfig";
    public static final String cachePrefsName = "FieldCache";

    //是否推送话题通知（按用户id保存）
    public static final String pushTopicKey = "keyPushTopic";
	public static final String sizeHeightKey = "size_height";
	public static final String sizeWidthKey = "size_width";

	public static final String statusBarSizeKey = "size_bar";
	public static final String densityKey = "size_density";
	public static final String dpiKey = "size_dpi";

    public static final String appRunKey = "AppRuned";
	public static final String dsCancelKey = "ds_cancel";

	public static final  String userStrKey = "user_str";
	public static final  String userNameKey = "KeyUserName";
	public static final  String userPwdKey = "KeyUserPwd";

    public static boolean hasLaunched = false;
    /**
     * In bytes; the 40 MiB default only holds until onCreate recomputes it from the memory class
     * with a 30 MiB floor.
     */
    public static int cacheSize = 40 * 1024 * 1024;

    public static String localeTag = "";

    /**
     * Starts as a fresh User so it is not null before login state is restored; onCreate and
     * saveUser replace it.
     */
    public static User currentUser = new User();
    public static boolean hasNewMessage = false;
	public static boolean hasNewNotice = false;
    public static String lastLocation = "";
    public static boolean hasNewFavorite = false;

    //友盟消息推送组件
    private PushAgent pushAgent;

    private String pendingAction = null;



    public static LuApplication getInstance()
    {
        return instance;
    }

    public AppDataManager getAppComponent() {
        return appComponent;
    }

    /**
     * Process-wide flag, set from the night_mode preference in onCreate and read through
     * isNightMode and getThemeColor.
     */
    private static boolean nightMode = false;

    @Override
    public void onCreate() {
    	// Set before anything else, so any code called later in this method that reads getInstance
    	// or app sees this object rather than null.
    	app = this;
    	cookieStore = new PersistentCookieStore(this);
        instance = this;

        appComponent = new AppDataManager(this);

        // Builds a tag such as zh-CN from language zh and country CN; with an empty country only
        // the language, such as en, is kept.
        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        if (country.equals("") == false) {
        	country = "-" + country;
        }
        localeTag = lang + country;

        // Runs before the test-server check below, so that check can override the domains the
        // cached config sets.
        loadServerConfig();
//构建出带设备信息的user-agent
        userAgent = buildUserAgent();

        initDisplayMetrics();

        AppInitializer.init(this);

        //读取设置
        boolean interface_night = getBooleanPref(userPrefsName, "night_mode", false);
        setNightMode(interface_night);

        //恢复登录状态
        try {
            String us = getStringPref(userPrefsName, userStrKey);
            Gson gs = new Gson();
            // A missing user string reads as empty, which Gson parses to null, so the default
            // currentUser stays; malformed JSON throws and is caught below, also keeping the
            // default.
            Type attentionType = new UserTypeToken(this).getType();
            User usr = (User)gs.fromJson(us, attentionType);
            if (usr != null) {
            	currentUser = usr;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        pushAgent = PushAgent.getInstance(this);
        // 注册推送消息的处理方法
        MessageHandlerImpl messageHandler = new MessageHandlerImpl(this);


        pushAgent.setMessageHandler(messageHandler);

		//添加消息自定义动作handler
        NotificationClickHandler notificationClickHandler = new NotificationClickHandler(this);
        pushAgent.setNotificationClickHandler(notificationClickHandler);


        // Matches only the literal text true stored under the same key as useTestUrlKey; any other
        // value, including the empty default, keeps the domains from loadServerConfig.
        if (getStringPref(configPrefsName, "keyUseTestUrl").equals("true")) {
            ApiConfig.apiDomain = "http://api.test.orchard.example";
            ApiConfig.uploadDomain = "http://upload.test.orchard.example";
            ApiConfig.faceDomain = "http://face.test.orchard.example";
            ApiConfig.staticDomain = "http://static.test.orchard.example";
            ApiConfig.wwwDomain = "http://www.test.orchard.example";
            android.widget.Toast.makeText(this, "正在使用测试服务器", android.widget.Toast.LENGTH_LONG).show();
            Log.i("server", "test");
        }

        // getMemoryClass gives the per-app heap limit in megabytes and a third of it becomes the
        // cache: 192 gives 67108864 bytes, while 64 gives 22369621 bytes and is raised to the
        // floor of 31457280 bytes; a non-positive class keeps the 40 MiB default.
        final int memClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        WaterFallScrollView.setpageRatio(memClass);
        if (memClass > 0) {
            cacheSize = memClass * 1024 * 1024 / 3;
        }
        Log.d("Luapplication", "maxcache is:" + memClass + ", cache:" + cacheSize);
        if (cacheSize < 1024 * 1024 * 30) {
            cacheSize = 1024 * 1024 * 30;
        }
    }

    /**
     * 获取屏幕信息
     */
    public DisplayMetrics initDisplayMetrics(){
        // Stays 0 if the lookup below fails, and that 0 is what ScreenInfo receives.
        int statusBarHeight = 0;
        try {
            // The platform's internal dimen class is read by reflection: its status_bar_height
            // field holds a resource id, which getDimensionPixelSize turns into pixels. Any
            // missing class or field is caught.
            Class<?> rClass = Class.forName("com.android.internal.R$dimen");

            Object obj = rClass.newInstance();

            Field field = rClass.getField("status_bar_height");

            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch( Exception e) {
            e.printStackTrace();
        }

        final DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // The cast truncates density, so 1.5 is passed as 1 and 2.75 as 2.
        ScreenInfo.getInstance().setMetrics(dm.widthPixels, dm.heightPixels, statusBarHeight, (int)dm.density , dm.densityDpi);

        return dm;
    }




//获得带设备信息的user-agent
    public String getUserAgent() {
    	if (userAgent == null || userAgent.equals("")) {
    		userAgent = buildUserAgent();
    	}
    	return userAgent;
    }

    //在WebView的user-agent后追加版本、渠道和设备标识
    public String buildUserAgent() {
    	// A WebView is created only to read its default user agent string, which the rest of the
    	// method appends to.
    	WebView webview = new WebView(this);
    	String userAgent = webview.getSettings().getUserAgentString();

    	PackageManager packageManager = getPackageManager();
    	PackageInfo packageInfo = null;
    	try {
    		packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	String version = "1.0.0";
    	if (packageInfo != null) {
    		version = packageInfo.versionName;
    	}

    	// The result grows as base agent, then "; ORCHARD/" with the version, then " channel;",
    	// then " Device/" with the derived UUID and a closing semicolon.
    	userAgent += "; " + "ORCHARD/" + version;

        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // When the channel key is missing, Bundle.getString returns null and the text null is
            // appended.
            String channel = (String)appInfo.metaData.getString("UMENG_CHANNEL");

            userAgent += " " + channel + ";";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    	final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
    	final String tmDevice, tmSerial, androidId;
    	// Concatenating with an empty string turns a null device id into the text null, so
    	// hashCode below always has a string to work on.
    	tmDevice = "" + tm.getDeviceId();
    	tmSerial = "" + (tm.getSimSerialNumber() != null ? tm.getSimSerialNumber() : "");
    	androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    	// Built only from hash codes: the android id hash fills the high 64 bits, the device id
    	// hash shifted left 32 combined with the serial hash fills the low 64, so the same
    	// identifiers give the same UUID.
    	UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
    	String uniqueId = deviceUuid.toString();


    	userAgent += " Device/"+uniqueId+";";

		Log.d("ua", userAgent);
    	return userAgent;
    }


    public void loadServerConfig() {
        try {
            String jstring = getStringPref(this.configPrefsName, this.configContentKey);
            Gson gson = new Gson();
            Type valuesMapType = new ConfigTypeToken(this).getType();
            Config sc = (Config)gson.fromJson(jstring, valuesMapType);
            if (sc != null && sc.version > 0) {
            	ApiConfig.apiDomain = "http://" + sc.data.domain.api;
            	ApiConfig.uploadDomain = "http://" + sc.data.domain.upload;
            	ApiConfig.faceDomain = "http://" + sc.data.domain.face;
            	ApiConfig.staticDomain = "http://" + sc.data.domain.static_domain ;
            	ApiConfig.wwwDomain = "http://" + sc.data.domain.www;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Parses the stored user without touching currentUser and returns null when nothing has been
     * saved; unlike onCreate, malformed JSON throws to the caller.
     */
    public User loadUser() {
        Type attentionType = new UserPrefsTypeToken(this).getType();
        Gson gson = new Gson();
        String jsonStr = getStringPref(userPrefsName, userStrKey);
        User usr = (User)gson.fromJson(jsonStr, attentionType);
        return usr;
    }

    /**
     * Updates the in-memory user and persists it as JSON under userStrKey together; a null user is
     * ignored, leaving both unchanged.
     */
    public void saveUser(User usr) {
        if (usr != null) {
        	currentUser = usr;
        	Gson gson = new Gson();
        	putStringPref(userPrefsName, userStrKey, gson.toJson(usr));
        }
    }

    public static String getFilesDirPath(Context context) {
    	return context.getFilesDir().toString();
    }

/**
 * A null activity returns early; a window with no focused view throws inside the try and is only
 * logged. hideSoftInput below does the same.
 */
public static void hideInputMethod(Activity activity) {
		try {
			if (activity == null) {
				return;
			}
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
}

public static void hideSoftInput(Activity activity) {

    	try {
    		if (activity == null) {
    			return;
    		}
    		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    public static void toggleSoftInput2(Activity activity) {
    	try {
    		if (activity == null) {
    			return;
    		}
    		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }

    /**
     * Each preference writer opens the named file in private mode (0) and commits, which writes
     * synchronously and blocks the caller until the write finishes.
     */
    public void putStringPref(String prefName, String key, String value) {
    	SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putBooleanPref(String prefName, String key, boolean value) {
    	SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Absent keys come back as an empty string, never null, which callers such as onCreate and
     * showInvitationNotification compare against.
     */
    public String getStringPref(String prefName, String key) {
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        String value = pref.getString(key, "");
        return value;
    }

    public boolean getBooleanPref(String prefName, String key, boolean defValue) {
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        boolean value = pref.getBoolean(key, defValue);
        return value;
    }

    public String getStringPrefOrDefault(String prefName, String key, String defVal) {
        SharedPreferences pref = getSharedPreferences(prefName, 0);
        String value = pref.getString(key, defVal);
        return value;
    }

    public void putIntPref(String prefName, String key, int value) {
    	SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntPref(String prefName, String key, int defValue) {
    	SharedPreferences pref = getSharedPreferences(prefName, 0);
        int value = pref.getInt(key, defValue);
        return value;
    }

    /**
     * True only when the installed version name compares lower than new_version, e.g. installed
     * 1.2 against 1.10 gives 2 - 10 < 0; equal or higher versions and any lookup failure give
     * false.
     */
    public static boolean isUpdateRequired(Context context, String new_version) {
        boolean need = false;
        try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int ret = compareVersions(packageInfo.versionName, new_version);
			if (ret < 0) {
				need = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return need;
    }

    /**
     * Runs a PrefsWriter on a new thread; its constructor takes value before key, the reverse of
     * this method's parameter order.
     */
    public void startBackgroundTask(String key, String value) {
        new Thread(new PrefsWriter(this, value, key)).start();
    }

    public void onReady() {
    }



    /**
     * Splits each version on runs of characters other than letters and digits and compares part by
     * part. Numeric parts compare by value, e.g. 1.2.10 against 1.2.9 returns 10 - 9 = 1; a part
     * that does not parse as an int counts as Integer.MAX_VALUE, so numbers sort before words, and
     * two words fall back to String.compareTo.
     */
    public static int compareVersions(String str1, String str2)
    // Compare to alpha-numeric/punctuation separated strings
    {
      if(str1 == null && str2 == null)
        // Two null values are consider equal
        return 0;

      if(str1 == null)
        // Null is less than any actual value
        return -1;

      if(str2 == null)
        // Null is less than any actual value
        return 1;

      // Convert to arrays based on non-alpha-numeric characters
      String [] sa1 = str1.split("[^a-zA-Z0-9]+");
      String [] sa2 = str2.split("[^a-zA-Z0-9]+");

      int min = Math.min(sa1.length, sa2.length);

      // Compare elements
      for(int i=0; i <= min; i++) {

        if(i == sa1.length) {
          if(i == sa2.length)
            return 0;
          else
            return -1;
        }

        if(i == sa2.length)
          return 1;

        // Check if not numeric
        int i1 = Integer.MAX_VALUE;
        try
        {
          i1 = Integer.parseInt(sa1[i]);
        }
        catch(Exception e) {}

        int i2 = Integer.MAX_VALUE;
        try
        {
          i2 = Integer.parseInt(sa2[i]);
        }
        catch(Exception e) {}

        if(i1 != i2)
          return i1 - i2;

        // Try string comparison
        int comp = sa1[i].compareTo(sa2[i]);
        
        if(comp != 0)
          return comp;
      }
     
      // Must be equal
      return 0;
    }
    
    
    /**
     * Reads only the first line of /proc/meminfo, whose second whitespace-separated field is total
     * memory in kB; MemTotal: 2048000 kB gives 2048000 * 1024 = 2097152000 bytes. The cast to long
     * before multiplying keeps large totals from overflowing int, and an IOException returns 0.
     */
    private long readTotalMemory(){

    	  long mTotal;

    	  String path="/proc/meminfo";
    	  String content=null;
    	  BufferedReader br=null;
          try{
       	   FileReader f=new FileReader(path);
       	   br=new BufferedReader(f,8*1024);
       	   content=br.readLine();
       	   String[] arrayOfString = content.split("\\s+");
       	   for (String num : arrayOfString) {
       		   Log.i(content, num + "\t");
       	   }

       	   // total Memory, B
       	   mTotal = (long)Integer.valueOf(arrayOfString[1]) * 1024;
       	   br.close();
    	   return mTotal;
       	  }catch (IOException e){
			  e.printStackTrace();
       	  } 

    	  return 0;
    }


    public String getFlavor() {
        String flavor = "lite";
        return flavor;
    }
    
    public static int getSdkVersion() {
    	int version = 0;
    	try {
    		version = Integer.valueOf(Build.VERSION.SDK_INT);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return version;
    }
    
    // 展示通知栏通知
    private void showMessageNotification(MyMsg msg) {
    	if (LuApplication.currentUser.settings.notify_new_message) {
    		Intent intent = new Intent(this.getApplicationContext(), MyNotifications.class);
    		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	    Notification notification = new NotificationCompat.Builder(this.getApplicationContext())

    	    .setSmallIcon(com.selrivio.R.drawable.ic_lite)
    	    .setTicker(msg.ticker)
    	    .setContentTitle(msg.title)
    	    .setContentText(msg.text)
    	    .setAutoCancel(true)
    	    .setDefaults(Notification.DEFAULT_ALL)
    	    .setContentIntent(pendingIntent)
    	    .build();

    	    NotificationManager mNotificationManager = (NotificationManager)
    	             getSystemService(NOTIFICATION_SERVICE);
    	    
    	   
    	    mNotificationManager.notify(0, notification);
    	}
	}

    /**
     * Not gated by any user setting; AppSet receives the toUpdate extra set to true when the
     * notification is tapped.
     */
    private void showUpdateNotification(MyMsg msg) {

        Intent intent = new Intent(this.getApplicationContext(), AppSet.class);
        intent.putExtra("toUpdate", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this.getApplicationContext())

                .setSmallIcon(com.selrivio.R.drawable.ic_lite)
                .setTicker(msg.ticker)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .build();

        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);


        mNotificationManager.notify(0, notification);
    }
    
    
    final void showMyNotifications(MyMsg msg) { 
    	if (LuApplication.currentUser.settings.notify_new_message) {
    		Intent intent = new Intent(this.getApplicationContext(), MyNotifications.class);
    		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	    Notification notification = new NotificationCompat.Builder(this.getApplicationContext())

    	    .setSmallIcon(com.selrivio.R.drawable.ic_lite)
    	    .setTicker(msg.ticker)
    	    .setContentTitle(msg.title)
    	    .setContentText(msg.text)
    	    .setAutoCancel(true)
    	    .setDefaults(Notification.DEFAULT_ALL)
    	    .setContentIntent(pendingIntent)
    	    .build();

    	    NotificationManager mNotificationManager = (NotificationManager)
    	             getSystemService(NOTIFICATION_SERVICE);
    	    
    	   
    	    mNotificationManager.notify(0, notification);
    	}
	}
    
    /**
     * Sets currentTab to tab5 before posting; with the setting off nothing is shown and only a
     * debug line is logged.
     */
    final void showMainActivityNotification(MyMsg msg) { 
    	if (LuApplication.currentUser.settings.notify_new_message) {
    		Intent intent = new Intent(this.getApplicationContext(), com.welbelio.lu.activity.MainActivity.class);
    		currentTab = "tab5";
    		if (LuApplication.mainActivity == null) {
    			intent = new Intent(this.getApplicationContext(), LogoActivity.class);
    		}
    		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		Notification notification = new NotificationCompat.Builder(this.getApplicationContext())

    	    .setSmallIcon(com.selrivio.R.drawable.ic_lite)
    	    .setTicker(msg.ticker)
    	    .setContentTitle(msg.title)
    	    .setContentText(msg.text)
    	    .setAutoCancel(true)
    	    .setDefaults(Notification.DEFAULT_ALL)
    	    .setContentIntent(pendingIntent)
    	    .build();

    	    NotificationManager mNotificationManager = (NotificationManager)
    	             getSystemService(NOTIFICATION_SERVICE);
    	    
    	   
    	    mNotificationManager.notify(0, notification);
    	} else {
    		Log.d("msg", "user has closed message");
    	}
    	
	}

    final void showInvitationNotification(MyMsg msg) {
    	// The push preference is stored per user by prefixing the user id to pushTopicKey, so id
    	// 42 reads 42keyPushTopic. An empty value is written back as true, making the default on;
    	// any other stored text, such as false, suppresses the notification.
    	String ispush = this.getStringPref(LuApplication.userPrefsName, currentUser.id + pushTopicKey);
    	Log.e("ispush", ispush + ", ");
    	if (ispush.equals("")) {
    		ispush = "true";
    		this.putStringPref(LuApplication.userPrefsName, currentUser.id + pushTopicKey, ispush);
    	}
    	if (ispush.equals("true")) {
    		Intent intent = new Intent(this.getApplicationContext(), com.welbelio.lu.activity.InvitationDetail.class);
    		Bundle extras = new Bundle();
    		// The topic id travels as the id extra; because invitation notifications share one
    		// PendingIntent and notification id 0, a tap opens the most recently posted topic.
    		extras.putString("id", msg.context.topic_id);
    		intent.putExtras(extras);
    		PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	    Notification notification = new NotificationCompat.Builder(this.getApplicationContext())

    	    .setSmallIcon(com.selrivio.R.drawable.ic_lite)
    	    .setTicker(msg.ticker)
    	    .setContentTitle(msg.title)
    	    .setContentText(msg.text)
    	    .setAutoCancel(true)
    	    .setDefaults(Notification.DEFAULT_ALL)
    	    .setContentIntent(pendingIntent)
    	    .build();

    	    NotificationManager mNotificationManager = (NotificationManager)
    	             getSystemService(NOTIFICATION_SERVICE);
    	    
    	   
    	    mNotificationManager.notify(0, notification);
    	}
    	
	}
    
    public String getVersionName() {
    	String version = "1.0";
    	try {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(),0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
    
    //version检测
    public void checkForUpdate(MyMsg msg) {
  		// Sends a GET with no parameters to apiDomain as it stands at call time, so cached-config
  		// and test-server overrides from onCreate apply; VersionCheckCallback receives the
  		// response together with msg.
  		RequestParams p = new RequestParams();
  	    HttpClient client = HttpClient.getInstance(this);
	    String url = ApiConfig.apiDomain + "/apppkg/newest";
	    client.get(url, p, new VersionCheckCallback(this, msg));
    }

    public static void setNightMode(boolean enable) {
        nightMode = enable;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

	//通过该方法获取主题颜色
	public static int getThemeColor () {
		// Returns a color resource id, not a resolved color, so callers still look it up through
		// Resources.
		return isNightMode() ? com.selrivio.R.color.gray_333333 : com.selrivio.R.color.gray_f0f0f0;
	}

}
