/*
 * Keeps search.keyword equal to the trimmed search box text after each edit. It shows the clear
 * button only while that keyword is non-empty, and it starts no search by itself.
 */
package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selrivio.R;

class SearchTextWatcher implements TextWatcher {
    private final GroupAndTopicSearch search;

    SearchTextWatcher(GroupAndTopicSearch search) {
        this.search = search;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button is set VISIBLE first and turned INVISIBLE for empty or whitespace-only text;
        // INVISIBLE keeps the button's layout space.
        search.findViewById(R.id.edit_search_clear).setVisibility(View.VISIBLE);
        search.keyword = search.searchEdit.getText().toString().trim();
        if ("".equals(search.keyword)) {
            search.findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
        }
    }
}
