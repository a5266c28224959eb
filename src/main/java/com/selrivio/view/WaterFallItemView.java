/*
 * A fixed-size tile for a waterfall grid that shows a star's big image, avatar, names and tags.
 * The constructor stores the sizes and URL, then init builds two download descriptors and inflates
 * the layout as the tile's only child. loadImage fetches the bitmaps on the calling thread and
 * posts a redraw, and onDraw then pushes the loaded bitmaps into the image views. reload fetches a
 * missing big image on a new thread, and recycle releases it on the UI thread.
 */
package com.selrivio.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloadItem;
import com.selrivio.net.BitmapUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.model.star.WaterFallStar;

public class WaterFallItemView extends ViewGroup implements View.OnClickListener {
	private Activity act;
	private ImageDownloadItem itemhead;
	Bitmap imagemap;
	private Bitmap headmap;
	/**
	 * Computed once when the class loads, so later changes to FieldSizeConfig do not affect the
	 * avatar size.
	 */
	private static int headsize = dip2px(40);
	ImageDownloadItem itemBig;

	private ImageView big, head;

	private boolean headLoaded = false;
	private int width, height, imageWidth, imageHeight;
	private int footHeight;
	private int index;
	/**
	 * Makes onMeasure measure the child only on its first pass.
	 */
	private boolean firstOnMeasure = true;
	private WaterFallStar star;
	boolean isAndroid44 = false;
	/**
	 * 
	 * @param act
	 * @param index
	 *            在list中位置
	 * @param imageWidth
	 *            大图宽
	 * @param imageHeight
	 *            大图高
	 * @param width
	 *            View 宽
	 * @param height
	 *            View 高
	 * @param imgUrl
	 *            大图url
	 * @param star
	 *            WaterFallStar
	 */

	public WaterFallItemView(Activity act, int index, int imageWidth,
			int imageHeight, int width, int height, String imgUrl,
			WaterFallStar star) {
		super(act);
		this.act = act;
		this.index = index;
		this.width = width;
		this.height = height;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.imgUrl = imgUrl;
		this.star = star;
		this.setWillNotDraw(false);
		init();
	}

	private void init() {
		// The activity must implement View.OnClickListener, or this cast throws when the view is
		// built.
		this.setOnClickListener((OnClickListener) act);
		itemBig = new ImageDownloadItem();
		itemBig.imageUrl = imgUrl;
		itemBig.type = 2;
		itemBig.width = imageWidth;
		itemBig.height = imageHeight;
		itemhead = new ImageDownloadItem();
		itemhead.imageUrl = star.avatar.getUrl();
		itemhead.type = 0;
		itemhead.typeCut = 2;
		itemhead.width = headsize;
		itemhead.height = headsize;

		View view = act.getLayoutInflater().inflate(
				R.layout.view_waterfall_item, null);
		this.addView(view);
		((TextView) view.findViewById(R.id.text_name)).setText(StringUtils
				.join(star.names));
		TextView tagText = ((TextView) view.findViewById(R.id.text_tags));
		tagText.setText(BeautyInfo.joinTags(star.getTags()));
		// Leaves room for the avatar plus a 5dp gap. At scale 2 with imageWidth 300, headsize is
		// 80 and the gap is 10, so tags get at most 210 px.
		tagText.setMaxWidth(imageWidth - headsize - dip2px(5));
		big = (ImageView) view.findViewById(R.id.image_waterfall_item);
		head = (ImageView) view.findViewById(R.id.star_head);
		LayoutParams imgParams = big.getLayoutParams();
		imgParams.width = imageWidth;
		imgParams.height = imageHeight;
		big.setLayoutParams(imgParams);
		this.setTag(star);
		isAndroid44 = isAndroid44();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored; the tile always reports the stored width and height.
		setMeasuredDimension(width, height);
		if (firstOnMeasure) {
			this.getChildAt(0).measure(width, height);
			firstOnMeasure = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The big bitmap is set again on every draw, while the avatar is set only once because of
		// the headLoaded guard.
		if (imagemap != null) {
			big.setImageBitmap(imagemap);
		}
		if (headmap != null && !headLoaded) {
			head.setImageBitmap(headmap);
			headLoaded = true;
		}
		super.onDraw(canvas);
	}

	/**
	 * Does nothing when imgUrl is null. Because the downloads run on the calling thread and the
	 * redraw is requested with postInvalidate, this can be called from a worker thread. The avatar
	 * is fetched only while headmap is still null.
	 */
	public void loadImage() {
		if (imgUrl != null) {
			imagemap = BitmapUtils.loadBitmap(imgUrl, itemBig);

			if (headmap == null) {
				if (itemhead.getImageUrl() != null) {
					headmap = BitmapUtils.loadBitmap(
							itemhead.getImageUrl(), itemhead);
				}
			}
			this.postInvalidate();
		}
	}

	public void reload() {
		// A reload only happens when no big bitmap is held. The fetch runs on a new thread, and
		// the redraw is posted from there.
		if (imagemap == null) {
			Log.d("safsdfasdf", "reload : " + index + "image empty!!!!!!!!!!!!!!!!!!!!!");
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						imagemap = BitmapUtils.loadBitmap(imgUrl, itemBig);
						postInvalidate();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();

		}
	}

	/**
	 * On SDK 19 and above the bitmap is only dropped; below it is recycled once the image view
	 * no longer shows it. Both happen on the UI thread before a redraw is posted.
	 */
	public void recycle() {
		// The UI-thread task is only queued when there is a live bitmap.
		if (imagemap != null && !imagemap.isRecycled()) {
			act.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (!isAndroid44) {
						big.setImageBitmap(null);
						imagemap.recycle();
					}
					imagemap = null;
					postInvalidate();
					
				}
			});
			
		}
	}

	@Override
	public void onClick(View v) {

	}

	public Bitmap getImagemap() {

		return imagemap;
	}

	public void setImagemap(Bitmap imagemap) {
		this.imagemap = imagemap;
	}

	public int getViewHeight() {
		return height;
	}

	/**
	 * Changes the size reported by onMeasure; the child is laid out again only when the view's
	 * bounds change.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	public int getFootHeight() {
		return footHeight;
	}

	public void setFootHeight(int footHeight) {
		this.footHeight = footHeight;
	}

	String imgUrl;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		if (changed) {
			// The child is laid out at the stored size, not at the bounds given by the parent.
			this.getChildAt(0).layout(0, 0, width, height);
		}
	}

	/**
	 * Uses dpi/160 as the scale when dpi is positive, otherwise density. For example, dpi 320
	 * gives a scale of 2, so 40 dip becomes (int)(80 + 0.5) = 80; the added 0.5 rounds positive
	 * values to the nearest pixel.
	 */
	public static int dip2px(float dipValue) {
		final float scale = (FieldSizeConfig.getInstance().dpi > 0 ? FieldSizeConfig
				.getInstance().dpi / 160.0F
				: FieldSizeConfig.getInstance().density);
		return (int) (dipValue * scale + 0.5f);
	}

	private boolean isAndroid44() {
		boolean flag = false;
		// SDK levels above JELLY_BEAN_MR2 (18) are level 19 or higher, which is Android 4.4 and
		// later.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			flag = true;
			Log.d("version", "version android 4.4 or above!");
		}
		return flag;
	}

	public int getIndex() {
		return index;
	}
}
