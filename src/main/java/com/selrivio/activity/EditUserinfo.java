/*
 * Shows and edits the signed-in user's profile. The nick, gender and intro rows open separate
 * editing activities, the mobile row opens EditUserPhone, and the email row is edited in place,
 * with the email button stepping through states chosen by its current label text. A bottom dialog
 * offers camera capture or a gallery pick. Either result goes through the system crop action, and
 * the cropped bitmap is written as header.jpg in the cache path. The screen is drawn from
 * LuApplication.currentUser in onCreate and on every onResume, and then /user/info is requested to
 * refresh it.
 */
package com.selrivio.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.user.User;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditUserinfo extends YlActivity implements View.OnClickListener {
	public static final String TAG = "EditUserinfo";
	// 操作结果
	public static final int RESULT_SAVED = 99;
	// 请求代码
	public static final int REQUEST_CODE_NONE = 0;
	public static final int REQUEST_CAPTURE = 1; // capture image
	public static final int REQUEST_PICK = 2; // pick image from sdcard
	public static final int REQUEST_CROP = 3; // crop image
	public static final String MIME_IMAGE = "image/*";

	private Dialog dialog;
	private ImageDownloader loadingView;
	/**
	 * Set when the capture button is pressed and read again in onActivityResult to crop the photo
	 * the camera wrote to that path.
	 */
	private String cameraImgPath;
	// view
	ImageView img_photo = null;
	Bitmap bm_photo;

	TextView text_phone_status;

	private HttpClient2 apiClient = null;

	private String pendingEmail = "";
	private int avatarSize = 150;

	/**
	 * Handed to setResult when the return button closes the screen.
	 */
	private int resultCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_userinfo);

		apiClient = HttpClient2.getInstance(this);
		initDialog();
		// The screen is filled from the cached user here and again in onResume, so changes saved
		// by the child activities show up when the user comes back.
		showUser(LuApplication.currentUser);
		initListeners();
		initEmailViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser(LuApplication.currentUser);

		// After the cached copy is shown, the server's latest profile is fetched, and
		// UserInfoListener handles the reply.
		loadUserInfo();
	}

	public void initDialog() {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.alert_dialog_bottom_no_blank, null);

		dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(dialogView);

		dialogView.findViewById(R.id.btn_capture).setOnClickListener(this);
		dialogView.findViewById(R.id.btn_pick).setOnClickListener(this);
		dialogView.findViewById(R.id.btn_cancle).setOnClickListener(this);

		// Although this runs inside initDialog, it looks up phone_status in the activity layout,
		// not in the dialog view.
		text_phone_status = (TextView) findViewById(R.id.phone_status);
	}

	public void initListeners() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.rela_set_edit_nick).setOnClickListener(this);
		findViewById(R.id.rela_set_edit_gender).setOnClickListener(this);
		findViewById(R.id.rela_set_edit_intro).setOnClickListener(this);
		findViewById(R.id.rela_set_bind_mobile).setOnClickListener(this);
	}

	/**
	 * 加载最新的用户信息
	 */
	public void loadUserInfo() {
		RequestParams p = new RequestParams();
		// The user id goes into the query string, and the params object stays empty.
		String api = ApiConfig.API_BASE_URL + "/user/info" + "?id="
				+ LuApplication.currentUser.id;
		apiClient.get(api, p, new UserInfoListener(this));
	}

	public void initEmailViews() {
		TextView email = (TextView) findViewById(R.id.text_email_title);
		TextView text_email = (TextView) findViewById(R.id.text_email_info);
		Button btn_verify = (Button) findViewById(R.id.btn_set_email);
		btn_verify.setOnClickListener(this);

		email.setText(LuApplication.currentUser.email);

		// email_verified is compared as the string "true", so any other value, including the empty
		// string set by onEmailBound, counts as unverified. A non-empty but unverified email shows
		// verify_1, and with no email the title shows the prompt text instead.
		if ("true".equals(LuApplication.currentUser.email_verified)) {

			btn_verify.setText(R.string.text_email_verify_5);
			text_email.setText(R.string.text_email_verify_2);

		} else if (LuApplication.currentUser.email.length() > 0) {
			text_email.setText(R.string.text_email_verify_1);
			btn_verify.setText(R.string.text_email_verify_5);
		} else {
			email.setText(R.string.text_email_vertify);
		}
	}

	/**
	 * 点击按钮
	 * 
	 * @param button
	 */
	public void onButtonClick(View button) {
		// Only a Button carries the label text that the steps below depend on, so any other view
		// is ignored.
		if (!(button instanceof Button)) {
			return;
		}

		Button btn_verify = (Button) button;
		final EditText email = (EditText) this.findViewById(R.id.edit_email);
		final TextView text_email = (TextView) this
				.findViewById(R.id.text_email_title);
		final TextView label_email_title = (TextView) this
				.findViewById(R.id.text_email_info);

		// The next step is chosen from the button's current text. verify_3 opens the editor,
		// verify_4 validates and submits, and verify_5 opens the editor prefilled with the current
		// email. Both opening paths relabel the button verify_4, so the following click submits.
		String btnLabel = btn_verify.getText().toString().trim();

		if (btnLabel.equals(this.getString(R.string.text_email_verify_3))) {
			if (email.getVisibility() == View.GONE) {
				// The keyboard is raised only when the field is going from hidden to shown.
				LuApplication.showKeyboard(this);
			}

			email.setVisibility(View.VISIBLE);
			email.requestFocus();

			this.findViewById(R.id.line_text).setVisibility(View.GONE);

			// display text
			btn_verify.setText(R.string.text_email_verify_4);

		} else if (btnLabel.equals(this.getString(R.string.text_email_verify_4))) {

			String addr = email.getText().toString().trim();
			boolean valid = this.isValidEmail(addr);
			if (valid) {
				// Replacing an already verified address asks for confirmation first.
				// EditUserinfoConfirmListener receives the new address, and
				// EmailVerifiedClickListener receives the views and button to restore on cancel.
				if (LuApplication.currentUser.email_verified.equals("true")) {

					new AlertDialog.Builder(this)
							.setTitle("提示")
							.setMessage(R.string.text_email_verify_7)
							.setPositiveButton(R.string.text_queding,
									new EditUserinfoConfirmListener(this, addr))
							.setNegativeButton(
									R.string.text_cancel,
									new EmailVerifiedClickListener(this,
											text_email, label_email_title,
											btn_verify)).create().show();
				} else {
					this.submitEmail(addr);
				}

			} else {

				// A non-empty invalid entry keeps the editor open and shows an error toast. An
				// empty entry closes the editor and restores the labels for the verified or the
				// unverified state.
				if (addr.length() > 0) {
					this.showToast(R.string.text_email_verify_6);
				} else {

					this.findViewById(R.id.edit_email).setVisibility(View.GONE);
					this.findViewById(R.id.line_text).setVisibility(
							View.VISIBLE);
					if (LuApplication.currentUser.email_verified.equals("true")) {
						this.findViewById(R.id.edit_email).setVisibility(
								View.GONE);
						this.findViewById(R.id.line_text).setVisibility(
								View.VISIBLE);
						text_email.setText(LuApplication.currentUser.email);
						label_email_title
								.setText(R.string.text_email_verify_2);
						btn_verify.setText(R.string.text_email_verify_5);

					} else {
						text_email.setText(R.string.text_email_vertify);
						label_email_title
								.setText(R.string.text_email_vertify_small);

						btn_verify.setText(R.string.text_email_verify_3);
					}
					LuApplication.hideKeyboard(EditUserinfo.this);
				}
			}
		} else if (btnLabel.equals(this.getString(R.string.text_email_verify_5))) {

			if (email.getVisibility() == View.GONE) {
				LuApplication.showKeyboard(this);
			}
			email.setText(LuApplication.currentUser.email);
			email.setVisibility(View.VISIBLE);
			email.requestFocus();

			this.findViewById(R.id.line_text).setVisibility(View.GONE);

			btn_verify.setText(R.string.text_email_verify_4);
		}
	}

	/**
	 * 绑定邮箱成功后显示
	 */
	public void onEmailBound() {
		this.findViewById(R.id.edit_email).setVisibility(View.GONE);
		this.findViewById(R.id.line_text).setVisibility(View.VISIBLE);

		Button btn_verify = (Button) findViewById(R.id.btn_set_email);
		TextView text_email = (TextView) findViewById(R.id.text_email_title);
		TextView label_source = (TextView) findViewById(R.id.text_email_info);

		btn_verify.setText(R.string.text_email_verify_5);
		text_email.setText(LuApplication.currentUser.email);
		label_source.setText(R.string.text_email_verify_1);

		// Clearing the flag makes the email count as unverified in every check in this class,
		// which matches the verify_1 label set above.
		LuApplication.currentUser.email_verified = "";

		Toast.makeText(this, R.string.text_email_bind_success,
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Only the email field is posted, and EmailEditListener receives the address along with this
	 * activity.
	 */
	public void submitEmail(String email) {
		RequestParams p = new RequestParams();
		String api = ApiConfig.API_BASE_URL + "/user/edit";

		p.put("email", email);

		apiClient.post(api, p, new EmailEditListener(this, email));
	}

	/**
	 * 校验邮箱格式
	 * 
	 * @param email
	 * @return
	 */
	public boolean isValidEmail(String email) {
		// The pattern takes a local part of letters, digits, '_', '-' or '.', then '@', then
		// either a bracketed three-number prefix or one or more dot-ended labels. It must end in
		// two to four letters or one to three digits, with an optional ']'. A six-letter ending
		// fails, and an empty string fails because the local part needs at least one character.
		String emailregex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(emailregex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// Here resultCode is the field, 101, and not an Android result constant.
			setResult(resultCode);
			finish();
			break;
		case R.id.btn_cancle:
			dialog.cancel();
			break;
		case R.id.rela_set_edit_nick:
			startActivity(new Intent(this, EditUserNick.class));
			break;
		case R.id.rela_set_edit_gender:
			Intent geIntent = new Intent(this, EditUserGender.class);
			Bundle geBundle = new Bundle();
			geBundle.putSerializable("gender", LuApplication.currentUser.gender);
			geIntent.putExtras(geBundle);
			startActivity(geIntent);
			break;
		case R.id.rela_set_edit_intro:
			startActivity(new Intent(this, EditUserIntro.class));
			break;
		case R.id.btn_set_email:
			this.onButtonClick(v);
			break;
		case R.id.rela_set_bind_mobile:// 绑定手机
			startActivity(new Intent(this, EditUserPhone.class));
			break;
		case R.id.btn_capture:
			dialog.cancel();
			// The camera writes its full-size photo to this cache file, and the path is kept for
			// the crop step.
			cameraImgPath = getCachePath(this) + "icon.jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cameraImgPath)));
			startActivityForResult(intent, REQUEST_CAPTURE);
			break;
		case R.id.btn_pick:
			dialog.cancel();
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_IMAGE);
			startActivityForResult(pickIntent, REQUEST_PICK);
			break;
		}
	}

	/**
	 * 从相册/相机中获取照片，并进行裁剪
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The resultCode parameter hides the field of the same name. REQUEST_CODE_NONE is 0, the
		// value of Activity.RESULT_CANCELED, so a cancelled capture, pick or crop stops here.
		if (resultCode == REQUEST_CODE_NONE) {
			return;
		}

		// Capture is handled before the null check because EXTRA_OUTPUT puts the photo in the
		// file, and the returned intent may be null.
		if (requestCode == REQUEST_CAPTURE) {
			cropImage(Uri.fromFile(new File(cameraImgPath)));
		}

		if (data == null) {
			return;
		}

		if (requestCode == REQUEST_PICK) {
			cropImage(data.getData());
		}

		if (requestCode == REQUEST_CROP) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The crop was requested with return-data, so the bitmap comes back in the "data"
				// extra instead of in a file.
				Bitmap bitmap = (Bitmap) extras.getParcelable("data");
				try {
					File file = new File(getCachePath(this) + "header.jpg");
					if (!file.exists())
						file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					try {
						// The image is written as JPEG at quality 75. The finally block closes the
						// stream even if an exception is thrown, and stateFlag is set only when no
						// exception occurred.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					} finally {
						fos.close();
					}
					LuApplication.stateFlag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}

				dialog.cancel();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		Intent i = new Intent("com.android.camera.action.CROP");
		i.setDataAndType(uri, "image/*");
		i.putExtra("crop", "true");
		i.putExtra("scale", true);
		// 设置宽高比例
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		// 设置裁剪图片宽高
		i.putExtra("outputX", 300);
		i.putExtra("outputY", 300);
		i.putExtra("return-data", true);
		startActivityForResult(i, REQUEST_CROP);
	}

	/**
	 * 显示用户信息
	 */
	public void showUser(User user) {
		TextView nick = (TextView) findViewById(R.id.rela_set_edit_nick_content);
		// An empty nick leaves the view's existing text in place.
		if (!"".equals(user.nick)) {
			nick.setText(user.nick);
		}

		Resources resources = getResources();
		String male = resources.getString(R.string.text_gender_male);
		String feMale = resources.getString(R.string.text_gender_female);
		String intersex = resources.getString(R.string.text_gender_intersex)
				+ '!';

		TextView gender = (TextView) findViewById(R.id.rela_set_edit_gender_content);
		// Only "m" and "f" map to the male and female labels; any other value, null included,
		// shows the intersex label with '!' appended.
		String gender_str = "m".equals(user.gender) ? male
				: "f".equals(user.gender) ? feMale : intersex;
		gender.setText(gender_str);

		TextView intro = (TextView) findViewById(R.id.rela_set_edit_intro_content);
		intro.setText(user.intro);
	}
}
