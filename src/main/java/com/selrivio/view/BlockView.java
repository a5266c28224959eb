package com.selrivio.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A black block laid over a photo to hide part of it. getView is a transparent layer the size of
 * the photo's parent holding the block and, while the block is in edit mode, a corner handle.
 * Dragging the block moves it and dragging the handle resizes it; touching a block puts every
 * other block of the host out of edit mode.
 */
public class BlockView implements View.OnTouchListener {
	private static final int HANDLE_SIZE = 40;
	private static final int MIN_SIZE = 20;
	private final BlockOnCanEdit host;
	private final FrameLayout layer;
	private final View block;
	private View handle;
	private float lastX;
	private float lastY;

	public BlockView(Context context, RelativeLayout rootLayout, ImageView rootImage, BlockOnCanEdit host) {
		this.host = host;
		layer = new FrameLayout(context);
		block = new View(context);
		block.setBackgroundColor(Color.BLACK);
		int side = Math.max(MIN_SIZE * 5, Math.min(rootImage.getWidth(), rootImage.getHeight()) / 4);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(side, side);
		lp.leftMargin = Math.max(0, (rootLayout.getWidth() - side) / 2);
		lp.topMargin = Math.max(0, (rootLayout.getHeight() - side) / 2);
		layer.addView(block, lp);
		block.setOnTouchListener(this);
		handle = new View(context);
		handle.setBackgroundColor(Color.WHITE);
		layer.addView(handle, new FrameLayout.LayoutParams(HANDLE_SIZE, HANDLE_SIZE));
		handle.setOnTouchListener(this);
		placeHandle();
	}

	public View getView() {
		return layer;
	}

	public void startAnim() {
		AlphaAnimation appear = new AlphaAnimation(0f, 1f);
		appear.setDuration(300);
		block.startAnimation(appear);
	}

	public void setEdit(boolean edit) {
		if (handle != null) {
			handle.setVisibility(edit ? View.VISIBLE : View.GONE);
		}
	}

	/** Takes the handle away for good, so only the block is left in the saved picture. */
	public void removeEditView() {
		if (handle != null) {
			layer.removeView(handle);
			handle = null;
		}
	}

	private void placeHandle() {
		if (handle == null) {
			return;
		}
		FrameLayout.LayoutParams b = (FrameLayout.LayoutParams) block.getLayoutParams();
		FrameLayout.LayoutParams h = (FrameLayout.LayoutParams) handle.getLayoutParams();
		h.leftMargin = b.leftMargin + b.width - HANDLE_SIZE / 2;
		h.topMargin = b.topMargin + b.height - HANDLE_SIZE / 2;
		handle.setLayoutParams(h);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			host.allCannotEdit();
			setEdit(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - lastX;
			float dy = event.getRawY() - lastY;
			FrameLayout.LayoutParams b = (FrameLayout.LayoutParams) block.getLayoutParams();
			if (v == block) {
				b.leftMargin = (int) Math.max(0, Math.min(layer.getWidth() - b.width, b.leftMargin + dx));
				b.topMargin = (int) Math.max(0, Math.min(layer.getHeight() - b.height, b.topMargin + dy));
			} else {
				b.width = (int) Math.max(MIN_SIZE, b.width + dx);
				b.height = (int) Math.max(MIN_SIZE, b.height + dy);
			}
			block.setLayoutParams(b);
			placeHandle();
			break;
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}
}
