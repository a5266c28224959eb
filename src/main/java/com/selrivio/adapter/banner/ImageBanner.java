/*
 * Builds a looping image banner: initView sizes the pager from aspectRatio and the configured
 * width, inflates pageCount pages and wires the adapter and listeners, after which showImages
 * loads URLs into those pages. With four or more pages the adapter count is effectively endless
 * and positions wrap onto the page array by modulo; onPageSelected keeps currentIndex and the dot
 * bar in step.
 */
package com.selrivio.adapter.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.image.Image;
import com.selrivio.view.SquareChildViewPager;
import com.selrivio.view.MyImageView;
import com.selrivio.view.SecStatesBar;

import java.util.List;

public class ImageBanner implements ViewPager.OnPageChangeListener {
	private SquareChildViewPager viewPager;
	private Context context;
	private float aspectRatio;
	private int pageCount;
	private View[] pages;
	private MyImageView[] images;
	private SecStatesBar pointBar;
	private LinearLayout pointLayout;
	/**
	 * Index into pages of the selected page, always below pageCount; 0 until a page is selected.
	 */
	private int currentIndex = 0;

	/**
	 * pageCount sets how many pages initView builds and the modulus used in onPageSelected.
	 */
	public ImageBanner(Context context, float aspectRatio, int pageCount) {
		this.context = context;
		this.aspectRatio = aspectRatio;
		this.pageCount = pageCount;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 显示图片
	 * 
	 * @param images
	 *            图片列表
	 */
	public void showImages(List<Image> images) {
		// 最多显示pageCount张图片
		for (int i = 0; i < images.size() && i != pageCount; i++) {
			// Works only after initView, which creates the images array; a shorter list leaves the
			// remaining pages without an image.
			Image image = images.get(i);
			MyImageView imageView = this.images[i];
			imageView.param1 = images.get(i);
			Log.e("url_banner", image.getUrl());
			ImageLoaderHelper.displayImage(image.getUrl(), imageView,
					LuApplication.getBackgroundColor());
		}
	}

	public void setOnSingleTouchListener(
			SquareChildViewPager.OnSingleTouchListener onSingleTouchListener) {
		// Before initView viewPager is null and the listener is dropped.
		if (viewPager != null) {
			viewPager.setOnSingleTouchListener(onSingleTouchListener);
		}
	}

	/**
	 * 初始化banner
	 * 
	 * @param context
	 * @param view
	 *            视图，用于获取banner布局及其子View
	 */
	public void initView(Context context, View view) {
		viewPager = (SquareChildViewPager) view.findViewById(R.id.viewPager);
		LayoutInflater inflater = LayoutInflater.from(context);
		pointLayout = (LinearLayout) view.findViewById(R.id.ll_point);
		// 计算高度
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		// Height is aspectRatio times the configured width, e.g. 0.5 and 1080 give 540; the cast
		// truncates any fraction.
		int aspectHeight = (int) (aspectRatio * FieldSizeConfig.getInstance().width);
		layoutParams.height = aspectHeight;
		viewPager.setLayoutParams(layoutParams);
		pages = new View[pageCount];
		images = new MyImageView[pageCount];
		for (int i = 0; i < pages.length; i++) {
			// 设置推荐显示页面布局
			View view_t = inflater.inflate(R.layout.img_viewpager_sample, null);
			MyImageView imageResView = (MyImageView) view_t
					.findViewById(R.id.img_res);
			images[i] = imageResView;
			pages[i] = view_t;
		}
		viewPager.setAdapter(new ImageBannerAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new ImageBannerTouchListener(this));
		// 少于4页时不循环，否则从较大的位置开始以便循环滑动
		viewPager.setCurrentItem(pageCount < 4 ? 0 : 400);
		// A single page hides the dots and leaves pointBar null; otherwise SecStatesBar gets four
		// dot views and pageCount.
		if (pageCount == 1) {
			pointLayout.setVisibility(View.GONE);
		} else {
			pointLayout.setVisibility(View.VISIBLE);
			// 获取状态栏
			ImageView[] pointViews = new ImageView[] {
					(ImageView) view.findViewById(R.id.img_point1),
					(ImageView) view.findViewById(R.id.img_point2),
					(ImageView) view.findViewById(R.id.img_point3),
					(ImageView) view.findViewById(R.id.img_point4) };
			pointBar = new SecStatesBar(pointViews, pageCount);
		}
	}

	/**
	 * Scroller that ignores any duration it is asked for and always scrolls over its own duration
	 * field, 200 ms unless setDuration changes it.
	 */
	class ImageBannerScroller extends Scroller {

		private int duration = 200;

		public ImageBannerScroller(Context context) {
			super(context);

		}

		public ImageBannerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		public void setDuration(int d) {
			duration = d;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Modulo maps looping positions back: with 4 pages position 401 gives index 1 and the
		// start position 400 gives 0.
		currentIndex = arg0 % pageCount;
		pointBar.setSelected(arg0 % pageCount);
	}

	/**
	 * 图片banner适配器
	 * 
	 */
	public class ImageBannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Fewer than four pages report their real count; four or more report Integer.MAX_VALUE
			// so swiping never reaches an end in practice.
			return pageCount < 4 ? pageCount : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * Positions map onto the shared page views by modulo, so with 4 pages positions 2, 6 and
		 * 402 all add or remove pages[2].
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages[position % pages.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages[position % pages.length], 0);
			return pages[position % pages.length];
		}
	}
}
