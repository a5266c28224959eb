/*
 * Shows the signed-in user's profile page and a menu of rows that each open another activity. The
 * page shows nickname, intro, coin count, avatar, stats, grade progress and a home background.
 * onCreate picks a theme from the night_mode preference, wires the menu, fills the views from
 * LuApplication.currentUser and then requests fresh user info over HTTP. One bottom dialog serves
 * both the avatar picker and the background picker; its capture and pick buttons choose the avatar
 * or background request code from the picker's getPickType(). Picked images come back through
 * handleActivityResult, which shows them and uploads them through response handler classes that
 * receive this activity.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.image.ImageLoadRequest;
import com.base.http.HttpClient;
import com.base.http.RequestParams;
import com.welbelio.lu.ImagePickHelper;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.common.ScreenInfo;
import com.welbelio.lu.view.YlActivity;
import com.mall.address.AddressManager;
import com.mall.coupon.ActivityCoupon;
import com.mall.coupon.ActivityCouponExchange;
import com.selrivio.R;
import com.zf.myzxing.CaptureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class More extends YlActivity implements View.OnClickListener {

	/**
	 * handleActivityResult compares resultCode with the literal 99, this constant's value, to
	 * redisplay the avatar from currentUser.
	 */
	public static final int RESULT_USER_INFO_CHANGED = 99;

	ImageLoadRequest avatarLoader;

	ImageView avatarView;
	/**
	 * Starting value in pixels only; bindViews replaces it with the img_round_small dimension
	 * before the first avatar load.
	 */
	int avatarSize = 150;

	private HttpClient httpClient = null;

	private ImagePickHelper imagePicker;
	private Dialog avatarDialog;
	private ImageView backgroundView;
	/**
	 * One matrix is reused by every setHomeBackground call, and its scale is overwritten each
	 * time.
	 */
	private Matrix imageMatrix = new Matrix();
	/**
	 * Also the request code btn_collect uses for EditUserinfo, so if that screen returns result
	 * 104 the avatar branch of handleActivityResult runs for it too.
	 */
	public static final int REQUEST_PICK_AVATAR = 100;
	public static final int REQUEST_PICK_BACKGROUND = 103;
	private ImageView redDotNotice;
	private ImageView redDotMessage;
	private ImageView redDotFavorite;

	/**
	 * Passed through uploadImage to the upload handler together with the id key, so the handler
	 * gets both the image kind and the field name.
	 */
	private static final String TYPE_HEADER = "type_header";
	private static final String TYPE_BACKGROUND = "type_bg";
	private boolean nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before setContentView inflates the layout, otherwise the inflated
		// views keep the default theme.
		super.onCreate(savedInstanceState);
		
		LuApplication application = (LuApplication)getApplication();
		nightMode = application.getBooleanPref("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
			
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		
		// Stored in the static LuApplication.morePage; bindViews assigns it again.
		LuApplication.morePage = this;
		setContentView(R.layout.activity_more);
		
		// getParent() is non-null only when this activity is embedded in a parent activity, and
		// that value is what the picker gets.
		this.imagePicker = new ImagePickHelper(this.getParent());

		bindMenuListeners();

		// bindViews assigns httpClient, which loadUserInfo uses, so this call has to come first.
		bindViews();

		loadUserInfo();

	}

	/**
	 * Counts above 9999 are shown in units of ten thousand with one decimal plus the text_wan
	 * suffix: 12345 gives 1.2345, formatted as "1.2". Exactly 10000 gives "1.0". Counts of 9999
	 * and below, including negatives, are printed as plain integers.
	 */
	public String formatCount(int count) {
		String result;
		if (count > 9999) {
			DecimalFormat df = new DecimalFormat("#.0");
			result = df.format((double) count / 10000) + getString(R.string.text_wan);
		} else {
			result = count + "";
		}
		return result;
	}

	/**
	 * The animation is loaded fresh on each call and replaces any animation already running on
	 * text_exchange_anim.
	 */
	public void playExchangeShake() {
		// 加载动画
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake_anim);
		View animView = findViewById(R.id.text_exchange_anim);

		animView.startAnimation(shakeAnimation);
	}

	/**
	 * Once openCouponExchange has stored keyUserClickGold, every later bind keeps the coin hint
	 * row hidden. The row is never made visible again here.
	 */
	public void hideGoldHint() {
		LuApplication application = (LuApplication) getApplication();

		boolean keyUserClickGold = application.getBooleanPref("FieldUser","keyUserClickGold", false);
		if (keyUserClickGold) {
			findViewById(R.id.rela_name_2).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills every view from the cached LuApplication.currentUser, builds the avatar dialog and
	 * sets the red dots from preferences. It also assigns httpClient, which later network calls
	 * depend on.
	 */
	public void bindViews() {
		// Clears the static flag; the avatar branch of handleActivityResult sets it back to true.
		LuApplication.hasNewMessage = false;
		LuApplication.morePage = this;
		this.httpClient = HttpClient.getInstance(this);

		/* 个人主页 */
		findViewById(R.id.btn_collect).setOnClickListener(this);

		/* 用户昵称 */
		((TextView) findViewById(R.id.text_name)).setText(LuApplication.currentUser.nick);
		((TextView) findViewById(R.id.text_name_2))
				.setText(LuApplication.currentUser.nick);

		/* 个人简介 */
		((TextView) findViewById(R.id.text_signature))
				.setText(LuApplication.currentUser.getIntro());

		/* 秀币数量 */
		((TextView) findViewById(R.id.text_gold))
				.setText(formatCount(LuApplication.currentUser.coins));
		// Runs after the coin text is set, so the hint row's visibility depends only on the stored
		// preference.
		hideGoldHint();

		/* 优惠券兑换界面 */
		findViewById(R.id.rela_name_2).setOnClickListener(this);
		findViewById(R.id.rela_name).setOnClickListener(this);

		/* 用户头像 */
		this.avatarView = ((ImageView) findViewById(R.id.img_header));
		this.avatarView.setOnClickListener(this);
		// getDimensionPixelOffset truncates the dimension to whole pixels, and the same size is
		// used for both width and height.
		this.avatarSize = getResources().getDimensionPixelOffset(
				R.dimen.img_round_small);
		this.avatarLoader = new ImageLoadRequest(this);
		this.avatarLoader.setWidth(this.avatarSize);
		this.avatarLoader.setHeight(this.avatarSize);
		this.avatarLoader.setType(0);
		this.avatarLoader.setLoadingImage(R.drawable.bg_user_no_150);
		this.avatarLoader.setErrorImage(R.drawable.bg_user_no_150);
		this.avatarLoader.setNoImage(R.drawable.bg_user_no_150);
		// One placeholder, bg_user_no_150, covers loading, failure and a missing image; the URL
		// comes from currentUser at bind time.
		this.avatarLoader.display(
				this.avatarView,
				LuApplication.currentUser.getAvatar().getUrl(),
				this.avatarSize, this.avatarSize, 2);

		/* 用户状态行 */
		((TextView) findViewById(R.id.text_1)).setText(LuApplication.currentUser.stat.joined_group_count + "");
		((TextView) findViewById(R.id.text_2)).setText(LuApplication.currentUser.stat.created_topic_count + "");
		((TextView) findViewById(R.id.text_3)).setText(LuApplication.currentUser.stat.wanted_work_count + "");
		((TextView) findViewById(R.id.text_4)).setText(LuApplication.currentUser.stat.following_count + "");
		((TextView) findViewById(R.id.text_5)).setText(LuApplication.currentUser.stat.follower_count + "");
		
		/* 等级水平 */
		((TextView) findViewById(R.id.text_level)).setText(getResources().getString(R.string.text_grade_lv)+" "+LuApplication.currentUser.grade.level + LuApplication.currentUser.grade.name);
		
		/* 等级进度条 */
		ProgressBar pb = (ProgressBar)findViewById(R.id.progressBar1);
		// The bar spans the points between the grade's two bounds. For example, a range of [100,
		// 300] gives a maximum of 200.
		pb.setMax(getGradeRange());
		try {
			// Progress is measured from the grade's lower bound, so 250 points in [100, 300] shows
			// 150 of 200. A missing or empty range throws and is caught, which leaves progress
			// untouched.
			pb.setProgress(LuApplication.currentUser.points-LuApplication.currentUser.grade.points_range.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		findViewById(R.id.line1).setOnClickListener(this);
		findViewById(R.id.line2).setOnClickListener(this);
		findViewById(R.id.line3).setOnClickListener(this);
		findViewById(R.id.line4).setOnClickListener(this);
		findViewById(R.id.line5).setOnClickListener(this);

		/* 背景 */
		this.backgroundView = ((ImageView) findViewById(R.id.imageView));
		this.backgroundView.setOnClickListener(this);
		// The background is first read from the private file named by the user id plus ".jpg".
		// That is the file the background branch of handleActivityResult reads before uploading.
		Bitmap bitmap = null;
		try {
			FileInputStream bgStream = openFileInput(LuApplication.currentUser.id+ ".jpg");
			try {
				bitmap = BitmapFactory.decodeStream(bgStream);
			} finally {
				bgStream.close();
			}
			// decodeStream returns null for undecodable data; in that case nothing is shown and
			// the download below runs.
			if (bitmap != null)
				setHomeBackground(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs when no local bitmap was decoded, either because the file is missing (the
		// exception is caught above) or because decoding failed. The image is then downloaded from
		// the user's home_bg_image URL.
		if (bitmap == null)
			try {
				String url = LuApplication.currentUser.home_bg_image.url;
				int i = ScreenInfo.getInstance().screenWidth;
				// The download height is 0.625 of the screen width: a 1080-pixel-wide screen
				// requests 1080 by 675.
				int j = (int) (i * 0.625);
				new ImageLoadRequest(this).download(url, i, j, 2, new HomeBackgroundLoadListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}

		/* 头像底部Dialog */
		View dialogView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_bottom_no_blank, null);
		this.avatarDialog = new Dialog(this, R.style.dialog);
		this.avatarDialog.setContentView(dialogView);
		dialogView.findViewById(R.id.btn_capture).setOnClickListener(this);
		dialogView.findViewById(R.id.btn_pick).setOnClickListener(this);
		dialogView.findViewById(R.id.btn_cancle).setOnClickListener(this);

		this.redDotNotice = ((ImageView) findViewById(R.id.img_red_msg_1));
		this.redDotMessage = ((ImageView) findViewById(R.id.img_red_msg_2));
		this.redDotFavorite = ((ImageView) findViewById(R.id.img_red_point_favorite));

		LuApplication application = (LuApplication) getApplication();
		// These flags are stored as strings, so only the exact value "true" shows a dot; a missing
		// key falls back to "false" and hides it.
		setRedDotVisible(
				R.id.img_red_msg_1,
				application.getStringPrefOrDefault("FieldUser",
						"keyPointNotice", "false").equals("true"));
		setRedDotVisible(
				R.id.img_red_msg_2,
				application.getStringPrefOrDefault("FieldUser", "keyPointMsg",
						"false").equals("true"));
		setRedDotVisible(
				R.id.img_red_point_favorite,
				application.getStringPrefOrDefault("FieldUser",
						"keyPointFavorite", "false").equals("true"));
	}

	/**
	 * Returns the width of the user's current grade in points. A range list with fewer than two
	 * entries, or any exception while reading it (such as a null grade), gives 1. That keeps the
	 * progress bar's maximum at least 1 in those cases. For example, [100, 300] returns 200.
	 */
	public int getGradeRange() {
		
		int gradeRange = 0;

		try {
			ArrayList<Integer> gradeRangeInfo = LuApplication.currentUser.grade.points_range;
			if (gradeRangeInfo.size() < 2 ) {
				gradeRange = 1;
			} else {
				gradeRange = gradeRangeInfo.get(1)-gradeRangeInfo.get(0);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			gradeRange = 1;
		}
		
		return gradeRange;
	}
	
	
	/**
	 * Each row routes its clicks to onClick, which switches on the view id.
	 */
	public void bindMenuListeners() {
		findViewById(R.id.rela_set_msg_1).setOnClickListener(this);
		findViewById(R.id.rela_set_msg_2).setOnClickListener(this);
		findViewById(R.id.rela_set).setOnClickListener(this);
		findViewById(R.id.rela_set_favorite).setOnClickListener(this);
		findViewById(R.id.rela_set_liked).setOnClickListener(this);
		findViewById(R.id.rela_set_code).setOnClickListener(this);
		findViewById(R.id.rela_set_group).setOnClickListener(this);
		findViewById(R.id.rela_set_order).setOnClickListener(this);
		findViewById(R.id.rela_set_address).setOnClickListener(this);
		findViewById(R.id.rela_coupon).setOnClickListener(this);

		View worksContainer = findViewById(R.id.rela_set_works);
		worksContainer.setOnClickListener(this);

		LuApplication application = (LuApplication) getApplication();
		// In the "lite" flavor the works row and its divider are removed from the layout, so they
		// take no space.
		boolean isLite = application.getFlavor().equals("lite");
		if (isLite) {
			worksContainer.setVisibility(View.GONE);
			findViewById(R.id.line_works).setVisibility(View.GONE);
		}

	}

	/**
	 * Updates one of the three red dots chosen by view id, looking the view up only if its field
	 * is still null. 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden dot keeps its space.
	 * Any other id is ignored.
	 */
	public void setRedDotVisible(int resId, boolean visible) {
		if (resId == R.id.img_red_msg_1) {
			if (this.redDotNotice == null)
				this.redDotNotice = ((ImageView) findViewById(resId));
			this.redDotNotice.setVisibility(visible ? 0 : 4);
		} else if (resId == R.id.img_red_msg_2) {
			if (this.redDotMessage == null)
				this.redDotMessage = ((ImageView) findViewById(resId));
			this.redDotMessage.setVisibility(visible ? 0 : 4);
		} else if (resId == R.id.img_red_point_favorite) {
			if (this.redDotFavorite == null)
				this.redDotFavorite = ((ImageView) findViewById(resId));
			this.redDotFavorite.setVisibility(visible ? 0 : 4);
		}
	}

	/**
	 * Sends a GET to /user/info with the current user's id in the query and an empty parameter
	 * set. The reply goes to UserInfoResponseHandler, which is given this activity.
	 */
	public void loadUserInfo() {
		String url = ApiConfig.API_URL+"/user/info" + "?id="
				+ LuApplication.currentUser.id;
		RequestParams params = new RequestParams();
		this.httpClient.get(url, params,
				new UserInfoResponseHandler(this));
	}

	/**
	 * Returns false for every key without calling super, so the Activity's own key handling,
	 * including back, never runs from this page.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Opens the profile editor for a result, reusing the avatar request code.
		case R.id.btn_collect: { /* 个人主页 */
			Intent nextIntent = new Intent(this, EditUserinfo.class);
			startActivityForResult(nextIntent, REQUEST_PICK_AVATAR);
			break;
		}

		// MyGroup reads this "id" extra to choose whose joined groups to list and whether to show
		// its edit button.
		case R.id.line1: { /* 加入的小组 */
			intent = new Intent(this, MyGroup.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", LuApplication.currentUser.id);
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		}

		case R.id.btn_cancle: { /* Dialog取消 */
			this.avatarDialog.cancel();
			break;
		}

		// The picker is configured after the dialog is shown but before the user can press capture
		// or pick. Its first argument is 0 here and 1 for the background. The third value is a
		// fifth of the screen width, for example 216 on a 1080-pixel screen.
		case R.id.img_header: { /* 更换头像 */
			this.configureDialogWindow();
			this.avatarDialog.show();
			this.imagePicker.setCropOptions(0, 1.0F, (int) (0.2F * ScreenInfo.getInstance().screenWidth));
			break;
		}

		case R.id.imageView: { /* 更换背景 */
			this.configureDialogWindow();
			this.avatarDialog.show();
			// 0.625 is the same factor used for the background download size in bindViews.
			this.imagePicker.setCropOptions(1, 0.625F, 50);
			break;
		}

		// Both coin rows lead to the same exchange screen.
		case R.id.rela_name_2: { // 用户秀币数
			openCouponExchange();
			break;
		}

		case R.id.rela_name: { // 用户秀币数
			openCouponExchange();
			break;
		}

		case R.id.line2: { /* 我的话题 */
			intent = new Intent(this, MyTopic.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", LuApplication.currentUser);
			intent.putExtras(bundle);
			this.startActivity(intent);
			break;
		}
		case R.id.line3: { /* 要秀 */
			Intent nextIntent = new Intent(this, MyWorkViewPager.class);
			nextIntent.putExtra("userId", LuApplication.currentUser.id);
			startActivity(nextIntent);
			break;
		}
		case R.id.line4: { /* 关注的人 */
			Intent nextIntent = new Intent(this, PersonalAttention.class);
			nextIntent.putExtra("user", LuApplication.currentUser);
			startActivity(nextIntent);
			break;
		}
		case R.id.line5: { /* 粉丝 */
			Intent nextIntent = new Intent(this, PersonalFans.class);
			nextIntent.putExtra("user", LuApplication.currentUser);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_msg_1: { /* 通知列表 */
			Intent nextIntent = new Intent(this, MyNotifications.class);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_msg_2: { /* 私信列表 */
			Intent nextIntent = new Intent(this, MyMessages.class);
			startActivity(nextIntent);
			break;
		}

		case R.id.rela_set_order: { // 我的订单
			Intent intent1 = new Intent(this, ShoppingOrderList.class);
			startActivity(intent1);
			break;
		}

		case R.id.rela_coupon: { // 我的优惠券
			Intent intent1 = new Intent(this, ActivityCoupon.class);
			startActivity(intent1);
			break;
		}

		case R.id.rela_set_address: { // 我的地址
			Intent intent1 = new Intent(this, AddressManager.class);
			intent1.putExtra("isManageMode", true);
			startActivity(intent1);
			break;
		}

		case R.id.rela_set_favorite: { /* 收藏 */
			Intent nextIntent = new Intent(this, SetFavorite.class);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_group: { /* 我的小组 */
			Intent nextIntent = new Intent(this, MyGroups.class);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_liked: { /* 颂 */
			Intent nextIntent = new Intent(this, SetLiked.class);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_works: { // 我的要秀
			Intent nextIntent = new Intent(this, MyWorkViewPager.class);
			nextIntent.putExtra("userId", LuApplication.currentUser.id);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set_code: { /* 二维码名片 */
			Intent nextIntent = new Intent(this, CaptureActivity.class);
			startActivity(nextIntent);
			break;
		}
		case R.id.rela_set: { /* 设置 */
			Intent intent_ = new Intent(this, AppSet.class);
			this.startActivity(intent_);
			break;
		}

		// The dialog is closed first, then getPickType() equal to 0 selects the avatar request
		// code; any other value selects the background code.
		case R.id.btn_capture: { /* 拍照 */
			this.avatarDialog.cancel();
			if (this.imagePicker.getPickType() == 0)
				this.imagePicker.takePhoto(REQUEST_PICK_AVATAR);
			else
				this.imagePicker.takePhoto(REQUEST_PICK_BACKGROUND);
			break;
		}

		case R.id.btn_pick: { /* 从相册选择 */
			this.avatarDialog.cancel();
			if (this.imagePicker.getPickType() == 0) {
				this.imagePicker.pickPhoto(REQUEST_PICK_AVATAR);
			} else {
				this.imagePicker.pickPhoto(REQUEST_PICK_BACKGROUND);
			}
			break;
		}
		}
	}

	/**
	 * Hides the coin hint at once and saves keyUserClickGold, so hideGoldHint keeps it hidden on
	 * later binds.
	 */
	public void openCouponExchange() {
		findViewById(R.id.rela_name_2).setVisibility(View.INVISIBLE);
		LuApplication application = (LuApplication) getApplication();
		application.putBooleanPref("FieldUser", "keyUserClickGold", true);

		Intent intent = new Intent(this, ActivityCouponExchange.class);

		startActivity(intent);
	}

	private void configureDialogWindow() {
		Window window = this.avatarDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// The dialog window is stretched to the full display width.
		window.setGravity(83);
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
		window.setAttributes(layoutParams);
	}

	/**
	 * This does not override onActivityResult, so it runs only when some caller forwards a result
	 * to it. The avatar is redisplayed for result 99, and the picker sees every result. Result 104
	 * then triggers the background or avatar upload, depending on the request code.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 99) {
			this.avatarLoader.display(this.avatarView,
					LuApplication.currentUser.getAvatar().getUrl(), this.avatarSize,
					this.avatarSize, 2);
		}
		// Runs before the upload branches, for every request and result code.
		this.imagePicker.handleResult(requestCode, resultCode, data);
		// 103 is REQUEST_PICK_BACKGROUND. The local file is shown, then uploaded even if decoding
		// failed, because setHomeBackground ignores a null bitmap.
		if ((requestCode == 103) && (resultCode == 104)) {
			Bitmap bitmap = null;
			try {
				FileInputStream inputStream = openFileInput(LuApplication.currentUser.id + ".jpg");
				try {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} finally {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			setHomeBackground(bitmap);
			RequestParams params = new RequestParams();
			// openFileInput reads from getFilesDir(), so this path names the same file that was
			// just decoded.
			String path = getFilesDir() + "/" + LuApplication.currentUser.id+ ".jpg";
			File file = new File(path);
			params.addFile(file.getName(), file,"image/jpeg");
			uploadImage(params, "home_bg_image_id", TYPE_BACKGROUND);
		}
		// 100 is REQUEST_PICK_AVATAR. The cropped path comes from the result's "filePath" extra,
		// and the upload happens only if that file exists. The message flag is set and the dialog
		// cancelled either way.
		if ((requestCode == 100) && (resultCode == 104)) {
			String path = data.getStringExtra("filePath");
			File file = new File(path);
			boolean exists = file.exists();
			if (exists) {
				RequestParams params = new RequestParams();
				params.addFile(file.getName(), file,"image/jpeg");
				uploadImage(params, "avatar_id", TYPE_HEADER);
			}
			LuApplication.hasNewMessage = true;
			avatarDialog.cancel();
		}
	}

	/**
	 * Scales the image uniformly so its width matches the screen width: a 540-pixel-wide bitmap on
	 * a 1080-pixel screen gets a factor of 2.0. ImageView applies the matrix only when its scale
	 * type is MATRIX.
	 */
	public void setHomeBackground(Bitmap bitmap) {
		if (bitmap != null) {
			this.backgroundView.setImageBitmap(bitmap);
			int scale = ScreenInfo.getInstance().screenWidth;
			float fscale = (float) scale / bitmap.getWidth();
			this.imageMatrix.setScale(fscale, fscale);
			this.backgroundView.setImageMatrix(this.imageMatrix);
		}
	}

	/**
	 * Posts the file to the storage service's upload endpoint. The id key and image type are
	 * forwarded to UploadResponseHandler in that order.
	 */
	public void uploadImage(RequestParams params, String idKey, String imageType) {
		String url = ApiConfig.STORAGE_URL + "/storage/upload";
		this.httpClient.post(url, params,new UploadResponseHandler(this, idKey, imageType));
	}

	/**
	 * Posts profile changes to /user/edit. UserEditResponseHandler takes imageType before idKey,
	 * the reverse of this method's parameter order.
	 */
	public void submitUserEdit(RequestParams params, String idKey, String imageType) {
		String url = ApiConfig.API_URL + "/user/edit";
		this.httpClient.post(url, params,new UserEditResponseHandler(this, imageType, idKey));
	}

	/**
	 * Returns true only when the whole string matches the pattern. A null email makes
	 * Pattern.matcher throw NullPointerException.
	 */
	public  boolean isEmailValid(String email)
	   {
	      boolean isValid = false;
	 
	      String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	      CharSequence inputStr = email;
	      
	      Pattern pattern = Pattern.compile(expression);
	      Matcher matcher = pattern.matcher(inputStr);
	      if(matcher.matches())
	      {
	         isValid = true;
	      }
	      return isValid;
	   }
}
