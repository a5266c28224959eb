/*
 * Exercises PullListView's pull-to-refresh and load-more triggers through its ActionListener,
 * using 40 rows in a 480 by 400 view. Drags go through dispatchTouchEvent as down, move and up, so
 * the list's own touch handling decides whether a pull counts. A refresh in progress blocks
 * further refreshes until stopRefresh is called. Load-more fires only when it is enabled and the
 * last row is reached, and a scroll listener set by the caller still receives onScroll.
 */
package com.selrivio.zero.pullview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.selrivio.zero.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

	private PullListView list;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		list = new PullListView(RuntimeEnvironment.getApplication());
		list.setAbOnListViewListener(new ActionListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("more");
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
				android.R.layout.simple_list_item_1, rows));
		// The list is measured and laid out before any test runs, and again after each
		// setSelection, so rows are placed and scroll changes are reported on that layout pass.
		layout();
	}

	private void layout() {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 400);
	}

	/**
	 * The move and the up share the same y, so the full pull distance is still held when the
	 * finger lifts.
	 */
	private void drag(float fromY, float toY) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullDownAtTopRefreshesOnceUntilStopped() {
		drag(50, 250);
		// This second pull comes while the first refresh is still open and must not reach
		// onRefresh again.
		drag(50, 250);
		assertEquals("[refresh]", calls.toString());

		list.stopRefresh();
		drag(50, 250);
		assertEquals("[refresh, refresh]", calls.toString());
	}

	@Test
	public void scrollingToTheEndLoadsMoreOnlyWhenEnabled() {
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				calls.add("owner");
			}
		});
		// Setting the listener by itself produces no onScroll call.
		assertEquals("[]", calls.toString());
		list.setPullLoadEnable(false);
		list.setSelection(39);
		layout();
		assertEquals("[owner]", calls.toString());

		list.setPullLoadEnable(true);
		list.setSelection(0);
		layout();
		// Cleared after the return to the top, so only the calls from the second trip to the end
		// are compared. The order more then owner shows that the list checks load-more before
		// forwarding onScroll to the caller's listener.
		calls.clear();
		list.setSelection(39);
		layout();
		assertEquals("[more, owner]", calls.toString());
	}
}
