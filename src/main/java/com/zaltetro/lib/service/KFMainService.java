/*
 * Runs the chat connection as an Android service. Each request is an Intent whose action is
 * ACTION_PREFIX plus a command name. handleIntent posts requests to a Handler on one
 * HandlerThread, so commands run one at a time and only that thread touches session. Login builds
 * a fresh XmppSession with robot and user-tag providers and listeners. Send commands need a live
 * session and report each message's status to MessageManager and by broadcast.
 */
package com.zaltetro.lib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import com.zaltetro.lib.c.ChatCallback;
import com.zaltetro.lib.db.MessageManager;
import com.zaltetro.lib.ui.entity.UserInfo;
import com.zaltetro.lib.util.AppConstants;
import com.zaltetro.lib.util.AppSettings;
import com.zaltetro.lib.util.ChatUtils;
import com.zaltetro.lib.util.LogUtil;
import com.zaltetro.lib.xmpp.XmppSession;
import com.zaltetro.lib.xmpp.iq.RobotJoinChat;
import com.zaltetro.lib.xmpp.iq.RobotJoinChatFilter;
import com.zaltetro.lib.xmpp.iq.RobotJoinChatListener;
import com.zaltetro.lib.xmpp.iq.RobotJoinChatProvider;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswer;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerBymsg;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerBymsgFilter;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerBymsgListener;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerBymsgProvider;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerFilter;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerListener;
import com.zaltetro.lib.xmpp.iq.RobotQueryAnswerProvider;
import com.zaltetro.lib.xmpp.iq.UserInfoFilter;
import com.zaltetro.lib.xmpp.iq.UserInfoListener;
import com.zaltetro.lib.xmpp.iq.UserInfoProvider;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The chat service. Every request (an Intent whose action names it, see KefuApi) runs in order on
 * one worker thread, which owns the XMPP session. Received messages are stored and re-broadcast
 * as XMPP.MESSAGE_RECEIVED ("body", "from"); a sent message's outcome is stored as its send status
 * and broadcast as XMPP.MESSAGE_SENT ("msgpacketid", "sendstatus").
 */
public class KFMainService extends Service implements Handler.Callback {
	/**
	 * Every request and broadcast action starts with this prefix; process strips it to get the
	 * command name.
	 */
	private static final String ACTION_PREFIX = "com.zaltetro.lib.action.";

	/**
	 * Set in onCreate and cleared in onDestroy; while it is null, requests and notifications are
	 * dropped.
	 */
	private static KFMainService instance = null;

	private HandlerThread worker;
	private Handler handler;
	/**
	 * Null while no user is logged in; it is read and written only on the worker thread.
	 */
	private XmppSession session;

	@Override
	public void onCreate() {
		super.onCreate();
		worker = new HandlerThread("zaltetro-service");
		worker.start();
		// handleMessage runs on the worker's looper, not on the main thread.
		handler = new Handler(worker.getLooper(), this);
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handleIntent(intent);
		}
		// START_STICKY asks the system to recreate the service after it has been killed, and such
		// a restart can pass a null Intent, which is why the check above is needed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Clearing the instance first stops new requests from being queued behind the disconnect.
		instance = null;
		// the worker closes the session, then stops
		handler.sendMessage(handler.obtainMessage(0, new Intent(ACTION_PREFIX + "DISCONNECT")));
		// quitSafely lets the queued DISCONNECT and any earlier requests run before the thread
		// ends.
		worker.quitSafely();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Queues a request for the running service; without one it is dropped.
	 */
	public static void sendToService(Intent intent) {
		handleIntent(intent);
	}

	public static void handleIntent(Intent intent) {
		KFMainService service = instance;
		if (service == null) {
			LogUtil.error("chat service not running, dropped " + intent.getAction());
			return;
		}
		// This only queues the request; the work happens later on the worker thread, in arrival
		// order.
		service.handler.sendMessage(service.handler.obtainMessage(0, intent));
	}

