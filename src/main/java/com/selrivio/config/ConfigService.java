/*
 * Bound service that sends heartbeat, config, notice, message-list and login requests through
 * HttpClient2, and turns heartbeat results into new-message alerts. Clients bind and then call
 * LocalBinder.getService, which creates the HTTP client; a request method called before that finds
 * a null client. A ServiceHandler takes messages from clients and can start a HeartbeatRunnable
 * that repeats the heartbeat every ten seconds.
 */
package com.selrivio.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.callback.ActivityHost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ConfigService extends Service {
    private static final String HEARTBEAT_URL = ApiConfig.API_BASE_URL
            + "/heartbeat";
    private static final String TAG = "CfgService";
    /**
     * Returned for every bind, so all clients share this one service instance.
     */
    private final IBinder binder = new LocalBinder();
    private HttpClient2 httpClient = null;

    private String loginUrl = ApiConfig.API_BASE_URL + "/user/login";

    private String newestConfigUrl = ApiConfig.API_BASE_URL
            + "/appconfig/newest";

    private String notifyValidUrl = ApiConfig.API_BASE_URL + "/notify/valid";

    private String messageListUrl = ApiConfig.API_BASE_URL + "/message/list";

    @Override
    public IBinder onBind(Intent intent) {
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

    public class LocalBinder extends Binder {
        public ConfigService getService() {
            // This is the only place the client is set, so binding and calling getService must
            // come before any request.
            httpClient = HttpClient2.getInstance(ConfigService.this);
            return ConfigService.this;
        }
    }

    public void requestHeartbeat() {
        RequestParams requestParams = new RequestParams();
        httpClient.get(HEARTBEAT_URL, requestParams,
                new HeartbeatResponseHandler(this));
    }

    /**
     * Created during construction with this service, so the runnable and the handler are tied to
     * this instance.
     */
    Runnable heartbeatRunnable = new HeartbeatRunnable(this);

    /**
     * Public so clients can send it messages; ServiceHandler maps the codes to requests.
     */
    public Handler handler = new ServiceHandler(this);

    /**
     * The reply is handled by NewestConfigVersionHandler.
     */
    public void requestHeartbeatWithListener(ActivityHost cb) {
        RequestParams requestParams = new RequestParams();
        httpClient.get(HEARTBEAT_URL, requestParams,
                new NewestConfigVersionHandler(this));
    }

    public void requestNewestConfig(ActivityHost cb) {
        // Without a host, the request is skipped silently.
        if (cb == null) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        httpClient.get(newestConfigUrl, requestParams,
                new CfgUpdateHandler(this, cb));
    }

    public void requestMessageList() {
        RequestParams requestParams = new RequestParams();
        httpClient.get(messageListUrl, requestParams, new CfgLogHandler(this));
    }

    // Lets the heartbeat result handler reach the private notification builder.
    static void notifyNewMessages(ConfigService service, int message_count) {
        service.showNewMessageNotification(message_count);
    }

    /**
     * Sets auto-cancel so a tap dismisses the alert, enables default lights and sound, and sets
     * the LED colour and a 5000 ms on time. The title comes from app_name, and the text puts the
     * count before a fixed phrase.
     */
    private void showNewMessageNotification(int message_count) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_lite;
        notification.tickerText = "你有新消息了";
        notification.when = System.currentTimeMillis();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLACK;
        notification.ledOnMS = 5000;
        notification.defaults |= Notification.DEFAULT_SOUND;
        String title = getResources().getString(R.string.app_name);
        String content = message_count + "条新消息，点击查看";
    }

    public void requestNotifyValid() {
        RequestParams requestParams = new RequestParams();
        httpClient.get(notifyValidUrl, requestParams, new CfgDisplayHandler(
                this));
    }

    public void loginUser() {
        RequestParams requestParams = new RequestParams();

        LuApplication application = (LuApplication) getApplication();

        // Credentials come from the FieldUser store and are posted as form fields rather than
        // placed in the URL.
        String currentUserName = application.getString(
                "FieldUser", "KeyUserName");
        String currentPwd = application.getString(
                "FieldUser", "KeyUserPwd");

        requestParams.put("username", currentUserName);
        requestParams.put("password", currentPwd);
        httpClient.post(loginUrl, requestParams, new UserInfoHandler(this));
    }

    // Encodes a query value; null stays "null" as plain concatenation gives.
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded value if the UTF-8 charset is reported as unsupported.
            return value;
        }
    }
}
