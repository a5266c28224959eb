package com.welbelio.lu.activity;

import android.view.View;
import android.widget.ImageButton;

/**
 * VideoInfo's collect button: it shows the first image while not collected and the second once
 * collected; each tap switches between the two.
 */
class CollectButtonListener implements View.OnClickListener {

	final VideoInfo activity;
	private final ImageButton button;
	private final int[] images;
	private boolean collected;

	CollectButtonListener(VideoInfo activity, ImageButton button, int[] images, boolean collected) {
		this.activity = activity;
		this.button = button;
		this.images = images;
		this.collected = collected;
		button.setImageResource(images[collected ? 1 : 0]);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		collected = !collected;
		button.setImageResource(images[collected ? 1 : 0]);
	}
}
