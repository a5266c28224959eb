/*
 * Shows a toast when run, built from a message, an optional detail line and an optional SDK-name
 * prefix; having a detail also makes the toast long.
 */
package com.zaltetro.lib.util;

import android.content.Context;
import android.widget.Toast;

final public class ToastRunnable implements Runnable {
	private final String message;
	private final Context context;
	private final String detail;
	private final boolean showPrefix;

	/**
	 * 
	 * @param message
	 *            消息内容
	 * @param detail
	 *            详细内容描述
	 * @param context
	 *            上下文
	 * @param showPrefix
	 *            是否在消息前显示前缀
	 */
	public ToastRunnable(String message, String detail, Context context,
			boolean showPrefix) {
		this.message = message;
		this.context = context;
		this.detail = detail;
		this.showPrefix = showPrefix;
	}

	@Override
	public void run() {

		int showDetail = 0;
		String text = "";

		String prefix = "";

		if (showPrefix) {
			prefix = AppConstants.sdkName + ": ";
		}

		if (detail == null) {
			text = prefix + message;
		} else {
			text = prefix + message + '\n' + detail;
			// 1 is the value of Toast.LENGTH_LONG and 0 of LENGTH_SHORT, so a detail line gets the
			// long duration.
			showDetail = 1;
		}

		Toast.makeText(context, text, showDetail).show();

	}

}
