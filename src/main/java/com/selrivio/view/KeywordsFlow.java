package com.selrivio.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrivio.model.star.Star;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Cloud of up to ten star names scattered over the frame. feedKeyword queues a name, go2Show
 * places the queued names at random spots and flies them in from the centre, rubKeywords empties
 * the queue. Tapping a name tells the item click listener and opens that star's page.
 */
public class KeywordsFlow extends FrameLayout implements View.OnClickListener {
	public static final int MAX = 10;
	/** Animation type of go2Show: the names fly out from the centre to their spots. */
	public static final int ANIMATION_IN = 1;
	private static final String BEAUTY_INFO = "com.selrivio.activity.BeautyInfo";
	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private View.OnClickListener itemClickListener;
	private Activity beautyContext;
	private Map<String, Star> starMap;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		itemClickListener = listener;
	}

	public void setBeautyContext(Activity activity) {
		beautyContext = activity;
	}

	public void setStarMap(Map<String, Star> starMap) {
		this.starMap = starMap;
	}

	/** Queues a name; false when ten are already queued. */
	public boolean feedKeyword(String keyword) {
		if (keywords.size() >= MAX) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	public void rubKeywords() {
		keywords.clear();
	}

	/** Replaces the shown names with the queued ones; animType ANIMATION_IN flies them in. */
	public void go2Show(int animType) {
		removeAllViews();
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : width;
		int rowHeight = height / MAX;
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			text.setTextSize(14 + random.nextInt(8));
			text.setOnClickListener(this);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = random.nextInt(Math.max(1, width * 2 / 3));
			lp.topMargin = i * rowHeight;
			addView(text, lp);
			if (animType == ANIMATION_IN) {
				AnimationSet fly = new AnimationSet(true);
				fly.addAnimation(new TranslateAnimation(width / 2f - lp.leftMargin, 0,
						height / 2f - lp.topMargin, 0));
				fly.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f));
				fly.setDuration(duration);
				text.startAnimation(fly);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			itemClickListener.onClick(v);
		}
		Star star = starMap == null ? null : starMap.get(((TextView) v).getText().toString());
		if (star != null && beautyContext != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("star", star);
			Intent intent = new Intent().setClassName(beautyContext, BEAUTY_INFO);
			intent.putExtras(bundle);
			beautyContext.startActivity(intent);
		}
	}
}
