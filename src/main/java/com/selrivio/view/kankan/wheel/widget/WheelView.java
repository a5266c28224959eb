/*
 * Keeps an index into an ArrayWheelAdapter, draws that item's text with its neighbours, and
 * changes the index from drags. Drags go through setCurrentItem, which clamps the index to the
 * adapter's range and tells each listener the old and new values, in the order they were added.
 * setViewAdapter resets the index to 0 and reports only when it was not already 0. Row height is
 * the view height split into visibleItems rows, and both touch and drawing use it.
 */
package com.selrivio.view.kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrivio.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows visibleItems rows around the current item; a drag moves the current item
 * by one per row height dragged, and every change is reported to the changing listeners.
 */
public class WheelView extends View {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		int old = currentItem;
		this.adapter = adapter;
		currentItem = 0;
		if (old != currentItem) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		// Example: with 10 items, 12 becomes 9 and -3 becomes 0; a clamped value equal to the
		// current one is not reported.
		index = Math.max(0, Math.min(count - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private float itemHeight() {
		// Math.max keeps a visibleItems of 0 or less from dividing by zero.
		return getHeight() / (float) Math.max(1, visibleItems);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (itemHeight() > 0) {
				// The offset is measured from where the drag began, not from the last event, so
				// rounding does not add up: with 40-pixel rows, dragging up 50 pixels moves 1 item
				// on and dragging up 70 pixels moves 2.
				setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight()));
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		float h = itemHeight();
		paint.setTextSize(h * 0.5f);
		paint.setTextAlign(Paint.Align.CENTER);
		// With an even count such as 4, half is 2 and five rows are drawn, the last one below the
		// view's height.
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			CharSequence text = adapter.getItemText(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Each baseline sits 0.7 of the way down row i + half, so the current item lands
				// in the middle row when visibleItems is odd.
				canvas.drawText(text.toString(), getWidth() / 2f, (i + half + 0.7f) * h, paint);
			}
		}
	}
}
