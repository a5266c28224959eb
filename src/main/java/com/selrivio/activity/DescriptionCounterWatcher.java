/*
 * Keeps a counter label in step with an edited description: after each edit it measures the
 * trimmed text with StringUtils.getTextLength, halves that length, and writes the result as
 * "n/50". The other two TextWatcher callbacks do nothing.
 */
package com.selrivio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.selrivio.net.StringUtils;

class DescriptionCounterWatcher implements TextWatcher {
    private final TextView counter;
    final GroupDetail detail;

    DescriptionCounterWatcher(GroupDetail detail, TextView counter) {
        this.detail = detail;
        this.counter = counter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Integer division drops any remainder, so a measured length of 7 shows as 3.
        int number = StringUtils.getTextLength(s.toString().trim()) / 2;
        counter.setText(number + "/" + 50);
    }
}
