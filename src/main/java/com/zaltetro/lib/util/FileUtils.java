/*
 * Gives the library its file helpers: a cache folder named after appTag on external storage, paths
 * inside it, the last segment of a path, and a whole asset read as text.
 */
package com.zaltetro.lib.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the chat library: its cache folder on external storage, thumbnail paths,
 * file names, and reading a text file from the app's assets.
 */
public class FileUtils {

	public static boolean createDirectory(String path) {
		File dir = new File(path);
		// True when the folder already exists or was made; mkdirs also creates missing parents.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static String getCacheDirectory() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ AppConstants.appTag + File.separator + "cache" + File.separator;
		// The result is not checked; the path is returned even if the folder could not be made.
		createDirectory(path);
		return path;
	}

	public static String getThumbPath(String fileName) {
		return getCacheDirectory() + fileName;
	}

	public static String getFileName(String path) {
		// "/a/b.jpg" gives "b.jpg"; with no separator, lastIndexOf gives -1 and the whole string
		// is returned.
		return path == null ? null : path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}

	public static String readFile(Context context, String assetName) throws IOException {
		InputStream in = context.getAssets().open(assetName);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// Decoding runs only after every byte is read, so a UTF-8 character split across two
			// buffer reads still decodes whole.
			return out.toString("UTF-8");
		} finally {
			// Closes the asset stream on success and on failure alike.
			in.close();
		}
	}
}
