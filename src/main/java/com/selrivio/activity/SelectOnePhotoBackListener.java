/*
 * Back button of SelectOnePhotoActivity: at depth 0 it closes the screen, at depth 1 it returns to
 * photoListFragment, and other depths are ignored.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;

class SelectOnePhotoBackListener implements View.OnClickListener {

	final SelectOnePhotoActivity selectOnePhotoActivity;

	SelectOnePhotoBackListener(SelectOnePhotoActivity selectOnePhotoActivity) {
		this.selectOnePhotoActivity = selectOnePhotoActivity;
	}

	@Override
	public void onClick(View v) {
		if (selectOnePhotoActivity.stackDepth == 0) {
			selectOnePhotoActivity.finish();
		} else if (selectOnePhotoActivity.stackDepth == 1) {
			selectOnePhotoActivity.stackDepth--;
			selectOnePhotoActivity.checkedPhotos.clear();
			selectOnePhotoActivity.titleView.setText(selectOnePhotoActivity.getResources().getString(R.string.text_selectPhoto1));
			selectOnePhotoActivity.fragmentManager.beginTransaction()
					.show(selectOnePhotoActivity.photoListFragment).commit();
			// popBackStack(0, 0) pops the entries above the one with id 0 and keeps that entry;
			// this runs after the checked photos and title are reset.
			selectOnePhotoActivity.fragmentManager.popBackStack(0, 0);
		}
	}
}
