/*
 * Draws a translucent dark overlay with a frames-per-second count centred near its top. Each
 * onDraw counts one frame and estimates the rate from the frames since startTime; once more than a
 * second has passed, that window's frame count becomes fps and a new window begins.
 */
package com.welbelio.lu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.selrivio.DebugState;

public class YlMonitorView extends View {
	private static final boolean debug = DebugState.monitorEnabled;
	private static String tag = "AbMonitorView";

	private final Paint paint = new Paint();

	private long startTime = -1;
	private int frameCount;
	private int fps;

	public YlMonitorView(Context context) {
		this(context, null);
	}

	public YlMonitorView(Context context, AttributeSet attrs) {
		super(context);
		paint.setColor(0xFFFFFFFF);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(16);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.argb(80, 0, 0, 0));

		if (startTime == -1) {
			startTime = SystemClock.elapsedRealtime();
			frameCount = 0;
		}

		final long now = SystemClock.elapsedRealtime();
		final long duration = now - startTime;
		if (duration != 0) {
			// Integer rate over the current window, e.g. 30 frames after 500 ms gives 30 * 1000 /
			// 500 = 60; the zero check skips dividing on the first draw.
			fps = (int) (frameCount * 1000 / duration);
		}

		String fpsText = fps + " fps";
		TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(16); //text size in pixels
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2;
		int textWidth = (int) textPaint.measureText(fpsText);
		canvas.drawText(fpsText, (getWidth() - textWidth) / 2, textHeight, paint);
		if (duration > 1000) {
			startTime = now;
			fps = frameCount;
			frameCount = 0;
		}

		frameCount++;
		super.onDraw(canvas);
	}
}
