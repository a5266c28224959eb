/*
 * Binds a list of key-value maps to rows of a layout the caller supplies. fromKeys and toIds are
 * read by position: index 0 pairs an image URL with an ImageView, and indexes 1 and 2 pair strings
 * with two TextViews. Both arrays therefore need at least three entries, and the map values under
 * those keys must be Strings or null. Images load through an ImageDownloader set up in the
 * constructor. A nested pager adapter serves a fixed list of banner views.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;
import java.util.Map;

public class MapListAdapter extends BaseAdapter {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	private ImageDownloader imageLoader = null;
	// 上下文
	private Context context;
	// 列表数据
	private List<Map<String, Object>> data;

	private LayoutInflater inflater;
	// 列表项布局
	private int layoutRes;

	private String[] fromKeys;
	// 列表项中的组件
	private int[] toIds;

	private int imageSize;

	public MapListAdapter(Context context, List<Map<String, Object>> data,
			int layoutRes, String[] fromKeys, int[] toIds) {
		super();
		this.context = context;
		this.data = data;
		this.layoutRes = layoutRes;
		this.fromKeys = fromKeys;
		this.toIds = toIds;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = new ImageDownloader(this.context);
		// 设置默认显示图片的大小和显示效果
		imageSize = this.context.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);


		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The switch has only a default branch, so every position takes the same path.
		switch (position) {
		default:
			// A size below 1 pixel is reloaded from the resource before it is used as both the
			// width and the height of the image request.
			if (imageSize < 1) {
				imageSize = context
						.getResources()
						.getDimensionPixelOffset(
								R.dimen.img_group_header_normal);
			}

			MapItemViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater
						.inflate(this.layoutRes, parent, false);

				viewHolder = new MapItemViewHolder();
				// toIds[0] must name an ImageView, and toIds[1] and toIds[2] must name TextViews,
				// or these casts throw.
				viewHolder.icon = (ImageView) convertView
						.findViewById(this.toIds[0]);

				viewHolder.subtitle = (TextView) convertView
						.findViewById(this.toIds[1]);

				viewHolder.extra = (TextView) convertView
						.findViewById(this.toIds[2]);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MapItemViewHolder) convertView.getTag();
			}

			// Values are looked up by fromKeys; a missing key yields null, which is passed on as
			// the URL or the text.
			Map<String, Object> temp = this.data.get(position);

			imageLoader.displaySimple(viewHolder.icon,
					(String) temp.get(fromKeys[0]), imageSize, imageSize,
					1);

			viewHolder.subtitle.setText((String) temp.get(this.fromKeys[1]));

			viewHolder.extra.setText((String) temp.get(this.fromKeys[2]));
			break;
		}

		return convertView;
	}

	/**
	 * The pages of this pager adapter are the views themselves, so the object instantiateItem
	 * returns is the view and isViewFromObject is an identity check.
	 */
	public class BannerPagerAdapter extends PagerAdapter {

		private List<View> pages;

		public BannerPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Adds the page at child index 0 and returns that same view as the page's key object.
			container.addView(pages.get(position), 0);
			return this.pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	static class MapItemViewHolder {
		ImageView icon;
		TextView label;
		TextView subtitle;
		TextView extra;
	}
}
