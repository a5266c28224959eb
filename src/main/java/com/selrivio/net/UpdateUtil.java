/*
 * Drives the in-app update flow. checkUpdate posts a version request whose response goes to
 * VersionCheckHandler, and a dialog lets the user download now or later. A download runs on a
 * background thread while a custom notification shows progress through UpdateMessageHandler. The
 * static updating flag blocks a second check while one is pending, and it is cleared when the user
 * postpones or the request fails. installApk then opens the file at apkPath with the package
 * installer.
 */
package com.selrivio.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.activity.MainActivity;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateUtil implements View.OnClickListener {

	private final String logTag = UpdateUtil.class.getSimpleName();
	private static final int MSG_PROGRESS_INIT = 0x0000000;
	private static final int MSG_PROGRESS = 0x0000001;
	private static final int MSG_DONE = 0x0000002;
	private static final int MSG_ERROR = 0x0000003;

	/**
	 * Static, so it is shared by every UpdateUtil instance: a check started from one instance
	 * blocks checks from all others until the flag is cleared.
	 */
	public static boolean updating = false;

	private LinearLayout buttonLayout;
	private Button forkButton;

	/**
	 * Created with the no-argument constructor, so both handlers run on the looper of the thread
	 * that builds this object. showMessage and the download button post their runnables through
	 * it.
	 */
	Handler handler = new Handler();
	Handler progressHandler = new UpdateMessageHandler(this);
	NotificationManager notificationManager;
	Notification notification;
	Context context;

	Dialog dialog;
	TextView versionText;
	private TextView contentText;

	boolean cancelable;

	String apkPath = "";

	private HttpClient2 httpClient = null;

	public UpdateUtil(Context context, boolean isCancelable) {
		this.httpClient = HttpClient2.getInstance(context);
		this.context = context;
		this.cancelable = isCancelable;

		// 创建对话框界面
		final View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_download, null);
		this.dialog = new Dialog(context, R.style.dialog);
		this.dialog.setContentView(layout);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setCancelable(isCancelable);

		this.buttonLayout = (LinearLayout) layout.findViewById(R.id.line_btns);

		Button yesButton = (Button) layout.findViewById(R.id.btn_down);
		Button noButton = (Button) layout.findViewById(R.id.btn_wait);

		forkButton = (Button) layout.findViewById(R.id.btn_fork);
		// When the dialog is not cancelable, the dismiss button gets no listener and is hidden,
		// and the dialog ignores back presses.
		if (isCancelable) {
			forkButton.setOnClickListener(this);
		}
		forkButton.setVisibility(isCancelable ? View.VISIBLE : View.GONE);

		this.versionText = (TextView) layout.findViewById(R.id.text_version);
		this.contentText = (TextView) layout.findViewById(R.id.text_content);

		this.buttonLayout.setOnClickListener(this);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		layout.findViewById(R.id.line_cancle).setVisibility(
				isCancelable ? View.VISIBLE : View.GONE);
	}

	String latestVersion = "";
	String updateContent = "";

	public void checkUpdate(boolean triggeredByUser) {
		if (updating == true) {
			Toast.makeText(context, R.string.text_info_isupdate,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the request is sent, so a second tap while the request is pending gets the
		// already-updating toast instead of sending another request.
		updating = true;

		RequestParams params = new RequestParams();
		httpClient.post(ApiConfig.API_BASE_URL + "/apppkg/newest", params,
				new VersionCheckHandler(this, triggeredByUser));
	}

	public void openDownloadPage() {
		String url = "http://203.0.113.10/download/ErWeiMa.html";
		Intent intent = new Intent();
		Uri uri = Uri.parse(url);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(uri);
		intent.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		// If the stock browser activity cannot be resolved, clearing the component lets the
		// implicit view intent pick any installed handler.
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			intent.setComponent(null);
		}
		context.startActivity(intent);
	}

	public String getVersionName() {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm
					.getPackageInfo(context.getPackageName(), 0);
			return pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure is reported as version 1.0 rather than thrown.
			return "1.0";
		}
	}

	public void showMessage(String msg) {
		handler.post(new ShowToastRunnable(this, msg));
	}

	public void startDownload() {
		new Thread(new ApkDownloadRunnable(this)).start();
	}

	int progress = 0;
	int maxProgress = 0;

	/**
	 * notificationManager is assigned in showDownloadNotification, so this must run after it. If
	 * no file exists at apkPath, the notifications are still cleared but no installer opens.
	 */
	public void installApk() {
		notificationManager.cancelAll();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		if (file.exists()) {
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Uses a local manager and notification id 0, the same id as the download notification, so it
	 * replaces that notification. Tapping it opens MainActivity.
	 */
	final void showInstallNotification() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.stat_notify_installing;
		notification.tickerText = "下载完成，正在安装";
		notification.when = System.currentTimeMillis();
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.ledARGB = android.R.color.black;
		notification.ledOnMS = 5000;

		CharSequence contentTitle = context.getString(R.string.text_welbelio_downloading);
		CharSequence contentText = "正在安装" + context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, MainActivity.class);
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentItent);
		notificationManager.notify(0, notification);
	}

	private void showDownloadNotification() {
		notificationManager = (NotificationManager) context
				.getSystemService(Activity.NOTIFICATION_SERVICE);
		// 实例化
		notification = new Notification();
		// 设置通知的图标
		notification.icon = R.anim.icon_down;
		// 指定view
		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notitfication_down); // 自建布局

		// Stamps the custom view with the start time as hours and minutes. Tapping the
		// notification goes to the home screen.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		notification.contentView.setTextViewText(R.id.time, str);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		// 指定pendingIntent
		notification.contentIntent = pendingIntent;
		notificationManager.notify(0, notification);
	}

	private void recordRefuse() {
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			// Requires the context to be an Activity; otherwise the cast fails inside the try and
			// nothing is stored.
			LuApplication application = (LuApplication) ((Activity) context)
					.getApplication();
			// Passes the installed version name to the application's putString under FieldConfig
			// and keyConfigRefuse.
			application.putString("FieldConfig", "keyConfigRefuse",
					pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_down:// 立即下载
			// The dismissal is posted to the handler, and the notification is created before the
			// download thread starts, because the progress handler and installApk read
			// notification and notificationManager.
			handler.post(new DismissDialogRunnable(this));
			showDownloadNotification();
			startDownload();
			break;
		case R.id.btn_wait:// 稍后下载
			updating = false;
			// Without cancelable, the dialog stays open and nothing is recorded, though updating
			// is still cleared.
			if (cancelable) {
				dialog.cancel();
				recordRefuse();
			}
			break;
		case R.id.btn_fork:
			updating = false;
			if (cancelable) {
				dialog.cancel();
				recordRefuse();
			}
			break;
		}
	}

}
