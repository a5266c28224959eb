/*
 * Shows a list of photos as a swipeable, zoomable full-screen pager, built from intent extras in
 * onCreate: initData fills photos, then initView wires the pager, header and counter. The
 * ImagePagerAdapter creates one ImageViewTouch per page, loads its bitmap through the shared
 * ImageDownloader, and records the view by position so getCurrentImageView can find the visible
 * page. One touch listener on the pager feeds the pinch detector, the gesture detector and the
 * pager itself, using the flags mOnScale, mOnPagerScoll and mPaused to decide which of them may
 * see each event. Long press and the header button save the current photo on a background thread.
 */
package com.selrivio.view.scan;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.BitmapCleaner;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.image.cache.ImageLoadListener;
import com.selrivio.model.Photo;
import com.selrivio.model.topic.Poster;
import com.selrivio.view.WebViewForVP;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片浏览器
 * 
 */
public class ScanImageSingleActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Gap between pages in dp, converted to pixels in initView.
	 */
	private static final int PAGER_MARGIN_DP = 40;
	/**
	 * Lower bound in pixels used by decodeFile when picking a power-of-two sample size.
	 */
	private static final int REQUIRED_BITMAP_SIZE = 400;
	ViewPager mViewPager;

	ImagePagerAdapter mPagerAdapter;
	int mPosition;
	ScaleGestureDetector mScaleGestureDetector;
	GestureDetector mGestureDetector;

	/**
	 * True from the start of a pinch until 300 ms after it ends; while set, touches are not passed
	 * to the gesture detector or the pager.
	 */
	boolean mOnScale = false;
	/**
	 * Set by the page change listener while the pager is being dragged; while set, neither
	 * detector receives touches.
	 */
	boolean mOnPagerScoll = false;

	private boolean mControlsShow = true;
	/**
	 * Set in onStop and cleared in onStart; dispatchTouchEvent swallows all touches while it is
	 * true.
	 */
	private boolean mPaused;
	public ArrayList<Photo> photos;

	public Button btnSave;
	public TextView textNum;

	private Dialog alertCopy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_touch);
		initData();
		initView();
	}

	public void initView() {
		// 头部
		this.findViewById(R.id.rela_title).setVisibility(View.GONE);
		textNum = (TextView) findViewById(R.id.text_title);
		btnSave = (Button) findViewById(R.id.btn_collect);
		View btnReturn = findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// 内容
		this.mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
		int pagerMarginDp = PAGER_MARGIN_DP;
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 40 dp at density 3.0 gives
		// 120.5, cast to 120.
		int pagerMarginPx = (int) (pagerMarginDp
				* this.getResources().getDisplayMetrics().density + 0.5f);
		this.mViewPager.setPageMargin(pagerMarginPx);
		this.mViewPager.setPageMarginDrawable(new ColorDrawable(0xff000000));
		this.mPagerAdapter = new ImagePagerAdapter();
		this.mViewPager.setAdapter(this.mPagerAdapter);
		this.mViewPager.setOnPageChangeListener(this.mPageChangeListener);
		setupOnTouchListeners(this.mViewPager);

		// The pager is first put on page 0 without animation, and the counter is then set from the
		// "index" extra, so the page shown matches the caller's choice.
		this.mPosition = 0;
		this.mViewPager.setCurrentItem(mPosition, false);
		updateShowInfo();
		updatePreNextButtonEnable();

		Bundle data = getIntent().getExtras();
		int index = data.getInt("index");
		this.mViewPager.setCurrentItem(index);
		// Counter reads as one-based position over total, e.g. index 2 of 10 photos shows "3/10".
		textNum.setText((index + 1) + "/" + photos.size());
	}

	private void initData() {
		Bundle data = getIntent().getExtras();
		loader = new ImageDownloader(this);
		loader.setLoadType(2);
		loader.setLoadingResId(R.drawable.image_loading);
		loader.setErrorResId(R.drawable.trans_30x108);
		loader.setMaxRetries(R.drawable.trans_30x108);
		loader.setRoundCorners(false);
		try {
			String type = data.getString("type");
			// With type "photoInfo" the list arrives ready; with type "post" every image of every
			// poster is flattened into its own Photo, in poster order then image order. Any
			// exception here is only printed, so photos keeps whatever was assigned before it.
			if (type.equals("photoInfo")) {
				photos = (ArrayList<Photo>) data.getSerializable("photos");
				if (photos == null) {
					photos = new ArrayList<Photo>();
				}
			} else if (type.equals("post")) {
				ArrayList<Poster> posters = (ArrayList<Poster>) data
						.getSerializable("photos");
				photos = new ArrayList<Photo>();
				for (int i = 0; i < posters.size(); i++) {
					Poster poster = posters.get(i);
					for (int j = 0; j < poster.images.size(); j++) {
						Photo photo = new Photo();
						photo.image = poster.images.get(j);
						photos.add(photo);
						Log.e("img", photo.image.url);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updateShowInfo() {
		photos.size();
	}

	final void updatePreNextButtonEnable() {
	}

	final void updateZoomButtonsEnabled() {
		this.getCurrentImageView();
	}

	private void showControls() {
		finish();

	}

	private void hideControls() {
		finish();

	}

	// 截取压缩的图片
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			// First pass reads only the dimensions into o.outWidth and o.outHeight, without
			// allocating pixels.
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			// Halves both sides while both halves stay at least 400, e.g. 3000x2000 becomes
			// 1500x1000 (scale 2), then 750x500 (scale 4), and stops because 375 is under 400,
			// giving inSampleSize 4.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			while (true) {
				if (width_tmp / 2 < REQUIRED_BITMAP_SIZE
						|| height_tmp / 2 < REQUIRED_BITMAP_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with current scale values
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
		}
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
		this.mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		this.mPaused = true;
	}

	private void setupOnTouchListeners(View rootView) {
		this.mScaleGestureDetector = new ScaleGestureDetector(this,
				new MyOnScaleGestureListener());
		this.mGestureDetector = new GestureDetector(this,
				new MyGestureListener());
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					// The gesture detector is skipped during a pinch so a two-finger move is not
					// also read as a pan, and both detectors are skipped while the pager is
					// dragging.
					if (!mOnScale && !mOnPagerScoll
							&& mGestureDetector != null)
						mGestureDetector.onTouchEvent(event);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1 && !mOnPagerScoll && mScaleGestureDetector != null)
							mScaleGestureDetector.onTouchEvent(event);
					// 左右滚动

					View imageView = getCurrentImageView();
					if (imageView != null) {
						if (!(imageView instanceof ImageViewTouch)) {
							try {
								mViewPager.onTouchEvent(event);
							} catch (ArrayIndexOutOfBoundsException e) {
								e.printStackTrace();
							}
						} else {
							if (!mOnScale) {
								Matrix matrix = ((ImageViewTouch) imageView)
										.getImageViewMatrix();
								RotateBitmap rotateBitmap = ((ImageViewTouch) imageView).mBitmapDisplayed;
								if (rotateBitmap != null) {
									RectF rectF = new RectF(0, 0, rotateBitmap
											.getBitmap().getWidth(),
											rotateBitmap.getBitmap().getHeight());
									matrix.mapRect(rectF);
									// The pager only gets the event when the zoomed image does not
									// overflow both edges by more than 0.1 px. With a view 1080
									// wide and a mapped rect from -200 to 1500 the image is panned
									// instead of paging; with a rect from 0 to 1500 the pager may
									// move.
									boolean canTouch = !(rectF.right > imageView
											.getWidth() + 0.1 && rectF.left < -0.1);
									if (canTouch) {
										try {
											mViewPager.onTouchEvent(event);
										} catch (ArrayIndexOutOfBoundsException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Always consumes the event, so the pager sees touches only through the explicit
				// onTouchEvent calls above.
				return true;
			}
		});
	}

	private ImageDownloader loader;
	private static final String TAG = ScanImageSingleActivity.class
			.getSimpleName();

	class ImagePagerAdapter extends PagerAdapter {
		/**
		 * Page views keyed by position, filled in instantiateItem and cleared in destroyItem;
		 * getCurrentImageView and the page change listener read it, so a page not yet instantiated
		 * gives null.
		 */
		public Map<Integer, View> views = new HashMap<Integer, View>();

		@Override
		public int getCount() {
			return photos.size();

		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {

			String url = photos.get(position).getImage().getUrl();
			final ImageViewTouch imageView = new ImageViewTouch(
					ScanImageSingleActivity.this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundColor(0xff000000);
			imageView.setFocusableInTouchMode(true);
			// The requested size is the configured screen width and five sixths of its height;
			// when the bitmap arrives the view's zoom base is reset to fit it.
			loader.displayWithListener(
					imageView,
					url,
					FieldSizeConfig.getInstance().width,
					FieldSizeConfig.getInstance().height * 5 / 6,
					2, new ImageLoadListener() {

						@Override
						public void update(Bitmap bitmap, String imageUrl) {
							imageView.setImageBitmapResetBase(bitmap, true);
						}
					});

			((ViewPager) container).addView(imageView);
			views.put(position, imageView);
			return imageView;

		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			View view = (View) object;
			((ViewPager) container).removeView(view);
			this.views.remove(position);

			// Pages may hold a WebViewForVP under R.id.web_view, which is destroyed when its page
			// is removed.
			WebViewForVP videoImageView = (WebViewForVP) view
					.findViewById(R.id.web_view);
			if (videoImageView != null) {
				videoImageView.destroy();
			}

		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Only RelativeLayout and ImageViewTouch pages are matched; any other object never
			// counts as the view.
			if (object instanceof RelativeLayout) {
				return view == (RelativeLayout) object;
			} else if (object instanceof ImageViewTouch) {
				return view == (ImageViewTouch) object;
			} else
				return false;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position, int previousPosition) {

			// The page just left has its bitmap set again with a reset base, so returning to it
			// shows it unzoomed.
			final View view = mPagerAdapter.views.get(previousPosition);

			if (view != null) {

				if (view instanceof ImageViewTouch) {
					ImageViewTouch iv = (ImageViewTouch) view;
					iv.setImageBitmapResetBase(
							iv.mBitmapDisplayed.getBitmap(), true);
				}
			}

			mPosition = position;
			textNum.setText((position + 1) + "/" + photos.size());
			updateZoomButtonsEnabled();
			updateShowInfo();
			updatePreNextButtonEnable();
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
			mOnPagerScoll = true;
		}

		@Override
		public void onPageScrollStateChanged(int i) {
			// The flag is true only for state 1; states 2 and every other value clear it.
			if (i == 1) {
				mOnPagerScoll = true;
			} else if (i == 2) {
				mOnPagerScoll = false;
			} else {
				mOnPagerScoll = false;
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// While paused the event is reported as handled without reaching any view; an
			// IllegalArgumentException from dispatch is printed and the event reported as not
			// handled.
			result = mPaused ? true : super.dispatchTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return result;
	}

	class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		float currentScale;
		float currentMiddleX;
		float currentMiddleY;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector, float focusX,
				float focusY) {
			View imageView = getCurrentImageView();
			if (imageView != null) {
				if (imageView instanceof ImageViewTouch) {
					ImageViewTouch iv = (ImageViewTouch) imageView;
					// The new scale multiplies the view's current scale by this step's factor,
					// e.g. 2.0 times 1.1 gives 2.2; the focus point is kept for the clamp in
					// onScaleEnd.
					this.currentScale = iv.getScale()
							* detector.getScaleFactor();
					this.currentMiddleX = focusX;
					this.currentMiddleY = focusY;
					if (detector.isInProgress()) {
						iv.zoomToNoCenter(this.currentScale, focusX, focusY);
					}
				}

			}
			return true;

		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			updateZoomButtonsEnabled();
			final View view = getCurrentImageView();
			if (view != null) {
				if (view instanceof ImageViewTouch) {
					final ImageViewTouch imageViewTouch = (ImageViewTouch) view;
					Log.d(TAG, "currentScale: " + this.currentScale
							+ ", maxZoom: " + imageViewTouch.mMaxZoom);

					// Out-of-range scales are animated back and then fixed at the limit. With
					// mMaxZoom 3 and currentScale 4.5, fromScale is 1.5, the animation runs from
					// 1.5 to 1, and the value is set to 3. Below mMinZoom it animates from
					// currentScale up to mMinZoom.
					if (this.currentScale > imageViewTouch.mMaxZoom) {
						float fromScale = this.currentScale
								/ imageViewTouch.mMaxZoom;
						imageViewTouch.zoomToNoCenterWithAni(fromScale, 1f,
								this.currentMiddleX, this.currentMiddleY);
						this.currentScale = imageViewTouch.mMaxZoom;
						imageViewTouch.zoomToNoCenterValue(this.currentScale,
								this.currentMiddleX, this.currentMiddleY);
					} else if (this.currentScale < imageViewTouch.mMinZoom) {
						imageViewTouch.zoomToNoCenterWithAni(this.currentScale,
								imageViewTouch.mMinZoom, this.currentMiddleX,
								this.currentMiddleY);
						this.currentScale = imageViewTouch.mMinZoom;
						imageViewTouch.zoomToNoCenterValue(this.currentScale,
								this.currentMiddleX, this.currentMiddleY);
					} else {
						imageViewTouch.zoomToNoCenter(this.currentScale,
								this.currentMiddleX, this.currentMiddleY);
					}

					imageViewTouch.center(true, true);
					// mOnScale stays set for 300 ms so the last touches of the pinch are not read
					// as a pan or a page swipe.
					view.postDelayed(new Runnable() {

						@Override
						public void run() {
							mOnScale = false;
						}

					}, 300);

				}
			}
		}
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			// 上下左右还可以移动
			boolean canTouch = mOnScale;

			if (canTouch) {
				return true;
			} else if (mPaused) {
				return false;
			}

			final View view = getCurrentImageView();
			if (view instanceof ImageViewTouch) {
				ImageViewTouch imageView = (ImageViewTouch) view;
				// Scroll distances are old position minus new, so they are negated to move the
				// image with the finger; center then pulls it back inside the view edges.
				imageView.panBy(-distanceX, -distanceY);
				imageView.center(true, true);
				imageView.center(true, true);
			}

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Both branches call a method that finishes the activity, so a confirmed single tap
			// closes the viewer.
			if (mControlsShow) {
				hideControls();
			} else {
				updateZoomButtonsEnabled();
				showControls();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mPaused) {
				return false;
			}

			final View view = getCurrentImageView();
			if (view instanceof ImageViewTouch) {
				ImageViewTouch imageView = (ImageViewTouch) view;

				// With mBaseZoom under 1, a double tap toggles between scale 1 and 3 at the tapped
				// point, splitting at 2. Otherwise it toggles between mMinZoom and mMaxZoom around
				// their midpoint, e.g. with 1 and 3 a scale above 2 zooms out to 1.
				if (imageView.mBaseZoom < 1.0f) {
					if (imageView.getScale() > 2.0f) {
						imageView.zoomTo(1.0f);
					} else {
						imageView.zoomToPoint(3.0f, e.getX(), e.getY());
					}
				} else {
					if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2f) {
						imageView.zoomTo(imageView.mMinZoom);
					} else {
						imageView.zoomToPoint(imageView.mMaxZoom, e.getX(),
								e.getY());
					}
				}
				updateZoomButtonsEnabled();
			}

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// The dialog's copy button is relabelled as save and routed to onClick, which saves
			// the current photo and cancels the dialog.
			View layout = LayoutInflater.from(ScanImageSingleActivity.this)
					.inflate(R.layout.view_alert_copy, null);
			Button btnCopy = (Button) layout.findViewById(R.id.btn_copy);
			btnCopy.setText(R.string.btn_save);
			btnCopy.setOnClickListener(ScanImageSingleActivity.this);
			alertCopy = new Dialog(ScanImageSingleActivity.this, R.style.dialog);
			alertCopy.setContentView(layout);
			alertCopy.show();
		}

		@Override
		public boolean onUp(MotionEvent e) {
			return super.onUp(e);
		}
	}

	/** Called when the activity is finally destroyed. */
	@Override
	protected void onDestroy() {
		getCurrentImageView();
		// Shared bitmap cache cleanup runs before the activity is torn down.
		BitmapCleaner.clear();
		super.onDestroy();
	}

	/**
	 * Gets the current ImageViewTouch object. This is done by looking up the
	 * current item view of the ViewPager.
	 */
	final View getCurrentImageView() {
		// Looks up the page view for the pager's current item; null if that position has no
		// instantiated view.
		return mPagerAdapter.views.get(mViewPager.getCurrentItem());
	}

	// save img
	public void saveImg(final String url) {
		// Saving runs off the UI thread; the handler passed along was created with the activity,
		// on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				BitmapUtils.saveImage(url, ScanImageSingleActivity.this, handler);
			}
		}).start();

	}

	Handler handler = new Handler();

	public static int px2dip(float pxValue) {
		final float scale = FieldSizeConfig.getInstance().dpi > 0.0F ? FieldSizeConfig
				.getInstance().dpi / 160.0F
				: FieldSizeConfig.getInstance().density;
		// Scale is dpi over 160 when dpi is known, else density; one pixel is subtracted before
		// dividing, e.g. dpi 320 gives scale 2 and 81 px gives 40.
		final int px = (int) ((pxValue - 1.0f) / scale);
		return px;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect: {
			String url;
			try {
				// If the current photo or its image cannot be read, the exception is printed and
				// an empty url is still passed to saveImg.
				url = photos.get(mViewPager.getCurrentItem()).image.url;
			} catch (Exception e) {
				e.printStackTrace();
				url = "";
			}
			saveImg(url);
			break;
		}
		case R.id.btn_copy:
			try {
				saveImg(photos.get(mViewPager.getCurrentItem()).image.url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The dialog is cancelled and dropped so a later long press builds a fresh one.
			if (alertCopy != null) {
				alertCopy.cancel();
				alertCopy = null;
			}

			break;
		default:
			break;
		}

	}
}
