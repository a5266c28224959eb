/*
 * Downloads an image in the background; params[0] is the file to write and params[1] is the url.
 * The bytes are streamed to the file in 8 KB chunks and the file is decoded as a Drawable. On the
 * UI thread, that Drawable replaces the holder's placeholder.
 */
package com.zaltetro.lib.image;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an HTML image (params: target path, source url) to the path HtmlImageGetter looks in,
 * then shows it in place of the placeholder.
 */
class ImageDownloadTask extends AsyncTask<String, Integer, Drawable> {
	final HtmlImageGetter getter;
	private final DrawableHolder holder;

	ImageDownloadTask(HtmlImageGetter getter, DrawableHolder holder) {
		this.getter = getter;
		this.holder = holder;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		File target = new File(params[0]);
		try {
			// Creates any missing parent folders so that FileOutputStream can open the target.
			target.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(params[1]).openConnection();
			try {
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream is = conn.getInputStream();
				try {
					OutputStream os = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[8 * 1024];
						int count;
						while ((count = is.read(buffer)) != -1) {
							os.write(buffer, 0, count);
						}
					} finally {
						os.close();
					}
				} finally {
					is.close();
				}
			} finally {
				conn.disconnect();
			}
			return Drawable.createFromPath(params[0]);
		} catch (Exception e) {
			// Removes any partial file, so the target holds either a complete copy or nothing.
			target.delete();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Drawable result) {
		if (result != null) {
			holder.setDrawable(result);
			// Setting the same text again makes the TextView lay out and redraw with the new
			// drawable.
			getter.textView.setText(getter.textView.getText());
		}
	}
}
