/*
 * Front end for asynchronous image loading. Each display or load call wraps its arguments in an
 * ImageDownloadItem, builds a key with BitmapCleaner.buildKey and checks the memory cache. A hit
 * is shown, or passed to the listener, at once. A miss shows a loading image or placeholder and
 * goes through submitTask to the shared ImageDownloadManager, whose task later calls the item's
 * listener via its handler. Views are tagged with their URL so ImageTagCallback and
 * ImageViewCallback can skip results for a view since bound to another URL.
 */
package com.selrivio.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.net.StringUtils;

import java.io.InputStream;

public class ImageDownloader {
	private static String tag = "ImgDownloader";
	final static boolean debug = DebugState.monitorEnabled;
	private Context context = null;

	private int loadingResId;

	/**
	 * Default type for items built by displaySimple; the other entry points take the type as an
	 * argument.
	 */
	private int loadType = 2;// 默认加载类型
	int errorResId = R.drawable.image_error;

	private ImageDownloadManager downloader = null;
	/**
	 * When set, its current value gates every submitTask call.
	 */
	private LoadTypeProvider loadTypeProvider;// 图片加载类型提供者

	/**
	 * Shared placeholder used by displaySimple, displayWithListener and ImageViewCallback; display
	 * and displayWithPlaceholder use the per-item placeholder instead.
	 */
	View placeholderView;

	/**
	 * Copied into items only by displaySimple.
	 */
	public int radian = 10; // 圆角的弧度

	/**
	 * 定义图片加载类型提供者接口；
	 * 
	 * 
	 */
	public static interface LoadTypeProvider {
		public int getLoadType();
	}

	/**
	 * 初始化,需要一个context
	 */
	public ImageDownloader(Context context) {
		this.context = context;
		downloader = ImageDownloadManager.getInstance();
	}

	/**
	 * 多线程加载图片,并显示加载进度
	 */
	public void display(ImageView imageview,
			final String imageUrl,
			int width,
			int height,
			int type,
			int typeCut,
			View placeholderView,
			int targetWidth) {
		ImageDownloadItem i = new ImageDownloadItem();
		i.imageView = imageview;
		i.width = width;
		i.height = height;
		i.typeCut = typeCut;
		i.type = type;
		i.imageUrl = imageUrl;
		i.placeholderView = placeholderView;
		// targetWidth makes showBitmap scale the result; displayWithPlaceholder leaves it 0, which
		// skips scaling.
		i.targetWidth = targetWidth;

		// Tagging before the load lets the callback check whether this view still wants this URL
		// when the result arrives.
		imageview.setTag(imageUrl);
		loadImage(i);
	}

	/**
	 * 多线程加载图片,并显示加载进度
	 */
	public void displayWithPlaceholder(ImageView imageview, final String imageUrl,
			int width, int height, int type, int typeCut, View placeholderView) {
		ImageDownloadItem i = new ImageDownloadItem();
		i.imageView = imageview;
		i.width = width;
		i.height = height;
		i.typeCut = typeCut;
		i.type = type;
		i.imageUrl = imageUrl;
		i.placeholderView = placeholderView;
		imageview.setTag(imageUrl);
		loadImage(i);
	}

