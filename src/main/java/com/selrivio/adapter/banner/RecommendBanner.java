/*
 * Builds a four-page recommendation banner that always loops: initView sizes the pager, inflates
 * four pages with image and loading views, sets up the ImageDownloader and wires the adapter and
 * listeners. showRecommends then builds a sized poster URL per recommend and loads it with its
 * loading view; positions wrap onto the pages by modulo.
 */
package com.selrivio.adapter.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.topic.Recommend;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.view.SquareChildViewPager;
import com.selrivio.view.MyImageView;
import com.selrivio.view.SecStatesBar;

import java.util.List;

public class RecommendBanner implements ViewPager.OnPageChangeListener {
	private SquareChildViewPager viewPager;
	private ImageDownloader imageLoader = null;
	private Context context;
	/**
	 * Fixed at four pages, matching the four dot views, the four image ids and the modulus in
	 * onPageSelected.
	 */
	private int pageCount = 4;
	private View[] pages;
	/**
	 * Sized when the object is built; this works because pageCount is declared above and already
	 * holds 4.
	 */
	private MyImageView[] images = new MyImageView[pageCount];
	private View[] loadingViews = new View[pageCount];
	private SecStatesBar pointBar;
	private float aspectRatio;
	private int currentIndex = 0;

	public RecommendBanner(Context context, float aspectRatio) {
		this.context = context;
		this.aspectRatio = aspectRatio;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 显示推荐
	 * 
	 * @param recommends
	 *            推荐列表
	 */
	public void showRecommends(List<Recommend> recommends) {
		// 根据屏幕宽度计算高度，宽度全部填满屏幕，高度根据宽度经过一定比例计算
		int width = FieldSizeConfig.getInstance().width;
		// E.g. width 720 and aspectRatio 0.4 give a height of 288; the same size is used for the
		// URL and the load.
		int height = (int) (width * aspectRatio);
		// 最多显示4个推荐
		for (int i = 0; i < recommends.size() && i != pageCount; i++) {
			Recommend recommend = recommends.get(i);
			if (recommend == null) {
				recommend = new Recommend();
			}
			// 获取推荐图片，宽度全部填满屏幕，高度根据屏幕宽度经过一定比例计算
			String url = ImageUrlUtil.getImageUrl(width, height,
					recommend.object.poster);
			MyImageView imageView = images[i];
			imageView.param1 = recommends.get(i);
			View loadingView = loadingViews[i];
			// Requires initView first, which creates imageLoader; the loading view of the same
			// page is passed along with the size.
			imageLoader.displayWithPlaceholder(imageView, url,
					width, height, 2, 0, loadingView);
		}
	}

	public void setOnSingleTouchListener(
			SquareChildViewPager.OnSingleTouchListener onSingleTouchListener) {
		// Before initView viewPager is null, so the listener is dropped.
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
	protected void initView(Context context, View view) {
		viewPager = (SquareChildViewPager) view.findViewById(R.id.viewPager);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 图片加载工具
		imageLoader = new ImageDownloader(context);
		// 计算高度
		ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
		int aspectHeight = (int) (aspectRatio * FieldSizeConfig.getInstance().width);
		layoutParams.height = aspectHeight;
		viewPager.setLayoutParams(layoutParams);
		pages = new View[pageCount];
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		int[] ids = new int[] { R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4 };
		for (int i = 0; i < pages.length; i++) {
			// 设置推荐显示页面布局
			View view_t = inflater.inflate(R.layout.img_viewpager, null);
			MyImageView imageResView = (MyImageView) view_t
					.findViewById(R.id.img_res);
			// All pages inflate the same layout, so each image view is given its own id to keep
			// the four apart.
			imageResView.setId(ids[i]);
			View loadingView = view_t.findViewById(R.id.img_loading);
			images[i] = imageResView;
			loadingViews[i] = loadingView;
			pages[i] = view_t;
		}
		// 获取状态栏
		ImageView[] pointViews = new ImageView[] {
				(ImageView) view.findViewById(R.id.img_point1),
				(ImageView) view.findViewById(R.id.img_point2),
				(ImageView) view.findViewById(R.id.img_point3),
				(ImageView) view.findViewById(R.id.img_point4) };
		// Unlike ImageBanner, the dot bar also gets the text_info view and no page count.
		pointBar = new SecStatesBar((TextView) view.findViewById(R.id.text_info),
				pointViews);

		viewPager.setAdapter(new RecommendBannerAdapter());
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new RecommendBannerTouchListener(this));
		// 从较大的位置开始，以便可以向两边循环滑动
		viewPager.setCurrentItem(400);
	}

	/**
	 * Same fixed-duration Scroller as in ImageBanner: the requested duration is replaced by the
	 * field, 200 ms by default.
	 */
	class BannerScroller extends Scroller {

		private int duration = 200;

		public BannerScroller(Context context) {
			super(context);

		}

		public BannerScroller(Context context, Interpolator interpolator) {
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
		// The modulus 4 must match pageCount; position 400 gives index 0, so the banner opens on
		// the first page.
		pointBar.setSelected(arg0 % 4);
		currentIndex = arg0 % 4;
	}

	/**
	 * 推荐banner适配器
	 * 
	 */
	public class RecommendBannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always endless, so the banner loops even with fewer than four recommends loaded.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * Pages are reused by modulo; with four pages positions 3, 7 and 403 all share pages[3].
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages[position % pages.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages[position % pages.length], 0);
			MyImageView imageView = (MyImageView) container
					.findViewById(R.id.img_res);
			return pages[position % pages.length];
		}
	}
}
