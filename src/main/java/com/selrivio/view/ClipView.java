package com.selrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Crop frame drawn over a ClipImageView: a centred box, border pixels in from each side and
 * scale times as tall as it is wide, with the area outside it dimmed.
 */
public class ClipView extends View {
	private final Paint paint = new Paint();
	private float scale = 1;
	private int border;

	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScale(float scale, int border) {
		this.scale = scale;
		this.border = border;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int frameW = width - 2 * border;
		int frameH = (int) (frameW * scale);
		int top = (height - frameH) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top + frameH, width, height, paint);
		canvas.drawRect(0, top, border, top + frameH, paint);
		canvas.drawRect(border + frameW, top, width, top + frameH, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(border, top, border + frameW, top + frameH, paint);
	}
}
