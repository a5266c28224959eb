/*
 * Android bound service that sends requests to several ApiConfig endpoints through a shared
 * HttpClient2. A caller binds, receives LocalBinder, and must call getService before any request
 * method, because only that call fills client; until then client is null. Each request method
 * builds an empty RequestParams and hands the client a callback object holding this service. login
 * is the exception: it posts the stored credentials. The heartbeat Runnable and Handler are built
 * with the service when it is constructed.
 */
package com.welbelio.lu.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.LuApplication;
import com.welbelio.lu.listener.ResultListener;
import com.selrivio.config2.ApiConfig;
import com.selrivio.R;

public class CfgService extends Service{
	private static final String TAG = CfgService.class.getSimpleName();
	private final IBinder binder = new LocalBinder();

	private HttpClient2 client = null;
	private String loginUrl = ApiConfig.API_BASE_URL + "/user/login";
	
	/**
	 * Static, unlike the other URLs, so it is built once when the class loads.
	 */
	private static final String heartbeatUrl = ApiConfig.API_BASE_URL + "/heartbeat";
	private String newestConfigUrl = ApiConfig.API_BASE_URL
			+ "/appconfig/newest";
	private String notifyValidUrl = ApiConfig.API_BASE_URL + "/notify/valid";
	private String messageListUrl = ApiConfig.API_BASE_URL + "/message/list";
	
	Runnable heartbeatTask = new HeartbeatTask(this);
	
	public Handler handler= new HeartbeatHandler(this);

	public class LocalBinder extends Binder {
		/**
		 * Assigns client on every call, so requests only work after at least one getService call.
		 */
		public CfgService getService() {
			client = HttpClient2.getInstance(CfgService.this);
			return CfgService.this;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void sendHeartbeat() {

		RequestParams rp = new RequestParams();
		client.request(heartbeatUrl, rp, new HeartbeatCallback(this));

	}
	
	public void sendHeartbeatWithListener(ResultListener listener){
		RequestParams rp = new RequestParams();
		client.request(heartbeatUrl, rp, new HeartbeatListenerCallback(this));
	}

	public void fetchNewestConfig(ResultListener listener) {
		// A null listener makes this a no-op, and no request is sent.
		if (listener == null) {
			return;
		}
		RequestParams rp = new RequestParams();
		client.request(newestConfigUrl, rp,
				new NewestConfigCallback(this, listener));
	}
	
	
	public void fetchMessageList(){
		RequestParams rp = new RequestParams();
		client.request(messageListUrl, rp, new MessageListCallback(this));
	}
	
	private void showNewMessageNotification(int newCount){
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 创建一个Notification通知
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_lite;
        notification.tickerText = "你有新消息了";
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;// 通知标志
        notification.defaults = Notification.DEFAULT_LIGHTS;
        
        notification.ledARGB = Color.BLACK;
        notification.ledOnMS = 5000;
        notification.defaults |= Notification.DEFAULT_SOUND;
        
        String title = getResources().getString(R.string.app_name);
        String content = newCount + "条新消息，点击查看";
	}
	
	public void checkNotifyValid(){
		RequestParams rp = new RequestParams();
		client.request(notifyValidUrl, rp, new NotifyValidCallback(this));
	}

	/**
	 * Reads the saved username and password from the FieldUser preferences and sends them as
	 * username and password parameters with client.post, the only request here not made through
	 * client.request.
	 */
	public void login() {
		RequestParams rp = new RequestParams();
		// The cast requires the app's Application class to be LuApplication; otherwise it throws
		// ClassCastException.
		LuApplication application = (LuApplication) getApplication();
		String userName = application.getStringPref("FieldUser", "KeyUserName");
		String userPwd = application.getStringPref("FieldUser", "KeyUserPwd");
		rp.put("username", userName);
		rp.put("password", userPwd);
		client.post(loginUrl, rp, new LoginCallback(this));
	}


}
