/*
 * Back button of SelectPhotoActivity: depth 0 finishes the activity, and depth 1 steps back to
 * photoAlbumFragment after clearing checked photos and resetting the title. Any other depth does
 * nothing.
 */
package com.selrivio.activity;

import android.view.View;

import com.selrivio.R;

class SelectPhotoBackListener implements View.OnClickListener {

	final SelectPhotoActivity selectPhotoActivity;

	SelectPhotoBackListener(SelectPhotoActivity selectPhotoActivity) {
		this.selectPhotoActivity = selectPhotoActivity;
	}

	@Override
	public void onClick(View v) {
		if (selectPhotoActivity.stackDepth == 0) {
			selectPhotoActivity.finish();
		} else if (selectPhotoActivity.stackDepth == 1) {
			// Lowered before the view changes, so the next press at depth 0 finishes the activity.
			selectPhotoActivity.stackDepth--;
			selectPhotoActivity.checkedPhotos.clear();
			selectPhotoActivity.titleView.setText(selectPhotoActivity.getResources().getString(R.string.text_selectPhoto1));
			selectPhotoActivity.fragmentManager.beginTransaction()
					.show(selectPhotoActivity.photoAlbumFragment).commit();
			selectPhotoActivity.fragmentManager.popBackStack(0, 0);
		}
	}
}
