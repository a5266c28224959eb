package com.zaltetro.lib.image.html;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltetro.lib.image.FileOpenSpan;

import org.xml.sax.XMLReader;

/**
 * Makes each image of an HTML message clickable: when the document closes, every ImageSpan gets a
 * FileOpenSpan over the same text that opens the stored copy of its source.
 */
public class HtmlTagHandler implements Html.TagHandler {
	private final Context context;

	public HtmlTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (opening || !tag.equalsIgnoreCase("html")) {
			return;
		}
		for (ImageSpan image : output.getSpans(0, output.length(), ImageSpan.class)) {
			int start = output.getSpanStart(image);
			int end = output.getSpanEnd(image);
			if (output.getSpans(start, end, FileOpenSpan.class).length == 0) {
				output.setSpan(new FileOpenSpan(this, context, image.getSource()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
