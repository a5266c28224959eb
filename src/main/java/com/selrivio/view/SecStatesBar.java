package com.selrivio.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Page indicator of a banner: setSelected marks the dot of the page (position modulo the page
 * count) and, when words are given, shows that page's words in the text view.
 */
public class SecStatesBar {
	private final TextView textView;
	private final ImageView[] points;
	private final String[] words;
	private final int pageCount;

	public SecStatesBar(TextView textView, ImageView[] points, String[] words, int pageCount) {
		this.textView = textView;
		this.points = points;
		this.words = words;
		this.pageCount = pageCount;
	}

	public SecStatesBar(TextView textView, ImageView[] points, String[] words) {
		this(textView, points, words, points.length);
	}

	public SecStatesBar(TextView textView, ImageView[] points) {
		this(textView, points, null, points.length);
	}

	public SecStatesBar(ImageView[] points, int pageCount) {
		this(null, points, null, pageCount);
	}

	public void setSelected(int position) {
		int page = pageCount > 0 ? position % pageCount : 0;
		for (int i = 0; i < points.length; i++) {
			if (points[i] != null) {
				points[i].setSelected(i == page);
			}
		}
		if (textView != null && words != null && page < words.length) {
			textView.setText(words[page]);
		}
	}
}
