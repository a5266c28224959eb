/*
 * Checks that upward drags on a WheelView of four items move its current item forward and stop at
 * the last one. It also checks that each change reaches a changing listener as an old and a new
 * index. The second drag spans 500 px, five rows, from item 2, which would pass index 3. So the
 * item stays at 3, and only one change, 2>3, is reported for that drag.
 */
package com.selrivio.view.kankan.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.selrivio.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void dragUpMovesToLaterItemsAndStopsAtTheLast() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(),
				new String[] { "a", "b", "c", "d" }));
		// Five visible items in the 500 px high layout below give the row height that the drag
		// distances rely on.
		wheel.setVisibleItems(5);
		wheel.layout(0, 0, 100, 500);
		final List<String> changes = new ArrayList<String>();
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		// Rows are 100 px tall: dragging up 200 px moves two items on.
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
		wheel.onTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 50, 200, 0));
		assertEquals(2, wheel.getCurrentItem());

		wheel.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 50, 500, 0));
		wheel.onTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_UP, 50, 0, 0));
		assertEquals(3, wheel.getCurrentItem());
		assertEquals("[0>2, 2>3]", changes.toString());
	}
}
