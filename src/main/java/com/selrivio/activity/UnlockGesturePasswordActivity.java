/*
 * Gesture unlock screen. It shows the current user's nick and avatar, passes pattern input to
 * UnlockPatternListener and taps on gesturepwd_unlock_forget to UnlockCancelClickListener, and
 * gives feedback through one reused toast. The handler, the tip-clearing task, the lockout
 * runnable and the countdown timer are package-visible fields. onDestroy removes the pending
 * runnable and cancels any running timer.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.view.LockPatternView;
import com.selrivio.view.YlActivity;

/**
 * 手势解锁
 */
public class UnlockGesturePasswordActivity extends YlActivity {

	TextView tipText;
	Animation shakeAnimation;
	// 错误尝试次数
	int errorCount = 0;
	private Toast toast;

	CountDownTimer countDownTimer = null;
	Handler handler = new Handler();
	LockPatternView lockPatternView;
	Runnable clearTipRunnable = new UnlockPatternClearTask(this);

	protected LockPatternView.OnPatternListener patternListener = new UnlockPatternListener(
			this);

	/**
	 * Keeps one centred Toast and only swaps its text, so quick successive tips replace each other
	 * instead of queueing.
	 */
	private void showTip(CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gesturepassword_unlock);
		lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockPatternView.setOnPatternListener(patternListener);
		lockPatternView.setTactileFeedbackEnabled(true);
		tipText = ((TextView) findViewById(R.id.gesturepwd_unlock_text));
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(new UnlockCancelClickListener(this));
		loadUserInfo();
	}

	Runnable runnable = new UnlockLockoutStarter(this);

	/**
	 * Requires LuApplication.currentUser with an avatar. The header image is drawn square, with
	 * the img_group_header_normal size used for both sides.
	 */
	public void loadUserInfo() {
		HttpClient2.getInstance(this);
		TextView nameT = (TextView) findViewById(R.id.text_name);
		nameT.setText(LuApplication.currentUser.nick);
		ImageView imgHeader = (ImageView) findViewById(R.id.img_header);
		int height = getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);
		ImageDownloader imgDownLoader = new ImageDownloader(this);
		imgDownLoader.setRequestTimeout(height);
		imgDownLoader.setAnimationDuration(height);
		imgDownLoader.setLoadType(0);
		imgDownLoader.setLoadingResId(R.drawable.icon_menu_account_n);
		imgDownLoader.setErrorResId(R.drawable.icon_menu_account_n);
		imgDownLoader.setMaxRetries(R.drawable.icon_menu_account_n);
		imgDownLoader.displaySimple(imgHeader,
				LuApplication.currentUser.getAvatar().getUrl(), height, height,
				2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the posted runnable and cancelling the timer keeps them from firing into a
		// destroyed activity.
		handler.removeCallbacks(runnable);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
