/*
 * Finishes the order whose id is stored as the tag of a view captured at construction.
 */
package com.selrivio.activity;

import android.view.View;

class ShoppingOrderListItemClickListener implements
		android.view.View.OnClickListener {
	private final View view;
	final ShoppingOrderList activity;

	ShoppingOrderListItemClickListener(final ShoppingOrderList activity,
			View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		// The tag of the captured view is used, not that of the clicked v; a tag that is not a
		// String throws ClassCastException.
		activity.finishOrder((String) view.getTag());

	}
}
