/*
 * Copies each non-empty edit of a row's quantity box into the bound Cloud's add_count, then tags
 * the adapter's addButton with that same Cloud so a click handler reading the tag sees the latest
 * count. Only afterTextChanged does any work.
 */
package com.selrivio.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selrivio.model.Cloud;

class AddCountWatcher implements TextWatcher {
    final CloudItemAdapter adapter;
    private final Cloud cloud;


    AddCountWatcher(CloudItemAdapter adapter, Cloud cloud) {
        this.adapter = adapter;
        this.cloud = cloud;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text, for example while the user clears the box, leaves add_count at its last
        // value.
        if (!TextUtils.isEmpty(editable.toString())) {
            cloud.add_count = Integer.parseInt(editable.toString());
            adapter.addButton.setTag(cloud);
        }
    }
}
