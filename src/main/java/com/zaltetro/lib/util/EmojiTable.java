package com.zaltetro.lib.util;

import android.content.Context;

import com.zaltetro.lib.ui.widgets.EmojiRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * The 105 expressions: textResIds[i] is the string (its bracket name, e.g. "[微笑]") of code
 * zaltetro_f(i+1), and bracketNameMap maps each bracket name back to its code.
 */
class EmojiTable {
	static final int COUNT = 105;
	static final Map bracketNameMap = new HashMap();

	final int[] textResIds = new int[COUNT];

	EmojiTable(Context context) {
		for (int i = 0; i < COUNT; i++) {
			String code = String.format("zaltetro_f%03d", i + 1);
			textResIds[i] = EmojiRegistry.getInstance(context).getStringId(code);
			if (textResIds[i] != 0) {
				bracketNameMap.put(context.getString(textResIds[i]), code);
			}
		}
	}
}
