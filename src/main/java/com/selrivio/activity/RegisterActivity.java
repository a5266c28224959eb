/*
 * Drives one screen that switches among a login form, a phone-number registration form and a
 * username registration form, chosen by pageIndex and drawn by showPage. Clicks go through
 * onClick, which checks input locally and then posts to the server through the shared HttpClient2,
 * handing each reply to its own callback object. Text watchers on the login and
 * username-registration fields enable or disable their submit buttons. A countdown timer locks the
 * SMS-code button after a send, and third-party logins go through the social SDK, whose SSO
 * results come back via onActivityResult.
 */
package com.selrivio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

/**
 * 登录页
 *
 */
public class RegisterActivity extends YlActivity implements View.OnClickListener {

	private final static String TAG = "RegisterActivity";
	private HttpClient2 httpClient = null;
	private EditText usernameEdit, passwordEdit;
	private LinearLayout loginLayout, registerLayout;
	private Button forgotPasswordButton, loginButton, registerButton;
	private EditText registerUsernameEdit, registerPasswordEdit,
			registerPassword2Edit, verifyEdit;

	Bitmap captchaBitmap;
	private Button registerNewButton;

	/**
	 * 1为显示登录页面 2为显示手机注册页面 3为显示用户名注册页面
	 */
	private Integer pageIndex;

	/**
	 * Credentials that login sends when the registration pages (2 or 3) are showing, in place of
	 * the login form's fields.
	 */
	String savedUsername;
	String savedPassword;
	private Button identifyButton;
	private EditText phoneNumberEdit;
	private EditText phoneCodeEdit;
	/**
	 * Built once in initViews for 60 s with 1 s ticks, started after each accepted SMS-code
	 * request and cancelled in onDestroy.
	 */
	private CodeCountDownTimer countDownTimer;
	private LinearLayout phoneRegisterLayout;

	private EditText phonePassword1Edit;
	private EditText phonePassword2Edit;
	private Button phoneRegisterButton;

	private Button registerRightRespButton;
	private TextView registerTypeText;

	/**
	 * One service object shared by the three social-login buttons and by onActivityResult, which
	 * forwards SSO results to it.
	 */
	UMSocialService socialService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		LuApplication app = (LuApplication) getApplication();
		
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");

