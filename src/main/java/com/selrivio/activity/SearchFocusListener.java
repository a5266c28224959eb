/*
 * Opens the search box's suggestion dropdown as soon as it gains focus; losing focus does nothing.
 */
package com.selrivio.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;

class SearchFocusListener implements View.OnFocusChangeListener {

    final GroupAndTopicSearch activity;

    SearchFocusListener(GroupAndTopicSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Assumes the listener is attached only to an AutoCompleteTextView; any other view throws
        // ClassCastException.
        final AutoCompleteTextView textView = (AutoCompleteTextView) v;
        if (hasFocus) {
            textView.showDropDown();
        }
    }
}
