/*
 * Long-pressing a watched row shows a confirm dialog; OK calls deleteComment with the row's
 * comment id and its index in watchedWorks, and Cancel only closes the dialog.
 */
package com.welbelio.lu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.selrivio.R;
import com.selrivio.model.Work;

/**
 * MyWorkViewPager's watched list: a long press asks whether to delete the row's mark, and deletes it
 * on yes.
 */
class WatchedItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MyWorkViewPager activity;

	WatchedItemLongClickListener(MyWorkViewPager activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Work.WorkComment)) {
			// Returning false for items that are not comments leaves the long press unconsumed,
			// and no dialog opens.
			return false;
		}
		// The index is taken now, before the dialog is shown, and is -1 if the item is not in
		// watchedWorks.
		final int index = activity.watchedWorks.indexOf(item);
		new AlertDialog.Builder(activity).setMessage(R.string.text_info_delete_comment)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.deleteComment(((Work.WorkComment) item).id, index);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
		return true;
	}
}
