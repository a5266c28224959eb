/*
 * Wraps an array and tolerates null: a null array counts as no items, and getItemText returns null
 * outside 0..count-1 instead of throwing.
 */
package com.selrivio.view.kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel, shown by their text.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : null;
	}
}
