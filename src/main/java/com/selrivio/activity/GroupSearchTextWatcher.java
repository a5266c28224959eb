/*
 * Reacts to each edit of the group search box. It stores the trimmed text in search.keyword and
 * shows the clear button only while that keyword is non-empty. It then starts loadResults from
 * offset 0 with refreshCallback and the flag true. For an empty keyword it first empties the shown
 * results and notifies the adapter.
 */
package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.selrivio.R;

class GroupSearchTextWatcher implements TextWatcher {
    final GroupSearch search;

    GroupSearchTextWatcher(GroupSearch search) {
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
        // The button is made visible first and hidden again below when the trimmed text is empty,
        // so whitespace-only input also hides it.
        search.findViewById(R.id.edit_search_clear).setVisibility(View.VISIBLE);
        search.keyword = search.searchEdit.getText().toString().trim();
        if ("".equals(search.keyword)) {
            search.findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
        }
        if ("".equals(search.keyword)) {
            // adapterData is cleared, filled from the just-emptied results and cleared again, so
            // it is empty when notifyDataSetChanged runs.
            search.adapterData.clear();
            search.results.clear();
            search.adapterData.addAll(search.results);
            search.searchAdapter.notifyDataSetChanged();
            search.adapterData.clear();
        }
        // This runs for an empty keyword too, so clearing the box still sends a request.
        search.loadResults(search.keyword, 0, search.refreshCallback, true);
    }
}
