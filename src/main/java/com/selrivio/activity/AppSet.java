/*
 * Shows the settings screen: cache size, version, password entry, three push switches, and entries
 * for profile, messages, help, feedback and logout. initActivity applies the stored night or day
 * theme, inflates the layout, fills the displayed values and then binds the handlers. bindViews
 * creates versionUpdater, so the toUpdate check can only run after it. updateSwitchSetting posts a
 * single switch value to /user/edit, and logout starts from a confirmation dialog. The password
 * screens report back through onActivityResult, where result 417 from the password manager logs
 * the user out.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrivio.LogoActivity;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.User;
import com.selrivio.image.cache.BitmapCleaner;
import com.selrivio.net.UpdateUtil;
import com.selrivio.image.cache.FileCache;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.MySwitch;
import com.selrivio.view.YlActivity;

public class AppSet extends YlActivity implements View.OnClickListener {

	private UpdateUtil versionUpdater;
	public static final String KEY_NOTIFY_NEW_TOPIC = "settings_notify_new_topic";
	public static final String KEY_NOTIFY_NEW_MESSAGE = "settings_notify_new_message";
	public static final String KEY_NOTIFY_IM_MESSAGE = "settings_notify_im_message";

	private HttpClient2 httpClient = null;
	/**
	 * Read from the FieldUser store each time the screen is built; it only selects the theme.
	 */
	private boolean nightMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
	}

	private void initActivity() {
		// The theme is set before setContentView so the inflated views use it.
		nightMode = ((LuApplication) getApplication()).getBoolean(
				"FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_app_set);

		httpClient = HttpClient2.getInstance(this);
		refreshSettingsView();
		bindViews();
		// This must follow bindViews, which creates versionUpdater.
		if (getIntent().getBooleanExtra("toUpdate", false))
			versionUpdater.checkUpdate(true);
	}

	public void refreshSettingsView() {
		TextView cacheTextView = (TextView) findViewById(R.id.text_cache);
		// The scanned size is converted to KB, then to whole MB once above 1024 KB. Example:
		// 3,500,000 bytes gives 3417 KB, shown as 3MB; exactly 1,048,576 bytes gives 1024 KB and
		// shows "1024KB".
		int fileSize = FileCache.scanCacheDirectory() / 1024;
		if (fileSize > 1024) {
			fileSize = fileSize / 1024;
			cacheTextView.setText(fileSize + "MB");
		} else {
			cacheTextView.setText(fileSize + "KB");
		}
		String keyUseTestHost = ((LuApplication) getApplication())
				.getString("FieldConfig", "keyUseTestUrl");
		// getString must return non-null here. "true" marks the host button red as test mode.
		if (keyUseTestHost.equals("true")) {
			Button btnSwitchHost = ((Button) findViewById(R.id.btn_switch_host));
			btnSwitchHost.setBackgroundColor(getResources().getColor(R.color.red));
			btnSwitchHost.setText("测试模式");
			btnSwitchHost.setTextColor(getResources().getColor(R.color.white));
		}
		// Usernames starting with "_" get a different password label, and the same test in onClick
		// sends them to ResetPassword instead of the password manager.
		if (LuApplication.currentUser.username.startsWith("_")) {
			TextView pwdTextView = (TextView) findViewById(R.id.text_modify_pwd);
			pwdTextView.setText(getResources().getString(
					R.string.text_activity_account_1));
		}
	}

	public void bindViews() {

		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.rela_set_edit_userinfo).setOnClickListener(this);
		findViewById(R.id.rela_set_msg).setOnClickListener(this);
		findViewById(R.id.rela_set_cache).setOnClickListener(this);
		findViewById(R.id.rela_set_reset_password).setOnClickListener(this);
		findViewById(R.id.rela_set_version).setOnClickListener(this);
		findViewById(R.id.rela_set_qa).setOnClickListener(this);
		findViewById(R.id.rela_set_feedback).setOnClickListener(this);
		findViewById(R.id.rela_set_message).setOnClickListener(this);
		findViewById(R.id.rela_set_logout).setOnClickListener(this);
		findViewById(R.id.rela_set_version).setOnClickListener(this);
		TextView versionTextView = (TextView) findViewById(R.id.text_version);
		versionUpdater = new UpdateUtil(this, true);
		versionTextView.setText(versionUpdater.getVersionName());
		Button btnSwitchHost = ((Button) findViewById(R.id.btn_switch_host));
		// The host switch button reacts to touch events through DebugToggleTouchListener rather
		// than a click handler.
		btnSwitchHost.setOnTouchListener(new DebugToggleTouchListener(this));
		MySwitch pushSwitch = (MySwitch) findViewById(R.id.status_switch_push);
		// The message switch reads currentUser.settings, while the topic and IM switches below
		// read per-user local values.
		pushSwitch
				.setChecked(LuApplication.currentUser.settings.notify_new_message);
		pushSwitch
				.setOnCheckedChangeListener(new AppSetNewMessageListener(this, pushSwitch));

		MySwitch pushSwitchTopic = (MySwitch) findViewById(R.id.status_switch_topic);
		boolean pushTopic;
		try {
			// Stored under the user id followed by keyPushTopic and defaulting to "true";
			// parseBoolean turns anything other than a case-insensitive "true" into false, and an
			// exception falls back to on.
			String topicValue = ((LuApplication) getApplication()).getStringOrDefault(
					"FieldUser", LuApplication.currentUser.id + "keyPushTopic", "true");
			pushTopic = Boolean.parseBoolean(topicValue);
		} catch (Exception e) {
			e.printStackTrace();
			pushTopic = true;
		}
		pushSwitchTopic.setChecked(pushTopic);
		pushSwitchTopic
				.setOnCheckedChangeListener(new AppSetNewTopicListener(this, pushSwitchTopic));

		MySwitch imSwitch = (MySwitch) findViewById(R.id.status_switch_im);
		boolean pushIm;
		try {
			String imValue = ((LuApplication) getApplication()).getStringOrDefault(
					"FieldUser", LuApplication.currentUser.id + "keyPushIm", "true");
			pushIm = Boolean.parseBoolean(imValue);
		} catch (Exception e) {
			e.printStackTrace();
			pushIm = true;
		}
		imSwitch.setChecked(pushIm);
		imSwitch.setOnCheckedChangeListener(new AppSetImMessageListener(this, imSwitch));
	}

	/**
	 * Posts one setting, keyName set to "true" or "false", to /user/edit; SettingsSwitchCallback
	 * receives the switch, the value and the key to handle the response.
	 */
	public void updateSwitchSetting(final MySwitch pushSwitch,
			boolean isPush, final String keyName) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/edit";
		params.put(keyName, String.valueOf(isPush));
		httpClient.post(url, params, new SettingsSwitchCallback(this,pushSwitch, isPush, keyName));
	}

	private void restartApp() {
		// Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP.
		Intent i = getPackageManager().getLaunchIntentForPackage(
				this.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rela_set_edit_userinfo:
			startActivity(new Intent(this, EditUserinfo.class));
			break;
		case R.id.rela_set_msg:
			startActivity(new Intent(this, SetMsg.class));
			break;
		case R.id.rela_set_cache:
			// After both caches are cleared, the directory is rescanned and shown with the same
			// KB/MB rule as refreshSettingsView.
			FileCache.clearAll();
			BitmapCleaner.clear();
			TextView cacheTextView = (TextView) findViewById(R.id.text_cache);
			int fileSize = FileCache.scanCacheDirectory() / 1024;
			if (fileSize > 1024) {
				fileSize = fileSize / 1024;
				cacheTextView.setText(fileSize + "MB");
			} else {
				cacheTextView.setText(fileSize + "KB");
			}
			showToast(getResources().getString(R.string.text_clear_cache_success)+"！");
			break;
		case R.id.rela_set_reset_password:
			// Request codes 303 and 418 let onActivityResult tell the two password screens apart.
			if (LuApplication.currentUser.username.startsWith("_")) {
				startActivityForResult(
						new Intent(this, ResetPassword.class), 303);
			} else {
				startActivityForResult(new Intent(this,
						PwdManagerActivity.class), 418);
			}
			break;
		case R.id.rela_set_version:
			versionUpdater.checkUpdate(true);
			break;
		case R.id.rela_set_qa:
			startActivity(new Intent(this, ActivityQA.class));
			break;
		case R.id.rela_set_feedback:
			startActivity(new Intent(this, SetFeedBack.class));
			break;
		case R.id.rela_set_sharecode:
			startActivity(new Intent(this, ShareCode.class));
			break;
		case R.id.rela_set_logout:
			showLogoutDialog();
			break;

		}
	}

	public void showLogoutDialog() {
		// The negative button has no listener, so it only dismisses the dialog; the positive one
		// goes to AppSetDialogClickListener.
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.text_yonghutuichu))
				.setMessage(
						getResources().getString(R.string.text_queren) + "?")
				.setPositiveButton(
						getResources().getString(R.string.text_queren),
						new AppSetDialogClickListener(this))
				.setNegativeButton(
						getResources().getString(R.string.text_cancel), null)
				.show();
	}

	public void logout() {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/logout";
		// A GET with no parameters; AppSetCallback handles the response.
		httpClient.get(url, params, new AppSetCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 300 from ResetPassword switches the label back to the plain change-password text.
		if (requestCode == 303 && resultCode == 300)
			((TextView) findViewById(R.id.text_modify_pwd))
					.setText(getResources().getString(
							R.string.text_xiugaimima));
		// Result 417 from the password manager logs out: it flags the stored user as logged out,
		// clears cookies and the gesture password, opens LogoActivity, and closes the main
		// activity and this screen.
		if (requestCode == 418 && resultCode == 417) {
			LuApplication app = (LuApplication) getApplication();
			User user = app.readUser();
			user.isLoginOut = true;
			app.saveUser(user);
			LuApplication.cookieStore.clear();
			LuApplication.getInstance().getDataManager().clearGesturePassword();
			startActivity(new Intent(this, LogoActivity.class));
			if(LuApplication.mainActivity != null){
				LuApplication.mainActivity.finish();
			}
			finish();
		}
	}
	
	/**
	 * Like the 417 path, but it keeps cookies and the gesture password, and it also clears the
	 * mainActivity reference after finishing it.
	 */
	public void exitToLogin(){
		LuApplication app = (LuApplication) getApplication();
		User user = app.readUser();
		user.isLoginOut = true;
		app.saveUser(user);
		startActivity(new Intent(this, LogoActivity.class));
		if(LuApplication.mainActivity != null){
			LuApplication.mainActivity.finish();
			LuApplication.mainActivity = null;
		}
		finish();
	}
}