	/**
	 * A resId of 0 or less shows nothing. The resource goes into the placeholder only when the
	 * placeholder is an ImageView and a loading resource has been set; otherwise the placeholder
	 * is hidden and the image view shows the resource.
	 */
	final void showPlaceholder(final ImageDownloadItem item, int resId) {
		if (resId > 0) {
			try {
				if (item.placeholderView != null
						&& item.placeholderView instanceof ImageView
						&& loadingResId > 0) {
					item.placeholderView.setVisibility(View.VISIBLE);
					((ImageView) (item.placeholderView)).setImageResource(resId);
				} else {
					if (item.placeholderView != null) {
						item.placeholderView.setVisibility(View.INVISIBLE);
					}
					item.imageView.setVisibility(View.VISIBLE);
					item.imageView.setImageResource(resId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void showBitmap(final ImageDownloadItem item, Bitmap bitmap,
			boolean animation) {
		if (item.placeholderView != null) {
			item.placeholderView.setVisibility(View.INVISIBLE);
		}
		item.imageView.setVisibility(View.VISIBLE);
		// Only results delivered through ImageTagCallback animate; cached hits pass false.
		if (animation && item.animation != null) {
			item.imageView.startAnimation(item.animation);
		}
		item.imageView.setImageBitmap(bitmap);
		if (item.targetWidth != 0 && bitmap != null) {
			if (bitmap.getWidth() != 0) {
				Matrix matrix = new Matrix();
				// Example: targetWidth 300 and a 150-pixel-wide bitmap give a factor of 2.0,
				// applied equally to both axes.
				float factor = ((float) item.targetWidth)
						/ ((float) bitmap.getWidth());
				matrix.postScale(factor, factor);
				item.imageView.setImageMatrix(matrix);
			} else {
				Log.e("bitmap.width", bitmap.getWidth() + ",--");
			}
		}
	}

	private void loadImage(final ImageDownloadItem item) {
		// The view stays hidden until a bitmap or resource is shown, so its previous image isn't
		// seen while the request is pending.
		item.imageView.setVisibility(View.INVISIBLE);
		if (StringUtils.isEmpty(item.imageUrl)) {
			showPlaceholder(item, errorResId);
		} else {
			// Lookups use the key buildKey derives from the URL and the item, not the URL alone.
			String url = BitmapCleaner.buildKey(item.imageUrl, item);
			item.bitmap = BitmapCleaner.getBitmap(url);
			if (debug)
				Log.d(tag, "缓存中获取的" + url + ":" + item.bitmap);
			if (item.bitmap == null) {
				// 资源未加载到
				showPlaceholder(item, loadingResId);
				// On a miss, ImageTagCallback handles both success and failure for this view.
				item.listener = new ImageTagCallback(this, item);
				submitTask(item);
			} else {
				Object tag = item.imageView.getTag();
				// A null tag counts as a match; any other tag must equal this URL.
				if (tag == null || tag.equals(item.imageUrl)) {
					showBitmap(item, item.bitmap, false);
					// Drops the item's reference once the view holds the bitmap.
					item.bitmap = null;
				} else {
					if (debug)
						Log.i("图片过期", item.imageView.getTag().toString() + ", "
								+ item.imageUrl);
				}
			}
		}
	}

	/**
	 * 多线程加载图片.并将其解析，显示不显示进度条
	 */
	public void displaySimple(ImageView imageView,
			final String imageUrl,
			int width,
			int height,
			int typeCut) {
		// An empty URL shows the error image directly, without building an item or calling any
		// listener.
		if (StringUtils.isEmpty(imageUrl)) {
			if (placeholderView != null) {
				placeholderView.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.VISIBLE);
			}
			imageView.setImageResource(errorResId);
		} else {
			ImageDownloadItem i = new ImageDownloadItem();
			i.radian = radian; // 设置圆角的弧度
			i.width = width;
			i.height = height;
			i.typeCut = typeCut;
			// The item type comes from loadType rather than from an argument.
			i.type = loadType;
			i.imageUrl = imageUrl;
			i.imageView = imageView;
			String url = BitmapCleaner.buildKey(i.imageUrl, i);
			i.bitmap = BitmapCleaner.getBitmap(url);
			if (debug)
				Log.d(tag, "缓存中获取的" + url + ":" + i.bitmap);
			if (imageUrl != null)
				imageView.setTag(imageUrl);
			// On a miss, a shared placeholder is shown and the image view hidden; without one, the
			// image view shows loadingResId.
			if (i.bitmap == null) {
				if (placeholderView != null) {
					placeholderView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.INVISIBLE);
				} else {
					i.imageView.setVisibility(View.VISIBLE);
					i.imageView.setImageResource(loadingResId);
				}
				// The callback keeps this URL to compare against the view's tag later.
				i.listener = new ImageViewCallback(this, imageView, imageUrl);
				submitTask(i);
			} else {
				if (placeholderView != null) {
					placeholderView.setVisibility(View.INVISIBLE);
					imageView.setVisibility(View.VISIBLE);
				}
				imageView.setImageBitmap(i.bitmap);
				i.bitmap = null;
			}
		}
	}

	/**
	 * 多线程加载图片
	 */
	public void displayWithListener(ImageView imageview, final String imageUrl,
			int width, int height, int type, ImageLoadListener listener) {
		if (StringUtils.isEmpty(imageUrl)) {
			if (placeholderView != null) {
				placeholderView.setVisibility(View.INVISIBLE);
				imageview.setVisibility(View.VISIBLE);
			}
			imageview.setImageResource(this.errorResId);
		} else {
			ImageDownloadItem i = new ImageDownloadItem();
			i.width = width;
			i.height = height;
			i.type = type;
			i.imageUrl = imageUrl;
			// Unlike the other display methods, this one sets no tag, and typeCut stays 0.
			String url = BitmapCleaner.buildKey(i.imageUrl, i);
			i.bitmap = BitmapCleaner.getBitmap(url);
			i.imageView = imageview;
			if (debug)
				Log.d(tag, "缓存中获取的" + url + ":" + i.bitmap);
			if (i.bitmap == null) {
				if (placeholderView != null) {
					placeholderView.setVisibility(View.VISIBLE);
					imageview.setVisibility(View.INVISIBLE);
				} else {
					// Without a placeholder, the view stays visible and keeps whatever it showed
					// before.
					i.imageView.setVisibility(View.VISIBLE);
				}
				i.listener = listener;
				submitTask(i);
			} else {
				if (placeholderView != null) {
					placeholderView.setVisibility(View.INVISIBLE);
					imageview.setVisibility(View.VISIBLE);
				}
				// A cache hit is shown directly, and the caller's listener is not called.
				imageview.setImageBitmap(i.bitmap);
			}
		}
	}

	/**
	 * 
	 * 多线程加载位图
	 */
	public void loadBitmap(String url, int width, int height, int type,
			ImageLoadListener listener) {
		// An empty URL does nothing, and the listener is never called.
		if (StringUtils.isEmpty(url)) {
		} else {
			ImageDownloadItem i = new ImageDownloadItem();
			i.width = width;
			i.height = height;
			i.type = type;
			i.imageUrl = url;
			String key = BitmapCleaner.buildKey(i.imageUrl, i);
			i.bitmap = BitmapCleaner.getBitmap(key);
			if (debug)
				Log.d(tag, "缓存中获取的" + key + ":" + i.bitmap);
			if (i.bitmap == null) {
				i.listener = listener;
				submitTask(i);
			} else {
				// A cache hit calls the listener synchronously on the calling thread; a miss calls
				// it later through the handler.
				listener.update(i.bitmap, url);
			}
		}
	}

	public void submitTask(ImageDownloadItem item) {
		// With a provider, any load type other than 0 or 1 drops the request, so its listener is
		// never called and the placeholder stays.
		if (loadTypeProvider != null) {
			// 只有加载类型为 0 或 1 时才提交
			if (loadTypeProvider.getLoadType() == 0
					|| loadTypeProvider.getLoadType() == 1) {
				downloader.enqueue(item);
			}
		} else {
			downloader.enqueue(item);
		}
	}

	public void setLoadingResId(int loadingResId) {
		this.loadingResId = loadingResId;
	}

	public int getLoadType() {
		return loadType;
	}

	/**
	 * Returns null for ids below 1 or when decoding fails; the stream is closed in every case.
	 */
	public Bitmap decodeResource(int id) {
		Bitmap bitmap = null;
		if (id >= 1) {
			InputStream is = null;
			try {
				is = context.getResources().openRawResource(id);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				// RGB_565 stores 2 bytes per pixel with no alpha, half the size of ARGB_8888.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeStream(is, null, options);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public void setPlaceholderView(View placeholderView) {
		this.placeholderView = placeholderView;
	}

	public View getPlaceholderView() {
		return placeholderView;
	}

	// 设置加载出错时显示的资源
	public void setErrorResId(int errorResId) {
		this.errorResId = errorResId;
	}

	public void setMaxRetries(int max) {
	}

	public void setRequestTimeout(int ms) {
	}

	public void setAnimationDuration(int ms) {
	}

	// 加载类型
	public void setLoadType(int type) {

		// Affects only items that displaySimple builds afterwards.
		loadType = type;
	};

	public void setRoundCorners(boolean enabled) {
	}

	public void setLoadTypeProvider(
			LoadTypeProvider typeProvider) {
		this.loadTypeProvider = typeProvider;
	}
}
