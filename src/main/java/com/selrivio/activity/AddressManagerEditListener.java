/*
 * Handles pull-to-refresh and load-more on AddressManager's list. Either gesture first leaves edit
 * mode if it is on: it hides the adapter's bottom bar, redraws and resets the edit button's label.
 * It then runs the matching loader through the activity's repository.
 */
package com.selrivio.activity;

import android.widget.Button;

import com.selrivio.R;
import com.selrivio.zero.listener.ActionListener;

/** @noinspection UnusedDeclaration*/
class AddressManagerEditListener implements ActionListener {

    final AddressManager activity;
    AddressManagerEditListener(AddressManager ref) {
        this.activity = ref;
    }

    @Override
    public void onRefresh() {
        // Leaving edit mode before the reload keeps the button label in step with the adapter's
        // bar state while the list contents change.
        if (this.activity.adapter.showBottomBar) {
            this.activity.adapter.showBottomBar = false;
            this.activity.adapter.notifyDataSetChanged();
            ((Button) this.activity.findViewById(R.id.btn_edit)).setText(this.activity.editLabel);
        }
        this.activity.repository.execute(this.activity.refreshLoader);
    }

    @Override
    public void onLoadMore() {
        if (this.activity.adapter.showBottomBar) {
            this.activity.adapter.showBottomBar = false;
            this.activity.adapter.notifyDataSetChanged();
            ((Button) this.activity.findViewById(R.id.btn_edit)).setText(this.activity.editLabel);
        }
        this.activity.repository.execute(this.activity.loadMoreLoader);
    }
}