	/**
	 * Shows a notification from the running service; vibrate adds a short vibration.
	 */
	public static void showNotification(String text, String title, boolean vibrate) {
		KFMainService service = instance;
		if (service == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later need a channel for each notification, so one named after appTag is
		// created on every call; creating an existing channel again only updates it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(AppConstants.appTag, AppConstants.appTag, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(service, AppConstants.appTag);
		} else {
			builder = new Notification.Builder(service);
		}
		builder.setSmallIcon(service.getApplicationInfo().icon != 0 ? service.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title != null ? title : AppConstants.appTag).setContentText(text).setAutoCancel(true);
		// Because the id is fixed, each new notification replaces the previous one instead of
		// stacking.
		manager.notify(AppConstants.appTag.hashCode(), builder.build());
		if (vibrate) {
			ChatUtils.vibrate2(service);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		try {
			process((Intent) msg.obj);
		} catch (Exception e) {
			LogUtil.error("request failed: " + e);
		}
		return true;
	}

	private void process(Intent intent) throws Exception {
		// The action must start with ACTION_PREFIX; for example, ACTION_PREFIX + "DISCONNECT"
		// gives "DISCONNECT".
		String action = intent.getAction().substring(ACTION_PREFIX.length());
		LogUtil.log("service: " + action);
		AppSettings settings = AppSettings.getInstance(this);
		if (action.equals("kefu.LOGIN_WITH_OPENUDID")) {
			// The device id serves as both user name and password, and true lets login register it
			// on first use.
			login(openUdid(settings), openUdid(settings), true);
		} else if (action.equals("kefu.LOGIN_WITH_USERID")) {
			login(intent.getStringExtra("username"), intent.getStringExtra("username"), true);
		} else if (action.equals("LOGIN_WITH_USERNAME_AND_PASSWORD")) {
			// This is the only login that may not register an unknown user.
			login(intent.getStringExtra("username"), intent.getStringExtra("password"), false);
		} else if (action.equals("kefu.REGISTER_WITH_USERNAME_AND_PASSWORD")) {
			login(intent.getStringExtra("username"), intent.getStringExtra("password"), true);
		} else if (action.equals("DISCONNECT")) {
			if (session != null) {
				session.disconnect();
				session = null;
			}
		} else if (action.equals("XMPP.MESSAGE_RECEIVED")) {
			receiveMessage(intent.getStringExtra("message"), intent.getStringExtra("from"), intent.getStringExtra("type"));
		} else if (session == null) {
			LogUtil.error("not connected, dropped " + action);
			if (action.equals("SEND_WORKGROUP_MESSAGE")) {
				sendStatus(intent.getStringExtra("msgpacketid"), 3);
			}
		} else if (action.equals("SEND_WORKGROUP_MESSAGE")) {
			String agentName = intent.getStringExtra("agentname");
			// The address is the workgroup name plus workgroupSuffix, with "/agent" added for a
			// named agent; for example, an agent that is null or "visitor" sends to the workgroup
			// itself.
			String to = intent.getStringExtra("workgroupname") + AppConstants.workgroupSuffix
					+ (agentName == null || agentName.equals("visitor") ? "" : "/" + agentName);
			String packetId = intent.getStringExtra("msgpacketid");
			// Status 2 is stored and broadcast when sendMessage reports success, and 3 when it
			// fails.
			sendStatus(packetId, session.sendMessage(to, intent.getStringExtra("body"), packetId) ? 2 : 3);
		} else if (action.equals("kefu.CHECK_ONLINE")) {
			// A "probe" presence asks the server for the workgroup's current presence.
			session.sendPresence(intent.getStringExtra("kefuname") + AppConstants.workgroupSuffix, "probe");
		} else if (action.equals("KEFU_JOIN_CHAT_SESSION")) {
			session.sendPresence(intent.getStringExtra("workgroupname") + AppConstants.workgroupSuffix, null);
		} else if (action.equals("KEFU_ROBOT_JOIN_CHAT")) {
			RobotJoinChat iq = new RobotJoinChat();
			iq.setWorkgroupName(intent.getStringExtra("workgroupname"));
			// Robot queries go to robotDomain as IQ packets; replies come back through the
			// listeners registered in login.
			iq.setTo(AppConstants.robotDomain);
			session.sendPacket(iq);
		} else if (action.equals("KEFU_ROBOT_QUERY_ANSWER")) {
			RobotQueryAnswer iq = new RobotQueryAnswer();
			iq.setWorkgroupName(intent.getStringExtra("workgroupname"));
			iq.setQuestionId(intent.getStringExtra("questionid"));
			iq.setTo(AppConstants.robotDomain);
			session.sendPacket(iq);
		} else if (action.equals("KEFU_ROBOT_QUERY_ANSWER_BYMSG")) {
			RobotQueryAnswerBymsg iq = new RobotQueryAnswerBymsg();
			iq.setWorkgroupName(intent.getStringExtra("workgroupname"));
			iq.setMsg(intent.getStringExtra("msg"));
			iq.setTo(AppConstants.robotDomain);
			session.sendPacket(iq);
		} else if (action.startsWith("SET_USER_TAG_")) {
			UserInfo tag = new UserInfo();
			tag.setType(IQ.Type.SET);
			tag.setTo(AppConstants.tagDomain);
			tag.setNickName(intent.getStringExtra("nickname"));
			tag.setSex(intent.getStringExtra("sex"));
			tag.setLanguage(intent.getStringExtra("language"));
			tag.setCountry(intent.getStringExtra("country"));
			tag.setProvince(intent.getStringExtra("province"));
			tag.setCity(intent.getStringExtra("city"));
			tag.setOther(intent.getStringExtra("other"));
			session.sendPacket(tag);
		} else {
			LogUtil.error("unhandled request " + action);
		}
	}

	/**
	 * Connects and logs in; when allowed, an unknown user is registered first.
	 */
	private void login(String username, String password, boolean register) throws Exception {
		// Skips reconnecting when already connected as the same user; username must not be null
		// here.
		if (session != null && XmppSession.isConnected() && username.equals(session.getUsername())) {
			return;
		}
		if (session != null) {
			// The old session is closed before it is replaced, so two connections never run at
			// once.
			session.disconnect();
		}
		session = new XmppSession(this);
		// Providers and listeners are added before connect, so replies that arrive right after
		// connecting are parsed and handled.
		session.addIQProvider("robot-join-chat", AppConstants.nsRobot, new RobotJoinChatProvider());
		session.addIQProvider("robot-query-answer", AppConstants.nsRobot, new RobotQueryAnswerProvider());
		session.addIQProvider("robot-query-answer-bymsg", AppConstants.nsRobot, new RobotQueryAnswerBymsgProvider());
		session.addIQProvider("query-user-tag2", AppConstants.nsTag, new UserInfoProvider());
		session.addPacketListener(new RobotJoinChatListener(this), new RobotJoinChatFilter());
		session.addPacketListener(new RobotQueryAnswerListener(this), new RobotQueryAnswerFilter());
		session.addPacketListener(new RobotQueryAnswerBymsgListener(this), new RobotQueryAnswerBymsgFilter());
		session.addPacketListener(new UserInfoListener(this), new UserInfoFilter());
		try {
			session.connect();
		} catch (Exception e) {
			LogUtil.error("cannot reach the chat server: " + e);
			// A failed connect leaves session null, so later send requests are dropped and marked
			// failed.
			session = null;
			return;
		}
		// Tries login first; only if that fails and register is true does it register and then log
		// in again. For example, a new device's id fails to log in, is registered, and then
		// succeeds.
		boolean ok = session.login(username, password)
				|| (register && session.register(username, password) && session.login(username, password));
		if (!ok) {
			session.disconnect();
			session = null;
			return;
		}
		AppSettings settings = AppSettings.getInstance(this);
		// Credentials are saved only after a successful login.
		settings.setUsername(username);
		settings.setPassword(password);
		ChatCallback callback = settings.connectionManager;
		if (callback != null) {
			callback.onConnected();
		}
	}

	private void receiveMessage(String body, String from, String packetId) {
		// The message is stored before the broadcast, so a receiver that reads MessageManager sees
		// it; parseName keeps only the user part of the sender's address.
		MessageManager.getInstance(this).saveMessage(StringUtils.parseName(from), body, 0, packetId);
		Intent intent = new Intent(ACTION_PREFIX + "XMPP.MESSAGE_RECEIVED");
		intent.putExtra("body", body);
		intent.putExtra("from", from);
		sendBroadcast(intent);
		ChatCallback callback = AppSettings.getInstance(this).connectionManager;
		if (callback != null) {
			callback.onMessage(body);
		}
	}

	private void sendStatus(String packetId, int status) {
		MessageManager.getInstance(this).updateSendStatus(packetId, status);
		Intent intent = new Intent(ACTION_PREFIX + "XMPP.MESSAGE_SENT");
		intent.putExtra("msgpacketid", packetId);
		intent.putExtra("sendstatus", status);
		sendBroadcast(intent);
	}

	/**
	 * This device's chat user name, made once from its Android id (or a random id) and kept.
	 */
	private String openUdid(AppSettings settings) {
		String udid = settings.getString("openudid", "");
		if (udid.length() == 0) {
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// Falls back to a random UUID when the Android id is null; the hash is cut to its
			// first 16 characters.
			udid = ChatUtils.md5Hex(androidId != null ? androidId : java.util.UUID.randomUUID().toString()).substring(0, 16);
			// Saved so that every later login uses the same user name.
			settings.setString("openudid", udid);
		}
		return udid;
	}
}
