package com.selrivio.net;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Text helpers: emptiness, the length limits of input fields (a character beyond ASCII, such as
 * a Chinese one, counts 2), star names for display and server messages for display.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static int getTextLength(String s) {
		if (s == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			length += s.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	/** A star's names, stored separated by commas, shown separated by "、". */
	public static String join(String names) {
		if (names == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String name : names.split("[,，、]")) {
			if (name.trim().length() > 0) {
				sb.append(sb.length() > 0 ? "、" : "").append(name.trim());
			}
		}
		return sb.toString();
	}

	/**
	 * A server "message" for display: plain text stays as it is; a message that holds a JSON
	 * array or object (one text per field) shows its texts one per line.
	 */
	public static String formatMessage(String message) {
		if (message == null) {
			return "";
		}
		String trimmed = message.trim();
		try {
			List<String> texts = new ArrayList<String>();
			if (trimmed.startsWith("[")) {
				collect(new JSONArray(trimmed), texts);
			} else if (trimmed.startsWith("{")) {
				collect(new JSONObject(trimmed), texts);
			} else {
				return message;
			}
			StringBuilder sb = new StringBuilder();
			for (String text : texts) {
				sb.append(sb.length() > 0 ? "\n" : "").append(text);
			}
			return sb.toString();
		} catch (Exception e) {
			return message;
		}
	}

	private static void collect(Object value, List<String> texts) throws Exception {
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				collect(array.get(i), texts);
			}
		} else if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				collect(object.get(keys.next()), texts);
			}
		} else if (value != null && value != JSONObject.NULL) {
			texts.add(value.toString());
		}
	}
}