		initViews();
	}

	public void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.line_login);
		registerLayout = (LinearLayout) findViewById(R.id.line_register);
		phoneRegisterLayout = (LinearLayout) findViewById(R.id.line_register_phone);
		
		
		// 以下是手机注册
		phoneNumberEdit = (EditText) findViewById(R.id.edit_phone_number);
		phoneCodeEdit = (EditText) findViewById(R.id.edit_phone_code);
		identifyButton = (Button) findViewById(R.id.btn_identify);
		identifyButton.setOnClickListener(this);

		phonePassword1Edit = (EditText) findViewById(R.id.edit_phone_pwd1);
		phonePassword2Edit = (EditText) findViewById(R.id.edit_phone_pwd2);
		phoneRegisterButton = (Button) findViewById(R.id.btn_phone_register);
		phoneRegisterButton.setOnClickListener(this);
		

		// 结束
		countDownTimer = new CodeCountDownTimer(60000, 1000);

		/* 登录部分 */
		forgotPasswordButton = (Button) findViewById(R.id.btn_forgot_password);
		registerNewButton = (Button) findViewById(R.id.btn_register_new);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);

		/* 注册部分 */
		registerUsernameEdit = (EditText) findViewById(R.id.edit_username_register);
		registerPasswordEdit = (EditText) findViewById(R.id.edit_pwd_register);
		registerPassword2Edit = (EditText) findViewById(R.id.edit_pwd2_register);
		usernameEdit = (EditText) findViewById(R.id.edit_username);
		passwordEdit = (EditText) findViewById(R.id.edit_pwd);
		registerRightRespButton = (Button) findViewById(R.id.btn_register_right_resp);
		registerTypeText = (TextView) findViewById(R.id.register_type);
		registerTypeText.setOnClickListener(this);

		findViewById(R.id.btn_register_right_declare).setOnClickListener(this);

		verifyEdit = (EditText) findViewById(R.id.edit_verify);
		findViewById(R.id.btn_verify).setOnClickListener(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry "optionShowIndex"; showPage draws something only for 1,
		// 2 or 3.
		pageIndex = (Integer) bundle.getSerializable("optionShowIndex");

		registerRightRespButton.setOnClickListener(this);

		showPage(pageIndex);

		findViewById(R.id.btn_return).setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgotPasswordButton.setOnClickListener(this);
		registerNewButton.setOnClickListener(this);
		httpClient = HttpClient2.getInstance(this);

		LuApplication app = (LuApplication) getApplication();
		// The login name field is prefilled from the stored user name, which is why
		// loginUsernameWatcher starts from this text's length instead of 0.
		usernameEdit.setText(app.getString("FieldUser", "KeyUserName"));

		// Kind 2 ties these three watchers to updateRegisterButton; they start at 0 because the
		// registration fields begin empty.
		registerUsernameWatcher = new FieldWatcher(0, 2);
		registerUsernameEdit.addTextChangedListener(registerUsernameWatcher);
		registerPasswordWatcher = new FieldWatcher(0, 2);
		registerPasswordEdit.addTextChangedListener(registerPasswordWatcher);
		registerPassword2Watcher = new FieldWatcher(0, 2);
		registerPassword2Edit.addTextChangedListener(registerPassword2Watcher);

		// Kind 1 ties the login watchers to updateLoginButton. The buttons' states are recomputed
		// only when a watched field changes.
		loginUsernameWatcher = new FieldWatcher(usernameEdit.getText()
				.length(), 1);
		usernameEdit.addTextChangedListener(loginUsernameWatcher);
		loginPasswordWatcher = new FieldWatcher(0, 1);
		passwordEdit.addTextChangedListener(loginPasswordWatcher);

		findViewById(R.id.btn_wechat).setOnClickListener(this);
		findViewById(R.id.btn_weibo).setOnClickListener(this);
		findViewById(R.id.btn_qq).setOnClickListener(this);
		// The "lite" edition keeps the WeChat, Weibo and QQ buttons and hides the other two; any
		// other edition does the reverse.
		if (app.getEdition().equals("lite")) {
			findViewById(R.id.btn_facebook).setVisibility(View.GONE);
			findViewById(R.id.btn_twitter).setVisibility(View.GONE);
		}else{
			findViewById(R.id.btn_wechat).setVisibility(View.GONE);
			findViewById(R.id.btn_weibo).setVisibility(View.GONE);
			findViewById(R.id.btn_qq).setVisibility(View.GONE);
		}

	}

	/**
	 * 这个页面使用的EditText监视器
	 */
	private class FieldWatcher implements TextWatcher {

		/**
		 * Set by onTextChanged, which the platform calls before afterTextChanged, so
		 * afterTextChanged can read the new text from it.
		 */
		private CharSequence lastText;

		public int getLength() {
			return length;
		}

		/**
		 * Current text length, raw and untrimmed, so a field holding only spaces still counts as
		 * filled.
		 */
		private int length;

		/**
		 * 1 为登录页面 2为注册页面
		 */
		private int kind;

		FieldWatcher(int charCount, int type) {
			length = charCount;
			kind = type;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// After storing the new length, the watcher recomputes the button for its kind: 1
			// updates login, anything else updates register.
			length = lastText.length();
			if (kind == 1) {
				updateLoginButton();
			} else {
				updateRegisterButton();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			lastText = s;
		}
	}

	private FieldWatcher registerUsernameWatcher;
	private FieldWatcher registerPasswordWatcher;
	private FieldWatcher registerPassword2Watcher;

	private FieldWatcher loginUsernameWatcher;
	private FieldWatcher loginPasswordWatcher;

	/**
	 * Reads the phone form and posts it to /user/register only if every check passes. Otherwise it
	 * shows a toast for the first failing check and sends nothing.
	 */
	public void registerByPhone() {
		RequestParams params = new RequestParams();
		String mobile = phoneNumberEdit.getText().toString().trim();
		String password1 = phonePassword1Edit.getText().toString().trim();
		String password2 = phonePassword2Edit.getText().toString().trim();
		String smsCode = phoneCodeEdit.getText().toString().trim();

		// The params are filled before validation but are used only in the final branch.
		params.put("mobile", mobile);
		params.put("password", password1);
		params.put("sms_code", smsCode);

		Resources res = getResources();
		// Checks run in order: passwords match, the number is exactly 11 digits (e.g.
		// "12345678901" passes, 10 digits fails), then the password length is 5 to 20 characters.
		if (!password1.equals(password2)) {
			showToast(res
					.getString(R.string.text_two_password_not_same_hint));
		} else if (mobile.matches("^[\\d]{11}$") == false) {
			showToast("手机号码格式错误");
		} else if (password1.length() > 20 || password1.length() < 5) {
			showToast(res.getString(R.string.text_register_password_hint));
		} else {
			// Password1 goes to the callback along with the request, so the reply handler has it
			// at hand.
			httpClient.post(ApiConfig.API_BASE_URL + "/user/register", params,
					new RegisterSmsCallback(this,password1));
		}
	}

	/**
	 * Same flow as registerByPhone, but for the username form, with a captcha in place of the SMS
	 * code.
	 */
	public void registerByUsername() {
		RequestParams params = new RequestParams();
		String username = registerUsernameEdit.getText().toString().trim();
		String password1 = registerPasswordEdit.getText().toString().trim();
		String password2 = registerPassword2Edit.getText().toString().trim();
		String captcha = verifyEdit.getText().toString().trim();

		params.put("username", username);
		params.put("password", password1);
		params.put("captcha", captcha);

		Resources res = getResources();
		// Order: passwords match, no whitespace, then the username is a letter followed by 3 to 19
		// letters, digits or underscores. So "a_bc" (4) passes, while "abc" and "1abc" fail. Then
		// the password must be 5 to 20 characters and the captcha non-empty.
		if (!password1.equals(password2)) {
			showToast(res
					.getString(R.string.text_two_password_not_same_hint));
		} else if (username.matches("^[^\\s]+$") == false) {
			showToast(res.getString(R.string.text_register_username_has_space));
		} else if (username.matches("^[a-zA-Z][a-zA-Z0-9_]{3,19}$") == false) {
			showToast(res.getString(R.string.text_register_username_hint));
		} else if (password1.length() > 20 || password1.length() < 5) {
			showToast(res.getString(R.string.text_register_password_hint));
		} else if (captcha.length() == 0) {
			showToast(res.getString(R.string.text_register_info_3));
		} else {
			httpClient.post(ApiConfig.API_BASE_URL + "/user/register", params,
					new RegisterCodeCallback(this, username, password1));
		}
	}

	/**
	 * Picks the credentials by page and posts them to /user/login; the result is handled by
	 * RegisterLoginCallback.
	 */
	public void login() {
		RequestParams params = new RequestParams();
		String username = null;
		String password = null;
		// On pages 2 and 3 the saved fields must already hold the new account's credentials. For
		// any page other than 1 to 3, both values stay null.
		if (pageIndex == 2 || pageIndex == 3) {
			username = savedUsername;
			password = savedPassword;
		} else if (pageIndex == 1) {
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
		}

		params.put("username", username);
		params.put("password", password);
		String url = ApiConfig.API_BASE_URL + "/user/login";
		Log.i("url", ApiConfig.API_BASE_URL + "/user/login" + "?username="
				+ Uri.encode(username));
		httpClient.post(url, params, new RegisterLoginCallback(this, username,
				password));
	}

	/**
	 * Hides the soft keyboard using the window token of the view that currently has focus.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * The caller builds the params; the server's reply to /user/bind goes to
	 * ThirdPartyBindCallback.
	 */
	public void bindUser(RequestParams params) {
		httpClient.post(ApiConfig.API_BASE_URL + "/user/bind", params,
				new ThirdPartyBindCallback(this));
	}

	/**
	 * The phone number travels as a query parameter on a GET, so the params object is left empty.
	 */
	private void sendSmsCode(String phone) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/util/sms_code" + "?phone="
				+ phone;
		httpClient.get(url, params, new SmsCodeCallback(this));
	}

	/**
	 * All registered clicks land here and are dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_return:
			// Return goes from either registration page back to login, and closes the activity
			// only from the login page.
			if (pageIndex == 2 || pageIndex == 3) {
				pageIndex = 1;
				showPage(pageIndex);
			} else {
				finish();
			}
			break;
		case R.id.btn_phone_register:
			// Only an empty SMS code is rejected here; registerByPhone does the remaining checks.
			if (!TextUtils.isEmpty(phoneCodeEdit.getText().toString())) {
				registerByPhone();
			} else {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_identify:
			// An empty number and a number that is not exactly 11 digits get different toasts.
			// Only a valid number sends a code and starts the lockout timer.
			if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())
					|| phoneNumberEdit.getText().toString()
							.matches("^[\\d]{11}$") == false) {
				if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
					Toast.makeText(this, "电话不能为空", Toast.LENGTH_LONG).show();
				} else {
					showToast("手机号码格式错误");
				}
			} else {
				sendSmsCode(phoneNumberEdit.getText().toString());
				countDownTimer.start();
			}
			break;
		case R.id.register_type:
			// Toggles between phone (2) and username (3) registration; it has no effect on the
			// login page.
			if (pageIndex == 2) {
				pageIndex = 3;
				showPage(pageIndex);
			} else if (pageIndex == 3) {
				pageIndex = 2;
				showPage(pageIndex);
			}
			break;
		case R.id.btn_login:
			this.hideKeyboard();
			login();
			break;
		case R.id.btn_register_new:
			pageIndex = 2;
			showPage(pageIndex);
			break;
		case R.id.btn_forgot_password:
			intent = new Intent(this, ForgotPassword.class);
			startActivity(intent);
			break;
		case R.id.btn_verify:
			refreshCaptcha();
			break;
		case R.id.btn_register_right_resp:
			intent = new Intent(this, RightsAndDuty.class);
			startActivity(intent);
			break;
		case R.id.btn_register:
			registerByUsername();
			break;
		case R.id.btn_register_right_declare:
			intent = new Intent(this, RightsAndDuty.class);
			startActivity(intent);
			break;
		case R.id.btn_wechat:
			// Each social button registers its platform handler with the SDK, then starts OAuth
			// with a listener of its own that receives the result.
			UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
			wxHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
			break;
		case R.id.btn_weibo:
			// Weibo sets the SSO handler on the service config, which onActivityResult later looks
			// up by request code.
			socialService.getConfig().setSsoHandler(new SinaSsoHandler());
			socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));	
			break;
		case R.id.btn_qq:
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(this));
			break;
			
		default:
			break;
		}
	}

	/**
	 * When true, refreshCaptcha returns without loading.
	 */
	boolean captchaLoading = false;

	/**
	 * Clears the old captcha image, shows the progress view and loads the new image on a
	 * background thread. The runnable gets both views so it can update them when it finishes.
	 */
	public void refreshCaptcha() {
		if (captchaLoading) {
			return;
		}

		ImageView imageView = (ImageView) findViewById(R.id.img_verify);
		final View loadProgress = findViewById(R.id.progressBar1);

		imageView.setImageBitmap(null);
		loadProgress.setVisibility(View.VISIBLE);
		new Thread(new CaptchaLoadRunnable(this, imageView, loadProgress))
				.start();
	}

	/**
	 * Shows exactly one of the three layouts, sets the title, and shows the register-type toggle
	 * only on registration pages, labelled with the other mode.
	 */
	public void showPage(int pageIndex) {
		if (pageIndex == 1) {
			loginLayout.setVisibility(View.VISIBLE);
			registerLayout.setVisibility(View.GONE);
			phoneRegisterLayout.setVisibility(View.GONE);
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_login));
			registerTypeText.setVisibility(View.GONE);
		} else if (pageIndex == 2) {
			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.GONE);
			phoneRegisterLayout.setVisibility(View.VISIBLE);
			registerTypeText.setVisibility(View.VISIBLE);
			registerTypeText.setText("其他方式");
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_register));
		} else if (pageIndex == 3) {
			// The username form needs a captcha, so a fresh one is requested each time this page
			// is shown.
			refreshCaptcha();
			loginLayout.setVisibility(View.GONE);
			registerLayout.setVisibility(View.VISIBLE);
			phoneRegisterLayout.setVisibility(View.GONE);
			registerTypeText.setVisibility(View.VISIBLE);
			registerTypeText.setText("手机号码");
			((TextView) findViewById(R.id.text_title)).setText(getResources()
					.getString(R.string.text_register));
		}
	}

	/**
	 * Created with this activity when the activity object is constructed.
	 */
	Handler handler = new RegisterHandler(this);

	@Override
	public void onDestroy() {
		// Stops the timer so its ticks no longer update the button after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageIndex == 2 || pageIndex == 3) {
				pageIndex = 1;
				showPage(pageIndex);
			} else {
				finish();
			}
		}
		// Returns false for every key, so the event is reported as not consumed.
		return false;
	}

	/**
	 * Enables login only when both login fields are non-empty by their watchers' lengths, and
	 * swaps the background to match.
	 */
	private void updateLoginButton() {

		if (loginUsernameWatcher.getLength() == 0
				|| loginPasswordWatcher.getLength() == 0) {
			loginButton.setBackgroundResource(R.drawable.register_button_disable);
			loginButton.setEnabled(false);
		} else {
			loginButton.setBackgroundResource(R.drawable.register_button_enable);
			loginButton.setEnabled(true);
		}
	}

	/**
	 * Enables register only when all three username-form fields are non-empty; the captcha field
	 * is not watched.
	 */
	private void updateRegisterButton() {

		if (registerUsernameWatcher.getLength() == 0
				|| registerPasswordWatcher.getLength() == 0
				|| registerPassword2Watcher.getLength() == 0) {
			registerButton
					.setBackgroundResource(R.drawable.register_button_disable);
			registerButton.setEnabled(false);
		} else {
			registerButton
					.setBackgroundResource(R.drawable.register_button_enable);
			registerButton.setEnabled(true);
		}
	}

	/**
	 * 按钮倒计时类
	 * 
	 */
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At the end of the countdown the button becomes clickable again, relabelled and
			// restyled for a resend.
			identifyButton.setTextColor(Color.parseColor("#ffffff"));
			identifyButton.setText("重新验证");
			identifyButton.setClickable(true);
			identifyButton
					.setBackgroundResource(R.drawable.bg_btn_account_now);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick shows whole seconds left by integer division, e.g. 42500 ms shows 42, and
			// keeps the button unclickable.
			identifyButton.setClickable(false);
			identifyButton.setBackgroundResource(R.color.transparent);
			identifyButton.setTextColor(Color.parseColor("#aeaeae"));
			identifyButton.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO logins started by doOauthVerify return through this activity result. The handler
		// registered for this request code, if any, receives it.
		UMSsoHandler ssoHandler = socialService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
