/*
 * Bitmap work for the app. decodeFile reads the image bounds first and then picks a power-of-two
 * sample size. loadBitmap buffers a download in memory before decoding it. scale and roundCorner
 * return new bitmaps, and prepareBitmap rotates an image as its EXIF data says. compressPhotos
 * chains getBitmapOptions, decodeFile, a scale-down and prepareBitmap to write JPEG copies into
 * the temp folder. saveImage streams a URL into the public Pictures folder and posts a Toast
 * through the given Handler, and clearDiskCache and trimCache clean up a cache folder. The
 * download methods block the calling thread.
 */
package com.selrivio.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.image.cache.ImageDownloadItem;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmap helpers: sampled decoding of files, downloads, scaling, round corners, the compressed
 * copies of photos for upload, saving an image to the gallery, and the disk cache folder.
 */
public class BitmapUtils {

	/** Longest side and JPEG quality of a photo copy made for upload. */
	private static final int UPLOAD_SIZE = 800;
	private static final int UPLOAD_QUALITY = 85;

	/**
	 * True only when the external storage state is MEDIA_MOUNTED; a read-only mount has its own
	 * state and gives false.
	 */
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * "Used" is totalMemory minus freeMemory, so heap that is reserved but free is not counted;
	 * both figures are divided down to kilobytes.
	 */
	public static String getCacheInfo() {
		Runtime rt = Runtime.getRuntime();
		return "max memory " + rt.maxMemory() / 1024 + "K, used " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "K";
	}

