/*
 * View.OnClickListener that holds, in outer, the ShowCanmera activity it was created for.
 */
package com.selrivio.activity;

import android.view.View;

class ShowCanmeraClickListener implements View.OnClickListener {

	final ShowCanmera outer;

	ShowCanmeraClickListener(ShowCanmera outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
	}
}
