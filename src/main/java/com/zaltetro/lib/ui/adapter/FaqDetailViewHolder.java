/*
 * Caches the text view of one FAQ detail row.
 */
package com.zaltetro.lib.ui.adapter;

import android.widget.TextView;

class FaqDetailViewHolder {
	TextView textView;
}
