package com.selrivio.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

	@Test
	public void drawnCellsAreReportedOnceEachInOrder() {
		LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300);
		final List<String> detected = new ArrayList<String>();
		view.setOnPatternListener(new LockPatternView.OnPatternListener() {
			@Override
			public void onPatternStart() {
			}

			@Override
			public void onPatternCleared() {
			}

			@Override
			public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
			}

			@Override
			public void onPatternDetected(List<LockPatternView.Cell> pattern) {
				for (LockPatternView.Cell cell : pattern) {
					detected.add(cell.getRow() + "" + cell.getColumn());
				}
			}
		});
		// (0,0) -> (0,1) -> back over (0,0) -> (1,1) -> a gap between cells -> (2,2)
		float[][] path = { { 50, 50 }, { 150, 50 }, { 50, 50 }, { 150, 150 }, { 200, 200 },
				{ 250, 250 } };
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, path[0][0], path[0][1], 0));
		for (int i = 1; i < path.length; i++) {
			view.onTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, path[i][0], path[i][1], 0));
		}
		view.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 250, 250, 0));

		assertEquals("[00, 01, 11, 22]", detected.toString());
	}
}
