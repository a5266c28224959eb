/*
 * Opens WorkMainPage for a tapped row of the want list, passing the row's work in a Bundle under
 * the key "work".
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrivio.model.Work;

/**
 * MyWorkViewPager's want list: tapping a row opens its work in WorkMainPage.
 */
class WantItemClickListener implements AdapterView.OnItemClickListener {

	final MyWorkViewPager activity;

	WantItemClickListener(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not a WorkComment, or whose comment has no work, are ignored, so
		// WorkMainPage is never started without a work.
		if (item instanceof Work.WorkComment && ((Work.WorkComment) item).work != null) {
			Intent intent = new Intent(activity, WorkMainPage.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("work", ((Work.WorkComment) item).work);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