	/**
	 * With inJustDecodeBounds set, no pixels are allocated and decodeFile returns null, but
	 * outWidth and outHeight are filled in. For a file that cannot be decoded, they are set to -1.
	 */
	public static BitmapFactory.Options getBitmapOptions(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return opts;
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes at the largest power-of-two reduction that still leaves the image at least
	 * minWidth wide and minHeight high (1 leaves a side free).
	 */
	public static Bitmap decodeFile(String path, int minWidth, int minHeight) {
		return decodeFile(path, minWidth, minHeight, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Doubles the sample while halving once more still meets both minimums. Example: a 4000x3000
	 * image with minimums 800x600 allows 2000x1500 (sample 2) and 1000x750 (sample 4), but not
	 * 500x375, so it is decoded at sample 4 as 1000x750. The ImageDownloadItem overload and
	 * compressPhotos both clamp the minimums to at least 1 before calling.
	 */
	public static Bitmap decodeFile(String path, int minWidth, int minHeight, Bitmap.Config config) {
		BitmapFactory.Options opts = getBitmapOptions(path);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= minWidth && opts.outHeight / (sample * 2) >= minHeight) {
			sample *= 2;
		}
		// A fresh Options object is needed because the first one still has inJustDecodeBounds set,
		// and reusing it would decode no pixels.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = config;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap decodeFile(File file, int minWidth, int minHeight) {
		return decodeFile(file.getAbsolutePath(), minWidth, minHeight);
	}

	/**
	 * An item width or height of 0 or less becomes 1, which leaves that side unconstrained in the
	 * sampling loop.
	 */
	public static Bitmap decodeFile(File file, ImageDownloadItem item) {
		return decodeFile(file.getAbsolutePath(), Math.max(item.width, 1), Math.max(item.height, 1));
	}

	/** Downloads an image. Runs on the calling (worker) thread; null when it fails. */
	public static Bitmap loadBitmap(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			in = conn.getInputStream();
			// The whole response is held in memory first, so memory use is the encoded size plus
			// the decoded bitmap.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			// decodeByteArray gives null for data that is not an image, and that null is returned
			// to the caller.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both success and failure; closing a stream that is already closed is ignored
			// by closeQuietly.
			closeQuietly(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Downloads an image and scales it to the item's width when one is set. */
	public static Bitmap loadBitmap(String url, ImageDownloadItem item) {
		Bitmap bitmap = loadBitmap(url);
		// Passing a height of 1 means only the width binds. Example: a 400x300 download with item
		// width 200 becomes 200x150. A narrower image is enlarged to that width.
		if (bitmap != null && item != null && item.width > 0) {
			bitmap = scale(bitmap, item.width, 1);
		}
		return bitmap;
	}

	/** Scales so the bitmap is at least width wide and height high, keeping its shape. */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		// The larger ratio wins, so both sides reach at least their targets. Example: scaling
		// 400x300 to 100x100 gives max(0.25, 0.333), so the result is 133x100.
		float factor = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		// The rounded sizes are clamped to 1 because createScaledBitmap rejects sizes of zero.
		int w = Math.max(1, Math.round(bitmap.getWidth() * factor));
		int h = Math.max(1, Math.round(bitmap.getHeight() * factor));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * Draws a rounded rectangle as a mask, then paints the bitmap over it with SRC_IN, so only the
	 * pixels inside the mask stay and the corners become transparent in the ARGB_8888 copy. The
	 * source bitmap is not changed.
	 */
	public static Bitmap roundCorner(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * Skips null bitmaps and bitmaps that are already recycled, so calling it twice on the same
	 * bitmap does no harm.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Sizes are in pixels. A view with no layout params gets plain ViewGroup.LayoutParams; params
	 * that already exist are edited and set again, so the view lays itself out anew.
	 */
	public static void setImageSize(ImageView view, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		} else {
			lp.width = width;
			lp.height = height;
			view.setLayoutParams(lp);
		}
	}

	/** Turns a bitmap loaded from the file at path upright, as the file's EXIF orientation says. */
	public static Bitmap prepareBitmap(Bitmap bitmap, String path) {
		// Only the 90, 180 and 270 rotation values are handled. Every other orientation value,
		// including the mirrored ones, returns the bitmap unchanged, and so does a failure while
		// reading EXIF.
		if (bitmap == null || path == null) {
			return bitmap;
		}
		int degrees = 0;
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		} catch (Exception e) {
			return bitmap;
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// A rotated copy is returned, and the input bitmap is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	/**
	 * The files to upload for the chosen photos: a GIF as it is, any other photo as a JPEG copy
	 * no larger than UPLOAD_SIZE on its longest side.
	 */
	public static ArrayList<File> compressPhotos(ArrayList<PhotoInfo> photos) {
		// A null list gives an empty list. A photo that fails to decode or write is left out, so
		// the result can be shorter than the input and its indexes need not match.
		ArrayList<File> files = new ArrayList<File>();
		if (photos == null) {
			return files;
		}
		for (PhotoInfo photo : photos) {
			File source = new File(photo.getPathAbsolute());
			// GIFs are recognized by their file extension and passed through untouched, since a
			// JPEG copy would keep only one frame.
			if (source.getName().toLowerCase().endsWith(".gif")) {
				files.add(source);
				continue;
			}
			BitmapFactory.Options opts = getBitmapOptions(source.getAbsolutePath());
			// The longest side of the original, read from its bounds, decides later whether the
			// decoded image is scaled down.
			int longest = Math.max(opts.outWidth, opts.outHeight);
			// Each minimum is the original side capped at UPLOAD_SIZE. Example: a 4000x3000 photo
			// gets minimums 800x800, and sample 4 would give 750 high, so sample 2 decodes it as
			// 2000x1500.
			Bitmap bitmap = decodeFile(source.getAbsolutePath(), Math.max(1, Math.min(opts.outWidth, UPLOAD_SIZE)),
					Math.max(1, Math.min(opts.outHeight, UPLOAD_SIZE)));
			if (bitmap == null) {
				continue;
			}
			if (longest > UPLOAD_SIZE) {
				// Brings the longest side to exactly UPLOAD_SIZE. Continuing the example,
				// 2000x1500 times 0.4 becomes 800x600.
				float f = (float) UPLOAD_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
						Math.max(1, Math.round(bitmap.getHeight() * f)), true);
				// createScaledBitmap can return the same object when the size does not change, so
				// the source is recycled only when a new bitmap was made.
				if (scaled != bitmap) {
					bitmap.recycle();
				}
				bitmap = scaled;
			}
			bitmap = prepareBitmap(bitmap, source.getAbsolutePath());
			String name = source.getName();
			int dot = name.lastIndexOf('.');
			// The copy is named upload_<n>_<base>.jpg in the java.io.tmpdir folder, where n is
			// files.size() so far. This keeps photos with the same base name apart: if IMG_1.png
			// is the second file kept, it becomes upload_1_IMG_1.jpg.
			File target = new File(System.getProperty("java.io.tmpdir"), "upload_" + files.size() + "_" + (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(target);
				// If compress or close throws, the file is not added to the list, but the bitmap
				// is still recycled in finally.
				bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_QUALITY, out);
				out.close();
				files.add(target);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bitmap.recycle();
			}
		}
		return files;
	}

	/**
	 * Accepts null and ignores any exception thrown by close.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Appends when append is true and otherwise truncates the file. Any exception is logged and
	 * gives false.
	 */
	public static boolean writeFile(String path, byte[] data, boolean append) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path, append);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(out);
		}
	}

	/** Downloads the image at url into the Pictures folder and tells the user through handler. */
	public static void saveImage(String url, final Activity activity, Handler handler) {
		boolean saved = false;
		File target = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			in = conn.getInputStream();
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			// The name is the text after the last slash, with every character other than letters,
			// digits, dot, underscore and hyphen replaced by '_'. ".jpg" is added when the name
			// has no dot, so "a b?x=1" becomes a_b_x_1.jpg. An existing file with that name is
			// overwritten.
			String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
			target = new File(dir, name.contains(".") ? name : name + ".jpg");
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
		// target may be null after a failure, but it is read only when saved is true.
		final String text = saved ? "图片已保存到" + target.getAbsolutePath() : "图片保存失败";
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Deletes every file in the cache folder dir. */
	public static void clearDiskCache(String dir) {
		// Deletes only the plain files at the top level, so subfolders stay. For a missing folder,
		// listFiles gives null and nothing happens.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	/** Deletes the oldest files in dir until the rest fit in maxSize bytes; returns their size. */
	public static int trimCache(String dir, int maxSize) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return 0;
		}
		// Sorts the newest files first, so newer files are kept while they fit and older ones are
		// deleted.
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		for (File f : files) {
			if (!f.isFile()) {
				continue;
			}
			// Greedy: a large file that does not fit is deleted even when an older, smaller file
			// after it still fits. Example: maxSize 100 with sizes 60, 50, 30 (newest first) keeps
			// 60, deletes 50 and keeps 30, returning 90.
			if (total + f.length() > maxSize) {
				f.delete();
			} else {
				total += f.length();
			}
		}
		// total only grows while it stays within maxSize, an int, so this cast loses nothing.
		return (int) total;
	}
}
