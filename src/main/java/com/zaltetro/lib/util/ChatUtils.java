/*
 * Static helpers shared by the chat UI: screen metrics, timestamp parsing and relative-time
 * labels, and package and manifest lookups. There are also connectivity and storage checks,
 * keyboard toggling, vibration and an MD5 hex digest. Timestamps use the "yyyy-MM-dd HH:mm:ss"
 * layout; parseTimestamp reads them through a per-thread formatter, and isMoreThanOneMinuteApart
 * and formatRelativeTime build on it. The constants are shared key names, recorder limits, the AMR
 * type and extension, and a database file name.
 */
package com.zaltetro.lib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zaltetro.lib.ui.activity.KFChatActivity;
import com.zaltetro.lib.ui.widgets.EmojiRegistry;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ChatUtils {
    public static final String DATABASE_NAME = "zaltetro.db";
    public static final String NEW_MESSAGE_NOTIFICATION_KEY = "new_message_notification";
    public static final String NEW_MESSAGE_VOICE_KEY = "new_message_voice";
    public static final String NEW_MESSAGE_VIBRATE_KEY = "new_message_vibrate";
    public static final String HIDE_MODE_KEY = "hide_mode";
    public static final String QUIET_TIME_START_KEY = "quiet_time_start";
    public static final String QUIET_TIME_STOP_KEY = "quiet_time_stop";
    public static final String QUIET_TIME_START_HOUR_KEY = "quiet_time_start_hour";
    public static final String QUIET_TIME_START_MINUTE_KEY = "quiet_time_start_minute";
    public static final String QUIET_TIME_STOP_HOUR_KEY = "quiet_time_stop_hour";
    public static final String QUIET_TIME_STOP_MINUTE_KEY = "quiet_time_stop_minute";
    
    public static final String RECORDER_STATE_KEY = "recorder_state";
    public static final String SAMPLE_INTERRUPTED_KEY = "sample_interrupted";
    public static final String MAX_FILE_SIZE_KEY = "max_file_size";
    
    public static final String AMR_MIME_TYPE = "audio/amr";
    public static final String AMR_FILE_EXTENSION = ".amr";
    
    /**
     * 16 KiB, that is 16384 bytes.
     */
    public static final int BUFFER_SIZE_BYTES = 1024 * 16;
    public static final int MAX_RECORD_SECONDS = 30;
    public static final int ONE_SECOND_MILLIS = 1000;
    
    /**
     * The default record length equals the 30-second maximum; DEFAULT_RECORD_MILLIS is one second.
     */
    public static final int DEFAULT_RECORD_SECONDS = MAX_RECORD_SECONDS;
    public static final int DEFAULT_RECORD_MILLIS = ONE_SECOND_MILLIS;
    
    /**
     * appkefu用户uid的键名
     */
    public static final String APP_UID_KEY = "zaltetro_uid";
    
	private static final Pattern EMAIL_PATTERN = Pattern
	.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so each thread gets its
     * own instance; SHORT_DATE_FORMAT does the same for "MM-dd".
     */
    private static final ThreadLocal DATE_TIME_FORMAT = new DateTimeFormatHolder();
    
    private static final ThreadLocal SHORT_DATE_FORMAT = new ShortDateFormatHolder();

    /**
     * Width in pixels of the default display as reported by getMetrics; getScreenHeight reads the
     * height the same way.
     */
    public static int getScreenWidth(Context context) {  
    	DisplayMetrics dm = new DisplayMetrics();    
    	((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); // 获取分辨率  
        return dm.widthPixels;  
    } 
    
    public static int getScreenHeight(Context context) {  
    	DisplayMetrics dm = new DisplayMetrics();    
    	((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); // 获取分辨率  
        return dm.heightPixels;  
    } 
    
    /**
     * Any failure while reading the display leaves the default density of 1.0.
     */
    public static float getScreenDensity(Context context) { 
    	float density = 1.0f;
    	try {
    		DisplayMetrics dm = new DisplayMetrics();    
        	((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); 
        	density = dm.density;
    	}catch(Exception e) {
    		
    	} 
        return density;
    } 
    
    /**
     * A null date on either side counts as apart, so that row still gets a timestamp. The gap is
     * truncated to whole seconds: 61 seconds gives true, while 60.9 seconds truncates to 60 and
     * gives false. The first argument must be the later time, since a negative gap gives false.
     */
    public static Boolean isMoreThanOneMinuteApart(String createTimeNewer, String createTimeOlder) {
		Boolean isMoreThanOneMinute = false;
		if(createTimeNewer != null && createTimeOlder != null) {
			Date create_time_newer = ChatUtils.parseTimestamp(createTimeNewer);
			Date create_time_older = ChatUtils.parseTimestamp(createTimeOlder);
			if( (create_time_newer.getTime() - create_time_older.getTime())/1000 > 60) {
				isMoreThanOneMinute = true;
			}else {
				isMoreThanOneMinute = false;
			}
		}else {
			isMoreThanOneMinute = true;
		}
		return isMoreThanOneMinute;
	}
	
	public static String getTimestampForId() {
        return getCompactTimestamp();
    }
	 
	public static String getTimestampForKey() {
        return getCompactTimestamp();
    }
    
    public static String getTimestampForTag() {
        return getCompactTimestamp();
    }

    /**
     * Returns 14 digits, year first, down to the second. Two calls in the same second return the
     * same string, and the ForId, ForKey and ForTag variants all return this value.
     */
    public static String getCompactTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }
    
    /**
     * An empty package name from getPackageName yields "://zaltetro_url".
     */
    public static String getAppUrlScheme(Context context) {
		// Used by the adapter as the href prefix when linking URLs in chat text.
		return getPackageName(context) + "://zaltetro_url";
	}
    
    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not an Activity.
     */
    public static final void openUrl(Context context, String url) {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	context.startActivity(intent);
    }
    
    /**
     * Waits 100 ms, then vibrates for 400 ms; the repeat index of -1 plays the pattern once.
     */
    public static void vibrate2(Context context) {
		 Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
		 long[] pattern = {100,400};   // 停止 开启
		 vibrator.vibrate(pattern,-1);  
	}
    
    /**
     * Produces the same layout that parseTimestamp reads, so values built here can be parsed back.
     */
    public static String getCurrentDateTime() 
	{
	    // 取得当前时间毫秒数    
	    long currentTimeMillis = System.currentTimeMillis();    
	    // 以此来建立Date对象    
	    Date date = new Date(currentTimeMillis);    
	    // 格式化    
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
	    return (format.format(date));    
	}
    
	/**
     * 判断账号是否为不含"/"的邮箱形式.
     *
     * @param account
     *            账号
     * @return 是/否
     */
    public static boolean isEmailAddress(String account) {
    	// A "/" anywhere rules the account out before the "@" check: "a@b" gives true, while
    	// "a@b/c" and "abc" give false.
    	if (account.contains("/")) 
			return false;
		else if (account.contains("@")) 
            return true;
        else
            return false;
    }
    
    /**
     * Returns null when the text does not fit the layout; formatRelativeTime checks for that case.
     */
    public static Date parseTimestamp(String timestamp) {
        try {
            return ((SimpleDateFormat)DATE_TIME_FORMAT.get()).parse(timestamp);
        } catch (ParseException pe) {
        
        }
        return null;
    }
    
    /**
     * Compares cmdName with the class name of the top activity in the most recent task; an empty
     * task list gives false.
     */
    public static final boolean isTopActivity(String cmdName, Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List taskInfo = am.getRunningTasks(1);
        if (taskInfo.size() > 0 && cmdName.equals(((ActivityManager.RunningTaskInfo)taskInfo.get(0)).topActivity.getClassName())) {
            return true;
        }
        return false;
    }
    
    /**
     * Resolves the package that owns cls through a ComponentName and returns its versionName, or
     * an empty string if the package is unknown. The version-code variant returns the int code as
     * a string, such as "12".
     */
    public static final String getAppVersionNameForClass(Context context, Class cls) {
    	String versionName = "";
    	try {
			ComponentName cn = new ComponentName(context, cls);
			versionName = context.getPackageManager().getPackageInfo(cn.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
    	return versionName;
    }
    
    public static final String getAppVersionCodeForClass(Context context, Class cls) {
    	String versionCode = "";
    	try {
			ComponentName cn = new ComponentName(context, cls);
			versionCode = "" + context.getPackageManager().getPackageInfo(cn.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
    	return versionCode;
    }
    
    /**
     * Returns null for a null context or key, an unknown package, an application without
     * meta-data, or a key that is missing or not a string.
     */
    public static String getMetaDataString(Context context, String key) 
    {
        if(context == null || key == null) 
        {
            return null;
        }
       
        try 
        {  
        	ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            
            Bundle metaData = null;
            if(appInfo != null) 
            {
                metaData = appInfo.metaData;
            }
            if(metaData != null) 
            {
                String msg = metaData.getString(key);                
                return msg;
            }
        }catch (PackageManager.NameNotFoundException e) 
        { 
        	
        }
        
        return null;
    }
    
    public static String getAppKey(Context context) 
    {  
    	return getMetaDataString(context, "com.zaltetro.lib.appkey");
    }
    
    public static final String getAppVersionName(Context context) {
    	String versionName = "";
    	try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
    	return versionName;
    }
    
    /**
     * Unparseable input gives "Unknown". When the date shares today's MM-dd and lies within 24
     * hours, the label counts minutes below one hour and whole hours otherwise. For example, 30
     * minutes gives "30" plus the minutes-ago text, 0 or 1 minute gives "1", and 150 minutes gives
     * "2" plus the hours-ago text.
     */
    public static String formatRelativeTime(String dateStr, Context context) {
    	String feedback_days_ago = "";
    	
    	Date feedback_date = parseTimestamp(dateStr);
        
        if(feedback_date == null) {
        	feedback_days_ago = "Unknown";
        }else {
        	Calendar cal = Calendar.getInstance();
        	
        	// 是否是今天
        	if(((SimpleDateFormat) SHORT_DATE_FORMAT.get()).format(cal.getTime()).equals(((SimpleDateFormat) SHORT_DATE_FORMAT.get()).format(feedback_date)) && Math.abs(cal.getTimeInMillis() - feedback_date.getTime()) < 86400000) {
        		// 近一天内
        		int feedback_hourse_ago = (int)((cal.getTimeInMillis() - feedback_date.getTime())/3600000);
        		if(feedback_hourse_ago == 0) {
        			feedback_days_ago = (cal.getTimeInMillis() - feedback_date.getTime())/60000 > 1 ? (cal.getTimeInMillis() - feedback_date.getTime())/60000+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_minuites_ago")) : "1"+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_minuites_ago")); 
        		}else{
        			// N hourse(s) ago
        			feedback_days_ago = feedback_hourse_ago+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_hours_ago"));  
        		}
        	}else {
        		// 计算日期之差		
        		int feedback_days_ago_ = (int)((cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis()))/86400000-(feedback_date.getTime() + cal.getTimeZone().getOffset(feedback_date.getTime()))/86400000);
        		
        		// Days are counted as whole 86400000 ms blocks of local time, using the device
        		// time zone offset at each instant. A result of 0 is labelled like today.
        		if(feedback_days_ago_ == 0) {
        			// 等效于是今天
        			// 近一天内
            		int feedback_hourse_ago = (int)((cal.getTimeInMillis() - feedback_date.getTime())/3600000);
            		if(feedback_hourse_ago == 0) {
            			feedback_days_ago = (cal.getTimeInMillis() - feedback_date.getTime())/60000 > 1 ? (cal.getTimeInMillis() - feedback_date.getTime())/60000+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_minuites_ago")) : "1"+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_minuites_ago")); 
            		}else{
            			// N hourse(s) ago
            			feedback_days_ago = feedback_hourse_ago+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_hours_ago"));  
            		}
        		}else if(feedback_days_ago_ == 1){
        			// 昨天 yestoday
        			feedback_days_ago = context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_yestoday"));
        		}else if(feedback_days_ago_ == 2){
        			// 前天
        			feedback_days_ago = context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_the_day_before_yestoday"));
        		}else if(feedback_days_ago_ > 2 && feedback_days_ago_ <= 10){
        			// N days ago
        			feedback_days_ago = feedback_days_ago_+context.getString(EmojiRegistry.getInstance(context).getStringResourceId("zaltetro_days_ago"));
        		}else if(feedback_days_ago_ > 10){
        			// MM-dd
        			feedback_days_ago = ((SimpleDateFormat) SHORT_DATE_FORMAT.get()).format(feedback_date); 
        		}else {
        			// A negative day count, meaning a date on a later local day than now, gives an
        			// empty label; counts above 10 fall back to MM-dd without a year.
        			feedback_days_ago = "";
        		}
        	}
        	
            
        }
        
        return feedback_days_ago;
    }
    
    /**
     * Only space, tab, CR and LF count as blank; any other character, including other whitespace
     * such as a non-breaking space, makes the text non-blank.
     */
    public static boolean isBlank(String text) {
        if(text == null || "".equals(text)) {
            return true;
        }
        
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if(c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Returns true as soon as any network reports CONNECTED; a missing manager or info array gives
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
    	boolean cmcc = false;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return cmcc;
    }
    
    /**
     * 判断是否有外部存储设备sdcard
     * 
     * @return true | false
     */
    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the external storage root with a trailing slash when it is mounted, otherwise the
     * data directory followed by "/data/".
     */
    public static String getStoragePath() {
		String sdcardDir = "";
        if (isExternalStorageMounted()) {
        	// 外部存储可用
        	sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }else {
        	// 外部存储不可用
        	sdcardDir = Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
  
        return sdcardDir;
    }

    /**
     * Returns the package name read back from PackageInfo, or an empty string if the lookup fails.
     */
    public static final String getPackageName(Context context) {
    	String packageName = "";
    	try {
    		packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName; 
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		return packageName;
    }
    
    /**
     * Showing toggles the soft input. Hiding needs the context to be a KFChatActivity with a
     * focused view, whose window token is used.
     */
    public static void toggleKeyboard(Context context, boolean isShow) {
    	InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	if(imm != null) {
			if(isShow) {
				// 显示软键盘
				imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			}else {
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(((KFChatActivity)context).getCurrentFocus().getWindowToken(), 0);
			}
			
		}
    }
    
    /**
     * Accepts names of at least three characters that contain a period, not in last place, and do
     * not start with 'c'. So "a.amr" passes, while "clip.amr" and "abc." do not.
     */
    public static boolean hasValidAudioExtension(String filename) {
		int filenameLength = filename.length();
		int lastPeriodAt = filename.lastIndexOf('.');
		int findC = filename.indexOf('c');

		if (filenameLength >= 3 && lastPeriodAt != -1 && lastPeriodAt != (filenameLength - 1) && findC != 0) {
			return true;
		} else {
			return false;
		}
	}
    
    /**
     * Hashes the string's bytes in the platform default charset and writes the 16-byte digest as
     * 32 lowercase hex digits, high nibble first. Returns null if MD5 is unavailable.
     */
    public static String md5Hex(String sourceString ) { 
    	byte[] bytes=sourceString.getBytes(); 
		char[] hexDigits = {'0', '1', '2', '3', '4', 
        		'5', '6', '7', '8', '9',
        		'a', 'b', 'c', 'd', 'e', 'f'}; 
		String resultString = null; 
		try { 
			MessageDigest md = MessageDigest.getInstance ("MD5"); 
			md.update (bytes); 
			bytes = md.digest (); 
			int j = bytes.length; 
			char[] c = new char[j*2]; 
			int k = 0; 
			for ( int i = 0; i < j; i++ ) { 
				byte b1 = bytes[i]; 
				// The byte is sign-extended when promoted, and & 0xf keeps only the nibble: byte
				// 0xAB (-85) yields 'a' then 'b'.
				c[k++] = hexDigits[b1 >>> 4 & 0xf]; 
				c[k++] = hexDigits[b1 & 0xf]; 
			} 
			resultString = new String(c); 
		} catch ( Exception ex ) { 
			
		}
		 
		return resultString; 
	} 
}
