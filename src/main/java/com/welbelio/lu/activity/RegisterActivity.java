/*
 * Drives one screen that switches between password login, phone-number registration with an SMS
 * code, and username registration with an image captcha, plus third-party sign-in. pageIndex holds
 * the mode (1 login, 2 phone registration, 3 username registration), and switchMode shows the
 * matching layout; the return button, back key and type toggle change the mode. Form handlers
 * validate input locally, then post to ApiConfig.baseUrl endpoints through the shared HttpClient
 * and hand the reply to callback objects. WeChat, Weibo and QQ go through the Umeng social
 * service, whose SSO results arrive through onActivityResult. Facebook and Twitter go through
 * ShareSDK, which reports back to this activity's PlatformActionListener methods.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.net.http.HttpClient;
import com.net.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.selrivio.R;

import java.util.HashMap;

/**
 * Acts as the click listener for the views wired in initViews and as the ShareSDK listener for
 * Facebook and Twitter, so onClick and onComplete, onError and onCancel all land here.
 */
public class RegisterActivity extends YlActivity implements View.OnClickListener,
		PlatformActionListener {

	private LinearLayout loginLayout;
	private LinearLayout registerLayout;
	private LinearLayout registerPhoneLayout;
	private Button forgotPasswordButton;
	private Button registerNewButton;
	private Button loginButton;
	private Button registerButton;
	private EditText registerUsernameEdit;
	private EditText registerPasswordEdit;
	private EditText registerPassword2Edit;
	private EditText phoneNumberEdit;
	private EditText phoneCodeEdit;
	private Button phoneRegisterButton;
	private Button identifyButton;
	/**
	 * Created once in initViews, started on each code request and cancelled in onDestroy.
	 */
	private SendCodeTimer countDownTimer;
	private EditText phonePassword1Edit;
	private EditText phonePassword2Edit;

	private EditText loginUsernameEdit;
	private EditText loginPasswordEdit;
	private EditText verifyCodeEdit;
	/**
	 * Each watcher tracks the current length of one field; type 1 feeds the login button state and
	 * type 2 feeds the username-registration button state.
	 */
	private ButtonStateWatcher registerUsernameWatcher;
	private ButtonStateWatcher registerPasswordWatcher;
	private ButtonStateWatcher registerPassword2Watcher;
	private ButtonStateWatcher loginUsernameWatcher;
	private ButtonStateWatcher loginPasswordWatcher;

	private Button rightsRespButton;
	private TextView registerTypeText;

	/**
	 * Current mode: 1 is login, 2 is phone registration, 3 is username registration. It is read
	 * from the launch intent, then reassigned in onClick and onKeyDown just before each switchMode
	 * call.
	 */
	private Integer pageIndex;
	private HttpClient requestClient = null;
	private static final String TAG = "RegisterActivity";

	// 获取验证码及提交 参数
	public String phoneNumber;

	// 第三方账号登录时用作用户名
	String openId;
	// 第三方账号登录时用作密码
	String accessToken;

	// umeng login
	UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		LuApplication app = (LuApplication) getApplication();
		// Keyed service used to start WeChat, Weibo and QQ OAuth and to look up SSO handlers in
		// onActivityResult.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		initViews();

	}

	public void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.line_login);
		registerLayout = (LinearLayout) findViewById(R.id.line_register);
		registerPhoneLayout = (LinearLayout) findViewById(R.id.line_register_phone);
		phoneNumberEdit = (EditText) findViewById(R.id.edit_phone_number);
		phoneCodeEdit = (EditText) findViewById(R.id.edit_phone_code);
		identifyButton = (Button) findViewById(R.id.btn_identify);
		identifyButton.setOnClickListener(this);
		phonePassword1Edit = (EditText) findViewById(R.id.edit_phone_pwd1);
		phonePassword2Edit = (EditText) findViewById(R.id.edit_phone_pwd2);
		phoneRegisterButton = (Button) findViewById(R.id.btn_phone_register);
		phoneRegisterButton.setOnClickListener(this);
		// The span is 60000 ms with a tick every 1000 ms, so the identify button counts down for
		// about a minute before it re-enables.
		countDownTimer = new SendCodeTimer(60000, 1000);

		// 初始化短信验证控件信息
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		// Stays registered until onDestroy calls unregisterAllEventHandler.
		SMSSDK.registerEventHandler(new SmsEventHandler(this)); // 注册短信回调

		
		forgotPasswordButton = (Button) findViewById(R.id.btn_forgot_password);
		registerNewButton = (Button) findViewById(R.id.btn_register_new);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerUsernameEdit = (EditText) findViewById(R.id.edit_username_register);
		registerPasswordEdit = (EditText) findViewById(R.id.edit_pwd_register);
		registerPassword2Edit = (EditText) findViewById(R.id.edit_pwd2_register);
		loginUsernameEdit = (EditText) findViewById(R.id.edit_username);
		loginPasswordEdit = (EditText) findViewById(R.id.edit_pwd);
		rightsRespButton = (Button) findViewById(R.id.btn_register_right_resp);
		registerTypeText = (TextView) findViewById(R.id.register_type);
		registerTypeText.setOnClickListener(this);
		findViewById(R.id.btn_register_right_declare).setOnClickListener(this);

		verifyCodeEdit = (EditText) findViewById(R.id.edit_verify);
		findViewById(R.id.btn_verify).setOnClickListener(this);
		// Precondition: the launching intent must carry extras with an Integer optionShowIndex of
		// 1, 2 or 3. The unboxed value chooses the first layout shown.
		pageIndex = (Integer) getIntent().getExtras().getSerializable(
				"optionShowIndex");

		rightsRespButton.setOnClickListener(this);
		// 根据点击切换页面
		switchMode(pageIndex);

		findViewById(R.id.btn_return).setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgotPasswordButton.setOnClickListener(this);
		registerNewButton.setOnClickListener(this);

		requestClient = HttpClient.getInstance(this);
		LuApplication app = (LuApplication) getApplication();
		// Prefills the login username from the FieldUser/KeyUserName preference.
		loginUsernameEdit.setText(app.getStringPref("FieldUser", "KeyUserName"));

		registerUsernameWatcher = new ButtonStateWatcher(0, 2);
		registerUsernameEdit.addTextChangedListener(registerUsernameWatcher);
		registerPasswordWatcher = new ButtonStateWatcher(0, 2);
		registerPasswordEdit.addTextChangedListener(registerPasswordWatcher);
		registerPassword2Watcher = new ButtonStateWatcher(0, 2);
		registerPassword2Edit.addTextChangedListener(registerPassword2Watcher);
		// Seeded with the prefilled username's length because setText ran before this watcher was
		// attached, so the watcher never saw that text. With a seed of 0, typing only a password
		// would leave the login button disabled until the username was edited again.
		loginUsernameWatcher = new ButtonStateWatcher(loginUsernameEdit
				.getText().length(), 1);
		loginUsernameEdit.addTextChangedListener(loginUsernameWatcher);
		loginPasswordWatcher = new ButtonStateWatcher(0, 1);
		loginPasswordEdit.addTextChangedListener(loginPasswordWatcher);

		findViewById(R.id.btn_facebook).setOnClickListener(this);
		findViewById(R.id.btn_twitter).setOnClickListener(this);
		findViewById(R.id.btn_wechat).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		// The "lite" flavor keeps WeChat, Weibo and QQ and hides Facebook and Twitter; any other
		// flavor does the reverse.
		if (app.getFlavor().equals("lite")) {
			findViewById(R.id.btn_facebook).setVisibility(View.GONE);
			findViewById(R.id.btn_twitter).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_wechat).setVisibility(View.GONE);
			findViewById(R.id.btn_weibo).setVisibility(View.GONE);
			findViewById(R.id.btn_qq).setVisibility(View.GONE);
		}
		// loginFacebook and loginTwitter read the platform list initialised here.
		ShareSDK.initSDK(this);
	}

	/**
	 * Checks run in order: matching passwords, a number of exactly 11 digits, then a trimmed
	 * password of 5 to 20 characters. The first failing check shows its hint and returns. Params
	 * are filled before validation but posted only when every check passes; for example, mobile
	 * "1380013800" (10 digits) stops at the format check. The entered password travels with
	 * PhoneRegisterCallback.
	 */
	public void submitPhoneRegister() {
		RequestParams params = new RequestParams();
		String username = phoneNumberEdit.getText().toString().trim();
		String password1 = phonePassword1Edit.getText().toString().trim();
		String password2 = phonePassword2Edit.getText().toString().trim();
		String code     = phoneCodeEdit.getText().toString().trim();
		params.put("mobile", username);
		params.put("password", password1);
		params.put("sms_code", code);
		Resources resource = getResources();
		if (!password1.equals(password2)) {
			showToast(resource
					.getString(R.string.text_two_password_not_same_hint));
			return;
		}
		if (!username.matches("^[\\d]{11}$")) {
			showToast("手机号码格式错误");
			return;
		}
		if (password1.length() > 20 || password1.length() < 5) {
			showToast(resource.getString(R.string.text_register_password_hint));
			return;
		}
		String url = ApiConfig.baseUrl + "/user/register";
		// 调用接口
		requestClient.post(url, params, new PhoneRegisterCallback(this, password1));
	}

	// 用户名注册
	public void submitRegister() {
		// Checks run in order: matching passwords, no whitespace, username pattern, password
		// length, then a non-empty captcha. The first failure shows its hint, and nothing is
		// posted.
		RequestParams params = new RequestParams();
		String username = registerUsernameEdit.getText().toString().trim();
		String password1 = registerPasswordEdit.getText().toString().trim();
		String password2 = registerPassword2Edit.getText().toString().trim();
		String captcha = verifyCodeEdit.getText().toString().trim();
		params.put("username", username);
		params.put("password", password1);
		params.put("captcha", captcha);
		Resources resource = getResources();
		if (!password1.equals(password2)) {
			showToast(resource
					.getString(R.string.text_two_password_not_same_hint));
			return;
		}
		// Trimming has already removed outer spaces, so this only catches inner ones such as "ab
		// cd". It gives a space-specific hint before the general pattern check would reject the
		// same input.
		if (!username.matches("^[^\\s]+$")) {
			showToast(resource
					.getString(R.string.text_register_username_has_space));
			return;
		}
		// The username must be a letter followed by 3 to 19 letters, digits or underscores, so 4
		// to 20 characters in all. "ab_1" passes; "1abc" and "abc" fail.
		if (!username.matches("^[a-zA-Z][a-zA-Z0-9_]{3,19}$")) {
			showToast(resource.getString(R.string.text_register_username_hint));
			return;
		}
		// The bounds are inclusive: 5 and 20 characters pass, while 4 and 21 fail.
		if (password1.length() > 20 || password1.length() < 5) {
			showToast(resource.getString(R.string.text_register_password_hint));
			return;
		}
		if (captcha.length() == 0) {
			showToast(resource.getString(R.string.text_register_info_3));
			return;
		}
		String url = ApiConfig.baseUrl + "/user/register";
		requestClient.post(url, params, new UsernameRegisterCallback(this, username, password1));
	}

	// 登录
	public void submitLogin() {
		// In modes 2 and 3 the third-party openId and accessToken serve as the credentials, and in
		// mode 1 the login fields do. Any other mode leaves both null before they are put into the
		// request.
		String username = null;
		String password = null;

		RequestParams params = new RequestParams();
		if ((pageIndex == 2) || (pageIndex == 3)) {
			username = openId;
			password = accessToken;
		} else if (pageIndex == 1) {
			username = loginUsernameEdit.getText().toString().trim();
			password = loginPasswordEdit.getText().toString().trim();
		}

		params.put("username", username);
		params.put("password", password);
		String url = ApiConfig.baseUrl + "/user/login";
		Log.i("url", ApiConfig.baseUrl + "/user/login");
		// 调用接口
		requestClient.post(url, params, new LoginCallback(this, username, password));
	}

	/**
	 * Uses the window token of the currently focused view, so a focused view must exist when this
	 * is called.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 绑定
	 * 
	 * @param params
	 */
	public void bindAccount(RequestParams params) {
		// Posts params built by the caller to /user/bind without adding or checking fields;
		// BindCallback receives the reply.
		String url = ApiConfig.baseUrl + "/user/bind";
		// 调用接口
		requestClient.post(url, params, new BindCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			// Mirrors the back key: from either registration mode it returns to login, and from
			// login it closes the activity.
			if ((pageIndex == 2) || (pageIndex == 3)) {
				pageIndex = 1;
				this.switchMode(pageIndex);
			} else {
				finish();
			}
			break;

		// 获取验证：启用倒计时
		case R.id.btn_identify:
			// Needs a non-empty, exactly 11-digit number. The code is requested with country code
			// 86, the number is kept in phoneNumber, and the countdown starts, which locks the
			// button on each tick until it finishes.
			if (!TextUtils.isEmpty(phoneNumberEdit.getText().toString())
					&& phoneNumberEdit.getText().toString()
							.matches("^[\\d]{11}$")) {
				SMSSDK.getVerificationCode("86", phoneNumberEdit.getText()
						.toString());
				phoneNumber = phoneNumberEdit.getText().toString();
				countDownTimer.start();
			} else {
				if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
					Toast.makeText(this, "电话不能为空", 1).show();
				} else {
					showToast("手机号码格式错误");
				}
			}
			break;
		case R.id.register_type:
			// Toggles between the two registration modes. In login mode the label is hidden, and a
			// click changes nothing.
			if (pageIndex == 2) {
				pageIndex = 3;
				this.switchMode(pageIndex);
			} else if (pageIndex == 3) {
				pageIndex = 2;
				this.switchMode(pageIndex);
			}
			break;
		// 登录
		case R.id.btn_login:
			hideKeyboard();
			submitLogin();
			break;
		case R.id.btn_register_new:
			// Registration opens in phone mode; the type label then leads to username
			// registration.
			pageIndex = 2;
			this.switchMode(pageIndex);
			break;
		case R.id.btn_forgot_password:
			Intent intent = new Intent(RegisterActivity.this,
					ForgotPassword.class);
			startActivity(intent);
			break;
		// 刷新图片验证码
		case R.id.btn_verify:
			// loadCaptcha returns without action while captchaLoading is set.
			loadCaptcha();
			break;
		case R.id.btn_register_right_resp:
			intent = new Intent(RegisterActivity.this, RightsAndDuty.class);
			startActivity(intent);
			break;
		case R.id.btn_register:
			submitRegister();
			break;
		case R.id.btn_register_right_declare:
			intent = new Intent(RegisterActivity.this, RightsAndDuty.class);
			startActivity(intent);
			break;
		// 手机号注册
		case R.id.btn_phone_register:
			// Only the SMS code is checked here; submitPhoneRegister validates the remaining
			// fields.
			if (!TextUtils.isEmpty(phoneCodeEdit.getText().toString())) {
				submitPhoneRegister();
			} else {
				Toast.makeText(this, "验证码不能为空", 1).show();
			}
	
			break;

		case R.id.btn_wechat:// 微信登录
			// The WeChat handler is built and added to the social SDK on every click, before OAuth
			// starts.
			UMWXHandler wxHandler = new UMWXHandler(this,
					"YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
			wxHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
					new WechatAuthListener(this));
			break;
		case R.id.btn_weibo:// 新浪登录
			// Installs a Sina SSO handler so that onActivityResult can route the SSO result back
			// to it.
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			socialService.doOauthVerify(this, SHARE_MEDIA.SINA,
					new WeiboAuthListener(this));
			break;
		case R.id.btn_qq:// QQ登录
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,
					"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.QQ,
					new QqAuthListener(this));

			break;
		case R.id.btn_facebook:
			// onCancel and onError remove the progress dialog shown here; onComplete hands off to
			// PlatformBindTask.
			showProgressDialog();
			loginFacebook();
			break;
		case R.id.btn_twitter:
			showProgressDialog();
			loginTwitter();
			break;
		}
	}

	Bitmap captchaBitmap;
	boolean captchaLoading = false;

	/**
	 * 加载图片验证码
	 */
	public void loadCaptcha() {
		// Returns early while captchaLoading is set, so no second loader thread is started.
		if (captchaLoading){
			return;
		}
		final ImageView image = (ImageView) findViewById(R.id.img_verify);
		final View progressBar = findViewById(R.id.progressBar1);
		// Clears the old image and shows the spinner, then runs the load on a new thread;
		// CaptchaLoader receives both views.
		image.setImageBitmap(null);
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new CaptchaLoader(this, image, progressBar)).start();
	}

	/**
	 * Created when the activity object is constructed, so it already exists before any captcha
	 * thread starts.
	 */
	Handler messageHandler = new CaptchaHandler(this);

	/**
	 * Shows exactly one of the three layouts and sets the title. Mode 1 hides the type toggle;
	 * modes 2 and 3 show it labelled with the other registration mode. Mode 3 also starts a
	 * captcha load each time it is entered. Values other than 1, 2 or 3 change nothing.
	 */
	public void switchMode(int actionMode) {
		if (actionMode == 1) {
			loginLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
			registerPhoneLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_login));
			registerTypeText.setVisibility(View.GONE);
		} else if (actionMode == 2) {
			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.GONE);
			registerPhoneLayout.setVisibility(View.VISIBLE);
			registerTypeText.setVisibility(View.VISIBLE);
			registerTypeText.setText("其他方式");
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_register));
		} else if (actionMode == 3) {
			loadCaptcha();
			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			registerPhoneLayout.setVisibility(View.GONE);
			registerTypeText.setVisibility(View.VISIBLE);
			registerTypeText.setText("手机号码");
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_register));
		}
	}

	@Override
	public void onDestroy(){
		// Cancelling first stops later ticks from touching the identify button; then the SMS
		// handler registered in initViews is removed.
		countDownTimer.cancel();
		super.onDestroy();
		SMSSDK.unregisterAllEventHandler();
	}
	
	// login with facebook
	public void loginFacebook() {
		// Takes index 0 of ShareSDK's platform list as Facebook, so it depends on that list's
		// order. Results come back through this activity's listener methods.
		Platform[] platforms = ShareSDK.getPlatformList();
		Platform facebook = platforms[0];
		facebook.setPlatformActionListener(this);
		facebook.showUser(null);
	}

	public void loginTwitter() {
		Platform[] platforms = ShareSDK.getPlatformList();
		// Takes index 1 of the same platform list as Twitter.
		Platform twitter = platforms[1];
		twitter.SSOSetting(true);
		twitter.setPlatformActionListener(this);
		twitter.authorize();
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Clears the platform's stored authorisation, then removes the progress dialog opened in
		// onClick.
		arg0.removeAccount();
		removeProgressDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from either register mode returns to login. Back from login finishes. Returning
		// false leaves the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((pageIndex == 2) || (pageIndex == 3)) {
				pageIndex = 1;
				this.switchMode(pageIndex);
			} else {
				finish();
			}
		}
		return false;
	}

	Handler completeHandler = new CompleteHandler(this);

	@Override
	public void onComplete(final Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		// Posts the work to completeHandler instead of running it inside this callback, so
		// PlatformBindTask runs on that handler's thread with the authorised platform.
		completeHandler.post(new PlatformBindTask(this, platform));
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		// Does the same clean-up as onCancel, then shows an error toast.
		platform.removeAccount();
		removeProgressDialog();
		showToast(getResources().getString(R.string.text_facebook_error));
	}

	// update the state of the button
	private void updateLoginButtonState() {
		// Login is enabled only when both watched fields are non-empty; the background drawable
		// changes together with the enabled state.
		if ((loginUsernameWatcher.getTextLength() == 0)
				|| (loginPasswordWatcher.getTextLength() == 0)) {
			loginButton.setBackgroundResource(R.drawable.register_button_disable);
			loginButton.setEnabled(false);
		} else {
			loginButton.setBackgroundResource(R.drawable.register_button_enable);
			loginButton.setEnabled(true);
		}
	}

	private void updateRegisterButtonState() {
		// All three registration fields must be non-empty. The captcha field has no watcher;
		// submitRegister checks it instead.
		if ((registerUsernameWatcher.getTextLength() == 0)
				|| (registerPasswordWatcher.getTextLength() == 0)
				|| (registerPassword2Watcher.getTextLength() == 0)) {
			registerButton
					.setBackgroundResource(R.drawable.register_button_disable);
			registerButton.setEnabled(false);
		} else {
			registerButton
					.setBackgroundResource(R.drawable.register_button_enable);
			registerButton.setEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng returns the SSO handler that owns this request code; for results from other
		// requests it finds none, and nothing is forwarded.
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Records one field's length and refreshes either the login or the registration button after
	 * each edit.
	 */
	private class ButtonStateWatcher implements TextWatcher {
		private int textLength;
		private int formType;
		private CharSequence text;

		public int getTextLength() {
			return textLength;
		}

		ButtonStateWatcher(int len, int type) {
			textLength = len;
			formType = type;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Relies on onTextChanged having stored the new text earlier in the same edit, since
			// TextWatcher calls it before afterTextChanged.
			textLength = text.length();
			// formType 1 means the login form; any other value refreshes the registration button.
			if (formType == 1) {
				updateLoginButtonState();
			} else {
				updateRegisterButtonState();

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			this.text = s;
		}
	}

	// 短信倒计时
	class SendCodeTimer extends CountDownTimer {

		public SendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the span ends, restores the clickable, highlighted button so a new code can be
			// requested.
			identifyButton.setTextColor(Color.parseColor("#ffffff"));
			identifyButton.setText("重新验证");
			identifyButton.setClickable(true);
			identifyButton.setBackgroundResource(R.drawable.bg_btn_account_now);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick locks the button and shows whole seconds left; for example, 42750 / 1000
			// gives 42 under integer division.
			identifyButton.setClickable(false);
			identifyButton.setBackgroundResource(R.color.transparent);
			identifyButton.setTextColor(Color.parseColor("#aeaeae"));
			identifyButton.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
		}
	}
}
