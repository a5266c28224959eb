/*
 * Implements the user's profile tab as a fragment. It fills a reused root view from
 * LuApplication.currentUser and routes every tap through one onClick switch, either to other
 * screens or to picker dialogs. onActivityCreated wires clicks and views, and onResume reloads the
 * profile over HTTP each time the tab becomes visible. Avatar and background changes share one
 * bottom dialog and a PhotoPicker; results passed to onPhotoResult show the new image and start an
 * upload through uploadImage. The background bitmap is kept in the app's private files as the user
 * id plus .jpg, and that file is read before any download is tried.
 */
package com.selrivio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.PhotoPicker;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.zf.myzxing.CaptureActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class More extends Fragment implements View.OnClickListener {
	/**
	 * Avatar edge length in pixels; initViews replaces the 150 default with the img_round_small
	 * dimension before any image is requested.
	 */
	int avatarSize = 150;
	private Dialog pickDialog;
	private PhotoPicker photoPicker;
	/**
	 * Request codes handed to PhotoPicker; onPhotoResult treats 100 as the avatar flow and 103 as
	 * the background flow.
	 */
	public static final int REQUEST_EDIT_USER = 100;
	public static final int REQUEST_PHOTO_PICK = 103;
	/**
	 * Request code for the rl_find dialog's gallery pick, which is started from the host activity
	 * rather than from this fragment.
	 */
	public static final int PICK_MODE_ALBUM = 2;
	public static final String IMAGE_MIME_TYPE = "image/*";
	/**
	 * Passed as the last argument of uploadImage and on to MoreUploadRequest to mark which image
	 * was sent.
	 */
	private static final String TYPE_HEADER = "type_header";
	private static final String TYPE_BG = "type_bg";
	ImageView imgHeader;
	private ImageView backgroundImage;

	/**
	 * Result code that makes onPhotoResult redisplay the avatar from currentUser.
	 */
	public static final int RESULT_USER_EDITED = 99;
	ImageDownloader imageLoader;
	private ImageView redPointFavorite;
	private ImageView letterRedPoint;

	/**
	 * Reused by showBackground, so each new background only resets the scale on this one matrix.
	 */
	private Matrix imageMatrix = new Matrix();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation so the filled-in data survives; it is
		// inflated only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_more, container,
					false);
		}
		// A view may have only one parent, so a reused root still attached to an old container is
		// detached first; otherwise the framework throws when it adds the view again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * Set in onCreateView and read by nearly every other method, so none of them may run before
	 * the view exists.
	 */
	private View rootView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Publishes this fragment as a static reference on LuApplication; initViews sets it again.
		LuApplication.moreActivity = this;
		// Created before any click can reach the picker buttons in onClick.
		photoPicker = new PhotoPicker(getActivity());
		// Both wiring steps call findViewById on rootView, so they rely on onCreateView having
		// run.
		bindMenuClicks();

		initViews();
		shakeExchangeText();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refetches the profile on every resume; httpClient is set in initViews, which runs in
		// onActivityCreated before the first resume.
		loadUserInfo();
	}

	/**
	 * Counts above 9999 are shown in units of ten thousand with one decimal plus the text_wan
	 * suffix: 12345 becomes 1.2345, formatted as "1.2"; 9999 stays "9999" and 10000 becomes "1.0".
	 */
	public String formatCount(int counts) {
		if (counts > 9999) {
			DecimalFormat decimalFormat = new DecimalFormat("#.0");
			return decimalFormat.format(counts / 10000d) + getString(R.string.text_wan);
		} else {
			return counts + "";
		}
	}

	/**
	 * Runs the shake animation on the exchange text; called right after initViews from
	 * onActivityCreated.
	 */
	public void shakeExchangeText() {
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.shake_anim);

		rootView.findViewById(R.id.text_exchange_anim).startAnimation(hyperspaceJumpAnimation);
	}
	
	/**
	 * Keeps the second name row hidden once openCouponExchange has stored the keyUserClickGold
	 * flag; with no stored value the row stays as laid out.
	 */
	public void hideGoldHint(){
	  if(((LuApplication) getActivity().getApplication()).getBoolean("FieldUser", "keyUserClickGold",  false)){
		  rootView.findViewById(R.id.rela_name_2).setVisibility(View.INVISIBLE);
	  }
	}

	/**
	 * Fills every profile field from LuApplication.currentUser, sets up the avatar loader, chooses
	 * the cached or remote background, builds the shared pick dialog and restores the red dots.
	 */
	public void initViews() {
		// Cleared here and set to true in onPhotoResult after an avatar edit.
		LuApplication.stateFlag = false;
		LuApplication.moreActivity = this;

		// Must be assigned before onResume calls loadUserInfo and before any upload.
		httpClient = HttpClient2.getInstance(getActivity());

		rootView.findViewById(R.id.btn_collect).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.text_name)).setText(LuApplication.currentUser.nick);
		((TextView) rootView.findViewById(R.id.text_name_2)).setText(LuApplication.currentUser.nick);
		((TextView) rootView.findViewById(R.id.text_signature))
				.setText(LuApplication.currentUser.getIntro());
		((TextView) rootView.findViewById(R.id.text_gold))
				.setText(formatCount(LuApplication.currentUser.coins));
		hideGoldHint();

		rootView.findViewById(R.id.rela_name_2).setOnClickListener(this);
		rootView.findViewById(R.id.rela_name).setOnClickListener(this);
		rootView.findViewById(R.id.rl_yungou).setOnClickListener(this);

		imgHeader = (ImageView) rootView.findViewById(R.id.img_header);
		imgHeader.setOnClickListener(this);

		// Pixel size of the round avatar, used as both width and height of the displayed image.
		avatarSize = this.getResources().getDimensionPixelOffset(R.dimen.img_round_small);
		imageLoader = new ImageDownloader(getActivity());
		imageLoader.setRequestTimeout(avatarSize);
		imageLoader.setAnimationDuration(avatarSize);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.bg_user_no_150);
		imageLoader.setErrorResId(R.drawable.bg_user_no_150);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_150);
		imageLoader.displaySimple(imgHeader, LuApplication.currentUser.getAvatar().getUrl(),
				avatarSize, avatarSize, 2);
		((TextView) rootView.findViewById(R.id.text_1)).setText(LuApplication.currentUser.stat.user_post_count + "");
		((TextView) rootView.findViewById(R.id.text_2)).setText(LuApplication.currentUser.stat.created_topic_count + "");
		((TextView) rootView.findViewById(R.id.text_4)).setText(LuApplication.currentUser.stat.following_count + "");
		((TextView) rootView.findViewById(R.id.text_5)).setText(LuApplication.currentUser.stat.follower_count + "");
		((TextView) rootView.findViewById(R.id.text_level))
				.setText(getResources().getString(R.string.text_grade_lv)
						+ LuApplication.currentUser.grade.level+ LuApplication.currentUser.grade.name );
		((ProgressBar) rootView.findViewById(R.id.progressBar1)).setMax(getLevelProgressMax());
		// Progress is the points above the level's lower bound: with points_range [100, 300] and
		// 150 points the bar shows 50 of 200. An empty range throws, and the exception is caught,
		// leaving the progress unchanged.
		try {
			((ProgressBar) rootView.findViewById(R.id.progressBar1))
					.setProgress(LuApplication.currentUser.points
							- LuApplication.currentUser.grade.points_range.get(0).intValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

		rootView.findViewById(R.id.line1).setOnClickListener(this);
		rootView.findViewById(R.id.line2).setOnClickListener(this);
		rootView.findViewById(R.id.line4).setOnClickListener(this);
		rootView.findViewById(R.id.line5).setOnClickListener(this);
		backgroundImage = (ImageView) rootView.findViewById(R.id.imageView);
		backgroundImage.setOnClickListener(this);

		// Prefer the locally cached background image, otherwise download it
		Bitmap bgBitmap=null;
		// The file name is the user id plus .jpg, the same file onPhotoResult reads after a
		// background pick; a missing file throws and is only logged.
		try {
			InputStream bgIn = getActivity()
					.openFileInput(LuApplication.currentUser.id + ".jpg");
			try {
				bgBitmap=BitmapFactory.decodeStream(bgIn);
			} finally {
				bgIn.close();
			}
			if(bgBitmap!=null){
				showBackground(bgBitmap);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Reached when the file is missing or cannot be decoded. The download is sized to full
		// screen width at a 0.625 height ratio, for example 1080 x 675, and
		// MoreAvatarUpdateListener receives the result.
		if (bgBitmap==null) {
			try {
				String bgUrl = LuApplication.currentUser.home_bg_image.url;
				FieldSizeConfig sizeConfig = FieldSizeConfig.getInstance();
				int displayWidth = sizeConfig.width;
				int displayHeight = (int) (sizeConfig.width * 0.625);

				ImageDownloader loader = new ImageDownloader(getActivity());
				loader.loadBitmap(bgUrl,
					displayWidth, displayHeight, 2, new MoreAvatarUpdateListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// One dialog is built here and reused by both the avatar and the background taps; onClick
		// handles its three buttons as btn_captures, btn_picks and btn_cancles.
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.alert_dialog_bottom_no_blanks, null);
		pickDialog = new Dialog(getActivity(), R.style.dialog);
		pickDialog.setContentView(view);

		view.findViewById(R.id.btn_captures).setOnClickListener(this);
		view.findViewById(R.id.btn_picks).setOnClickListener(this);
		view.findViewById(R.id.btn_cancles).setOnClickListener(this);

		redPointFavorite = (ImageView) rootView.findViewById(R.id.img_red_point_favorite);
		letterRedPoint = (ImageView) rootView.findViewById(R.id.iv_my_letter_red_msg);

		// Red dot states are stored as the strings "true" or "false", so any other stored value
		// hides the dot.
		LuApplication application = (LuApplication) getActivity().getApplication();
		setRedDotVisible(
				R.id.img_red_point_favorite,
				application.getStringOrDefault("FieldUser", "keyPointFavorite", "false")
						.equals("true"));

		setRedDotVisible(
				R.id.iv_my_letter_red_msg,
				application.getStringOrDefault("FieldUser", "keyPointLetter", "false")
						.equals("true"));
	}

	/**
	 * Returns the span of the current level's points_range, for example 200 for [100, 300]. Fewer
	 * than two bounds, or any exception, gives 1, so a missing range still yields a non-zero
	 * maximum.
	 */
	public int getLevelProgressMax() {
		int result = 1;
		try {
			ArrayList<Integer> pointRange = LuApplication.currentUser.grade.points_range;
			if (pointRange.size() < 2)
				result = 1;
			else {
				result = pointRange.get(1) - pointRange.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = 1;
		}

		return result;
	}

	/**
	 * Menu rows that only open other screens; all of them go to the shared onClick.
	 */
	public void bindMenuClicks() {
		rootView.findViewById(R.id.rl_my_letter).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set).setOnClickListener(this);
		rootView.findViewById(R.id.rl_find).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set_favorite).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set_code).setOnClickListener(this);
		rootView.findViewById(R.id.rl_products).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set_group).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set_order).setOnClickListener(this);
		rootView.findViewById(R.id.rela_set_address).setOnClickListener(this);
		rootView.findViewById(R.id.rela_coupon).setOnClickListener(this);
	}

	/**
	 * Only the two known ids are handled and any other id is ignored; the ImageView is looked up
	 * here when initViews has not yet cached it.
	 */
	public void setRedDotVisible(int id, boolean visible) {
		if (id == R.id.img_red_point_favorite) {
			if (redPointFavorite == null) {
				redPointFavorite = (ImageView) rootView.findViewById(id);
			}
			redPointFavorite.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		} else if (id == R.id.iv_my_letter_red_msg) {
			if (letterRedPoint == null) {
				letterRedPoint = (ImageView) rootView.findViewById(id);
			}
			letterRedPoint.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * The user id travels in the query string, so params stays empty; the response goes to
	 * MoreUserInfoRequest.
	 */
	public void loadUserInfo() {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/user/info";

		url += "?id=" + LuApplication.currentUser.id;
		httpClient.get(url, params, new MoreUserInfoRequest(this));
	}

	HttpClient2 httpClient = null;

	/**
	 * Returns false only when the build fingerprint contains both of the first two markers and not
	 * the third; every other build gets the custom transition after the camera screen opens.
	 */
	private boolean needsTransitionAnim() {
		String fingerPrint = android.os.Build.FINGERPRINT;
		return fingerPrint.indexOf("GT-I9100") < 0
				|| fingerPrint.indexOf("2.3.6") < 0
				|| fingerPrint.indexOf("4.2.3") >= 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_collect:
			Intent intent3 = new Intent(getActivity(), EditUserinfo.class);
			startActivityForResult(intent3, REQUEST_EDIT_USER);
			break;

		case R.id.line1:
			Intent intent = new Intent(getActivity(), MyTopicReply.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", LuApplication.currentUser);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Every button of the rl_find dialog carries that dialog as its tag, so any of them can
		// close it here.
		case R.id.btn_cancle:
		case R.id.btn_trans:
			Dialog dialog = (Dialog) v.getTag();
			dialog.cancel();
			break;
		// Avatar and background taps show the same dialog and differ only in the options given to
		// photoPicker; btn_captures and btn_picks later choose the request code by
		// photoPicker.getSaveMode().
		case R.id.img_header:
			prepareDialogWindow();
			pickDialog.show();
			// The third option is a fifth of the screen width, for example 216 on a 1080-pixel
			// screen.
			photoPicker.setOptions(0, 1.0f, (int)(FieldSizeConfig.getInstance().width * 0.2f));
			break;

		case R.id.imageView:
			prepareDialogWindow();
			pickDialog.show();
			photoPicker.setOptions(1, .625f, 50);
			break;
		// Both name rows open coupon exchange, which also hides the second row from then on.
		case R.id.rela_name_2:
		case R.id.rela_name:
			openCouponExchange();
			break;
		case R.id.line2:
			Intent intent2 = new Intent(getActivity(), MyTopic.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("user", LuApplication.currentUser);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.line4:
			Intent intent6 = new Intent(getActivity(), PersonalAttention.class);
			intent6.putExtra("user", LuApplication.currentUser);
			startActivity(intent6);
			break;
		case R.id.line5:
			Intent intent5 = new Intent(getActivity(), PersonalFans.class);
			intent5.putExtra("user", LuApplication.currentUser);
			startActivity(intent5);
			break;
		case R.id.rl_my_letter:
			Intent myLetterIntent = new Intent(getActivity(), MyLetters.class);
			startActivity(myLetterIntent);
			break;
		case R.id.rela_set_favorite:
			Intent favoriteIntent = new Intent(getActivity(), SetFavorite.class);
			startActivity(favoriteIntent);
			break;
		case R.id.rela_set_group:
			Intent joinedGroupsIntent = new Intent(getActivity(), MyGroups.class);
			startActivity(joinedGroupsIntent);
			break;
		case R.id.rela_set_order:
			Intent orderListIntent = new Intent(getActivity(), ShoppingOrderList.class);
			startActivity(orderListIntent);
			break;
		case R.id.rl_yungou:
			Intent yungouIntent = new Intent(getActivity(), ShoppingYunGouMe.class);
			startActivity(yungouIntent);
			break;
		case R.id.rl_products:
			Intent favoredProductsIntent = new Intent(getActivity(), ShoppingMallFavored.class);
			startActivity(favoredProductsIntent);
			break;
		case R.id.rela_coupon:
			Intent coupornIntent = new Intent(getActivity(), ActivityCoupon.class);
			startActivity(coupornIntent);
			break;
		case R.id.rela_set_address:
			Intent addressIntent = new Intent(getActivity(), AddressManager.class);
			addressIntent.putExtra("isManageMode", true);
			startActivity(addressIntent);
			break;
		// Builds a fresh dialog on each tap and tags every button with it, so onClick cancels the
		// right instance; the window is sized to the full screen and anchored to the bottom.
		case R.id.rl_find:
			LayoutInflater inflater2 = LayoutInflater.from(getActivity());
			View view2 = inflater2.inflate(R.layout.alert_dialog_bottom, null);
			Dialog dialog2 = new Dialog(getActivity(), R.style.dialog_77000000);
			dialog2.setContentView(view2);
			View btn = view2.findViewById(R.id.btn_capture);
			View btn1 = view2.findViewById(R.id.btn_pick);
			View btn2 = view2.findViewById(R.id.btn_cancle);
			View btn3 = view2.findViewById(R.id.btn_trans);
			btn.setTag(dialog2);
			btn1.setTag(dialog2);
			btn2.setTag(dialog2);
			btn3.setTag(dialog2);
			btn.setOnClickListener(this);
			btn1.setOnClickListener(this);
			btn2.setOnClickListener(this);
			btn3.setOnClickListener(this);
			Window dialogWin2 = dialog2.getWindow();
			WindowManager.LayoutParams lp2 = dialogWin2.getAttributes();
			lp2.width = FieldSizeConfig.getInstance().width;
			lp2.height = FieldSizeConfig.getInstance().height;
			dialogWin2.setAttributes(lp2);
			dialogWin2.setGravity(Gravity.BOTTOM);
			dialog2.show();
			break;
		case R.id.rela_set_code:
			Intent intent4 = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent4);
			break;
		case R.id.rela_set:
			// Reuses the intent variable declared in the line1 case, since all switch cases share
			// one scope.
			intent = new Intent(getActivity(), AppSet.class);
			startActivity(intent);
			break;
		// Closes the rl_find dialog before leaving for the camera screen.
		case R.id.btn_capture:
			Dialog dialog1 = (Dialog) v.getTag();
			dialog1.cancel();
			Intent intent1 = new Intent(getActivity(), ShowCanmera.class);
			startActivity(intent1);
			if (needsTransitionAnim()) {
				getActivity().overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
			}
			break;
		case R.id.btn_pick:
			try {
				// Started through the host activity, so the result goes to the activity's
				// onActivityResult with request code 2, not to this fragment; a failure to start
				// is only logged, and the dialog still closes.
				final Intent intent1a = new Intent(Intent.ACTION_PICK);
				intent1a.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_MIME_TYPE);
				getActivity().startActivityForResult(intent1a, More.PICK_MODE_ALBUM);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Dialog dialog3 = (Dialog) v.getTag();
			dialog3.cancel();
			break;
		// Buttons of the shared pick dialog: save mode 0 routes the capture or pick to
		// REQUEST_EDIT_USER (the avatar upload), and any other mode routes it to
		// REQUEST_PHOTO_PICK (the background).
		case R.id.btn_captures:
			pickDialog.cancel();
			if (photoPicker.getSaveMode() == 0)
				photoPicker.captureFromCamera(REQUEST_EDIT_USER);
			else
				photoPicker.captureFromCamera(REQUEST_PHOTO_PICK);

			break;
		case R.id.btn_picks:
			pickDialog.cancel();
			if (photoPicker.getSaveMode() == 0)
				photoPicker.pickFromGallery(REQUEST_EDIT_USER);
			else
				photoPicker.pickFromGallery(REQUEST_PHOTO_PICK);
			break;
		case R.id.btn_cancles:
			pickDialog.cancel();
			break;

		}

	}

	/**
	 * Stores keyUserClickGold so hideGoldHint keeps the row hidden on later setups, then opens the
	 * exchange screen.
	 */
	public void openCouponExchange() {
		rootView.findViewById(R.id.rela_name_2).setVisibility(View.INVISIBLE);
		((LuApplication) getActivity().getApplication()).putBoolean(
				"FieldUser", "keyUserClickGold", true);
		Intent couponExchangeIntent = new Intent(getActivity(), ActivityCouponExchange.class);
		startActivity(couponExchangeIntent);
	}

	/**
	 * Stretches the pick dialog to the display width at the bottom left; called before each show.
	 */
	private void prepareDialogWindow() {
		Window dialogWin = pickDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWin.getAttributes();
		dialogWin.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		dialogWin.setAttributes(lp);
	}

	/**
	 * A result code of 99 refreshes the avatar, and photoPicker then gets its own pass. Result 104
	 * then finishes either the background flow (request 103) or the avatar flow (request 100).
	 */
	public void onPhotoResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_USER_EDITED){
			 imageLoader.displaySimple(imgHeader, LuApplication.currentUser.getAvatar().getUrl(), 
					 avatarSize, avatarSize, 2);
		}
		photoPicker.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO_PICK && resultCode == 104) {

			// The background is read back from the user id plus .jpg in the private files dir,
			// shown, and then uploaded from the same path under the home_bg_image_id field.
			Bitmap bmNew = null;
			try {
				InputStream bgIn = getActivity().openFileInput(
						LuApplication.currentUser.id + ".jpg");
				try {
					bmNew = BitmapFactory.decodeStream(bgIn);
				} finally {
					bgIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// If reading fails, bmNew stays null and showBackground does nothing, but the upload
			// below is still attempted.
			showBackground(bmNew);

			RequestParams params = new RequestParams();
			String filePath = getActivity().getFilesDir() + "/"+ LuApplication.currentUser.id + ".jpg";
			File hfPic = new File(filePath);
			params.putFile((hfPic).getName(), hfPic, "image/jpeg");
			String home_bg_id = "home_bg_image_id";
			uploadImage(params, home_bg_id, TYPE_BG);
		}
		if (requestCode == REQUEST_EDIT_USER
				&& resultCode == 104) {
			// The avatar path comes from the result intent's filePath extra. The upload is skipped
			// when that file is gone, but stateFlag is set and the dialog is cancelled either way.
			String filePath = data.getStringExtra("filePath");
			File headPic = new File(filePath);

			if (headPic.exists()) {
				RequestParams params = new RequestParams();
				params.putFile((headPic).getName(), headPic,
						"image/jpeg");
				String avatar_id = "avatar_id";
				uploadImage(params, avatar_id, TYPE_HEADER);
			}

			LuApplication.stateFlag = true;
			pickDialog.cancel();
		}
	}

	/**
	 * Scales uniformly so the bitmap fills the screen width: a 540-pixel-wide image on a 1080
	 * screen gets a factor of 2.0 on both axes; a null bitmap is ignored.
	 */
	public void showBackground(Bitmap bitmap) {
		if (bitmap != null) {
			backgroundImage.setImageBitmap(bitmap);
			// Scale the background to the full screen width
			float sacle = (float) FieldSizeConfig.getInstance().width
					/ bitmap.getWidth();
			imageMatrix.setScale(sacle, sacle);
			backgroundImage.setImageMatrix(imageMatrix);
		}
	}

	/**
	 * Posts the file parts to the upload service; the two strings are passed on to
	 * MoreUploadRequest in the same order.
	 */
	public void uploadImage(final RequestParams params, final String type,
			final String url) {
		String uploadUrl = ApiConfig.UPLOAD_BASE_URL + "/storage/upload";
		httpClient.post(uploadUrl, params, new MoreUploadRequest(this, type, url));
	}

	/**
	 * Posts profile changes to /user/edit; MoreHeaderUploadRequest receives url before type, the
	 * reverse of this method's parameters.
	 */
	public void saveUserField(RequestParams params, String type, String url) {
		httpClient.post(ApiConfig.API_BASE_URL + "/user/edit", params, new MoreHeaderUploadRequest(
				this, url, type));
	}

	public boolean isValidEmail(String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}"
				+ "\\.[0-9]{1,3}" + "\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))"
				+ "([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		pattern = Pattern.compile(EMAIL_PATTERN);

		matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
