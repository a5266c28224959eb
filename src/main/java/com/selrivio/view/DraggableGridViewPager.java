/*
 * Lays out one child per adapter item, eight to a page, each page as wide as this view, and
 * handles every touch itself. A down event starts a long-press timer. Moving past the touch slop
 * cancels the timer and scrolls, unless an accepted long press has already made an item draggable.
 * On release, a drag is dropped on the cell under the finger, an unmoved touch is a click, and a
 * scroll snaps to the nearest page. Any change to the adapter's data rebuilds every child.
 */
package com.selrivio.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Grid of the adapter's views, COLS x ROWS per page, pages side by side; a horizontal drag turns
 * the page. A tap reports the item to the item click listener. A long press reports it to the
 * long-click listener and, when that returns true, the item follows the finger and the drop
 * position is reported to the rearrange listener.
 */
public class DraggableGridViewPager extends ViewGroup {
	public interface OnRearrangeListener {
		void onRearrange(int oldIndex, int newIndex);
	}

	private static final int COLS = 4;
	private static final int ROWS = 2;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private OnRearrangeListener rearrangeListener;
	private final int touchSlop;
	private float downX;
	private float downY;
	private int downScrollX;
	private boolean moved;
	/**
	 * Index of the dragged item, or -1; only the long-press runnable sets it, and each down and
	 * each release clear it.
	 */
	private int dragged = -1;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			int index = indexAt(downX, downY);
			// The AdapterView arguments are null for the parent and the index for both position
			// and id.
			if (index >= 0 && itemLongClickListener != null
					&& itemLongClickListener.onItemLongClick(null, getChildAt(index), index, index)) {
				dragged = index;
			}
		}
	};
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public DraggableGridViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public DraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		rearrangeListener = listener;
	}

	private void fill() {
		removeAllViews();
		// Views are always made without a recycled view, so each data change rebuilds all
		// children.
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		requestLayout();
	}

	private int cellWidth() {
		return getWidth() / COLS;
	}

	private int cellHeight() {
		return getHeight() / ROWS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured to exactly one cell; a 800x400 view gives 200x200 cells.
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / COLS, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() / ROWS, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int page = i / (COLS * ROWS);
			int cell = i % (COLS * ROWS);
			// Child 10 is on page 1, cell 2, column 2, row 0, so at width 800 its left edge is 800
			// + 2*200 = 1200.
			int left = page * getWidth() + (cell % COLS) * cellWidth();
			int top = (cell / COLS) * cellHeight();
			getChildAt(i).layout(left, top, left + cellWidth(), top + cellHeight());
		}
	}

	/** The item under a point given in this view's coordinates, or -1. */
	private int indexAt(float x, float y) {
		if (cellWidth() == 0 || cellHeight() == 0) {
			return -1;
		}
		// Adding the scroll offset turns touch x into content x: x 100 at scroll 800 gives 900,
		// which is page 1, column 0 with 200-wide cells, so index 8 in row 0.
		float gx = x + getScrollX();
		int page = (int) (gx / getWidth());
		int col = (int) ((gx - page * getWidth()) / cellWidth());
		int row = (int) (y / cellHeight());
		if (col < 0 || col >= COLS || row < 0 || row >= ROWS) {
			return -1;
		}
		int index = page * COLS * ROWS + row * COLS + col;
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because every event is taken here, children never receive touches and items respond only
		// through these listeners.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downScrollX = getScrollX();
			moved = false;
			dragged = -1;
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
				moved = true;
				removeCallbacks(longPress);
			}
			if (dragged >= 0) {
				View child = getChildAt(dragged);
				child.setTranslationX(ev.getX() - downX);
				child.setTranslationY(ev.getY() - downY);
			} else if (moved) {
				// The scroll follows the finger from where it stood at the down event, clamped
				// between 0 and the last page's offset.
				scrollTo(Math.max(0, Math.min(maxScroll(), (int) (downScrollX + downX - ev.getX()))), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (dragged >= 0) {
				View child = getChildAt(dragged);
				child.setTranslationX(0);
				child.setTranslationY(0);
				int target = indexAt(ev.getX(), ev.getY());
				if (target >= 0 && target != dragged && rearrangeListener != null) {
					rearrangeListener.onRearrange(dragged, target);
				}
				dragged = -1;
			} else if (!moved && ev.getAction() == MotionEvent.ACTION_UP) {
				int index = indexAt(ev.getX(), ev.getY());
				if (index >= 0 && itemClickListener != null) {
					itemClickListener.onItemClick(null, getChildAt(index), index, index);
				}
			} else if (getWidth() > 0) {
				// Reached after a scroll, and also by a cancel with no movement; scroll 500 at
				// width 800 rounds 0.625 to page 1, which is scroll 800.
				int page = Math.round(getScrollX() / (float) getWidth());
				scrollTo(Math.min(maxScroll(), page * getWidth()), 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private int maxScroll() {
		// Ceiling division: 9 children need 2 pages, so the largest scroll is one width, and no
		// children give 0.
		int pages = (getChildCount() + COLS * ROWS - 1) / (COLS * ROWS);
		return Math.max(0, pages - 1) * getWidth();
	}
}
