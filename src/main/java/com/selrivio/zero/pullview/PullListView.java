package com.selrivio.zero.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selrivio.zero.listener.ActionListener;

/**
 * ListView that calls onRefresh when dragged down from its top and onLoadMore when scrolled to its
 * end or dragged up there. Each call waits for stopRefresh/stopLoadMore before the next one. A
 * scroll listener set by the owner still hears every scroll; the end is watched besides it.
 */
public class PullListView extends ListView {
	/** Drag distance in pixels that counts as a pull. */
	static final int PULL_DISTANCE = 60;
	private ActionListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private float downY;
	private boolean downAtTop;
	private boolean downAtEnd;
	private OnScrollListener ownerScrollListener;
	private final OnScrollListener endWatcher = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (ownerScrollListener != null) {
				ownerScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			PullListView.this.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			if (ownerScrollListener != null) {
				ownerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};

	public PullListView(Context context) {
		super(context);
		super.setOnScrollListener(endWatcher);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(endWatcher);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		ownerScrollListener = listener;
	}

	public void setAbOnListViewListener(ActionListener listener) {
		this.listener = listener;
	}

	public ActionListener getListViewListener() {
		return listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loading = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			downAtEnd = getChildCount() == 0 || getLastVisiblePosition() >= getCount() - 1;
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			if (downAtTop && dy >= PULL_DISTANCE) {
				startRefresh();
			} else if (downAtEnd && -dy >= PULL_DISTANCE) {
				startLoadMore();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	void startRefresh() {
		if (pullRefreshEnable && !refreshing && listener != null) {
			refreshing = true;
			listener.onRefresh();
		}
	}

	void startLoadMore() {
		if (pullLoadEnable && !loading && !refreshing && listener != null) {
			loading = true;
			listener.onLoadMore();
		}
	}

	/** Rows before the end at which scrolling starts loading more. */
	int preloadCount() {
		return 0;
	}

	/** The list needs nothing on a scroll state change; an owner forwarding its calls may call it. */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Watches for the end; the list's owner may also forward its own scroll calls here. */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a list longer than the screen loads on scroll; a shorter one loads by a pull up.
		if (visibleItemCount < totalItemCount
				&& firstVisibleItem + visibleItemCount >= totalItemCount - preloadCount()) {
			startLoadMore();
		}
	}
}
