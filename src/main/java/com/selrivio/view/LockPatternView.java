/*
 * Turns touches into an ordered list of grid cells and draws that list. onTouchEvent clears the
 * pattern on down and then passes every touch point, batched move samples included, to addCellAt.
 * addCellAt maps the point to a cell and records it in both the pattern list and the drawn grid,
 * which onDraw then reads. Listeners always get a copy of the list, so the view's own list can
 * keep changing. clearPattern also resets the display mode to Correct.
 */
package com.selrivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture grid. A finger drawn across it picks cells, each cell at most once, and the listener
 * hears the start, every added cell and, on release, the whole pattern.
 */
public class LockPatternView extends View {

	/** A grid cell by row and column, 0..2 each. */
	public static class Cell {
		/**
		 * One shared instance per cell is built once, so of() returns the same object for the same
		 * row and column, and cells compare equal by identity.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/** How the drawn pattern is coloured. */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private final ArrayList<Cell> pattern = new ArrayList<Cell>();
	/**
	 * drawn[row][column] is true exactly when that cell is in pattern; this check keeps a cell
	 * from being added twice.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean tactileFeedback;

	public LockPatternView(Context context) {
		super(context);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedback = enabled;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : drawn) {
			java.util.Arrays.fill(row, false);
		}
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on down means the view gets none of that gesture's later events.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every gesture starts from an empty pattern, so the listener hears cleared before
			// start.
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
				listener.onPatternStart();
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			// Batched samples are replayed first and in order, so a fast swipe still adds a cell
			// it crossed between two reported positions.
			for (int i = 0; i < event.getHistorySize(); i++) {
				addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			addCellAt(event.getX(), event.getY());
			if (!pattern.isEmpty() && listener != null) {
				listener.onPatternDetected(new ArrayList<Cell>(pattern));
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			return true;
		}
		return false;
	}

	/** Adds the cell whose inner circle (70% of the cell) holds the point, if not drawn yet. */
	private void addCellAt(float x, float y) {
		// Before layout the size is 0, so no cell can be picked.
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		if (cellW <= 0 || cellH <= 0) {
			return;
		}
		// Example: on a 300x300 view cells are 100 wide, and x=250, y=40 gives column 2, row 0;
		// x=300 gives column 3, which is rejected.
		int column = (int) (x / cellW);
		int row = (int) (y / cellH);
		if (row < 0 || row > 2 || column < 0 || column > 2 || drawn[row][column]) {
			return;
		}
		// Only the inner circle counts: with 100-pixel cells the radius is 35, so (250,40) is 10
		// from its centre (250,50) and is added, while (290,10) is about 56 away and is skipped.
		float dx = x - (column + 0.5f) * cellW;
		float dy = y - (row + 0.5f) * cellH;
		float radius = Math.min(cellW, cellH) * 0.35f;
		if (dx * dx + dy * dy > radius * radius) {
			return;
		}
		drawn[row][column] = true;
		pattern.add(Cell.of(row, column));
		if (tactileFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
		}
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 3f;
		float cellH = getHeight() / 3f;
		float radius = Math.min(cellW, cellH) * 0.35f;
		// Drawn cells are filled in the mode colour and the rest are outlined in gray, using the
		// same radius as the hit test.
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
		paint.setStrokeWidth(radius / 4);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				paint.setStyle(drawn[i][j] ? Paint.Style.FILL : Paint.Style.STROKE);
				paint.setColor(drawn[i][j] ? color : Color.GRAY);
				canvas.drawCircle((j + 0.5f) * cellW, (i + 0.5f) * cellH, radius, paint);
			}
		}
		paint.setColor(color);
		// Joins consecutive cells centre to centre, in the order they were picked.
		for (int k = 1; k < pattern.size(); k++) {
			Cell a = pattern.get(k - 1);
			Cell b = pattern.get(k);
			canvas.drawLine((a.column + 0.5f) * cellW, (a.row + 0.5f) * cellH,
					(b.column + 0.5f) * cellW, (b.row + 0.5f) * cellH, paint);
		}
	}
}
