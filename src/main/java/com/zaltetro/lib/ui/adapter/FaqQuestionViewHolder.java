package com.zaltetro.lib.ui.adapter;

import android.widget.TextView;

class FaqQuestionViewHolder {
	TextView textView;
}
