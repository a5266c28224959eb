/*
 * Stores the unlock pattern as a digit string under one key in the private "GesturePassword"
 * preferences. patternToString and stringToPattern convert between the cells and that string. A
 * pattern counts as set when the stored string is not empty. checkPattern compares whole strings,
 * so the same cells drawn in another order do not match.
 */
package com.selrivio.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.selrivio.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gesture (unlock pattern) password in SharedPreferences: each cell is one digit,
 * row * 3 + column, in the order drawn.
 */
public class DataManager {

	private static final String KEY_PATTERN = "lock_pattern";

	private final SharedPreferences prefs;

	public DataManager(Context context) {
		prefs = context.getSharedPreferences("GesturePassword", Context.MODE_PRIVATE);
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (LockPatternView.Cell cell : pattern) {
			// Example: the cells (0,0), (1,1) and (2,2) give "048". Each cell must fit a 3x3 grid
			// for its digit to stand alone.
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		if (string != null) {
			for (int i = 0; i < string.length(); i++) {
				// Reverses the encoding one character at a time: '5' becomes row 1, column 2.
				int n = string.charAt(i) - '0';
				pattern.add(LockPatternView.Cell.of(n / 3, n % 3));
			}
		}
		return pattern;
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		// commit writes synchronously on the calling thread.
		prefs.edit().putString(KEY_PATTERN, patternToString(pattern)).commit();
	}

	public boolean isGesturePasswordSet() {
		return prefs.getString(KEY_PATTERN, "").length() > 0;
	}

	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		// An empty pattern never matches, even when nothing is stored, because a password must be
		// set first.
		return isGesturePasswordSet() && prefs.getString(KEY_PATTERN, "").equals(patternToString(pattern));
	}

	public void clearGesturePassword() {
		prefs.edit().remove(KEY_PATTERN).commit();
	}
}
