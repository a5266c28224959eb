package com.zaltetro.lib.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one chat row. sendProgress and sendError exist only on outgoing rows.
 */
class ViewHolder {
	ImageView headerView;
	TextView timestampView;
	TextView contentView;
	TextView voiceContentView;
	TextView voiceLengthView;
	boolean outgoing;
	ProgressBar sendProgress;
	ImageView sendError;
}
