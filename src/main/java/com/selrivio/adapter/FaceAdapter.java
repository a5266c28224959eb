/*
 * Adapts a list of Face entries to list rows. Each row shows a running number, the star's joined
 * names and tags, and a square avatar loaded through an ImageDownloader that is configured once in
 * the constructor. getView inflates the given layout only when no row is recycled and keeps the
 * looked-up views in a FaceViewHolder stored as the row's tag. The nested FacePagerAdapter
 * separately pages through a fixed list of views it is given.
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
import com.selrivio.activity.BeautyInfo;
import com.selrivio.model.star.Face;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;

import java.util.List;

public class FaceAdapter extends BaseAdapter {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	private Context context;
	private List<Face> faces;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;

	/**
	 * Avatar edge length in pixels, read from a dimension resource and used as both width and
	 * height of each avatar request.
	 */
	private int headerSize = 0;
	private int layoutRes;

	public FaceAdapter(Context context, List<Face> faces, int layoutRes) {
		super();
		this.context = context;
		this.faces = faces;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_116);
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// While the stored size is below one pixel, the dimension is read again from the resources
		// on each call.
		if (headerSize < 1) {
			headerSize = context.getResources().getDimensionPixelOffset(
					R.dimen.img_group_header_normal);
		}
		FaceViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the layout's root attributes are not resolved against
			// a parent.
			convertView = inflater.inflate(layoutRes, null);
			holder = new FaceViewHolder();
			holder.numView = (TextView) convertView.findViewById(R.id.text_no);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			holder.tagView = (TextView) convertView.findViewById(R.id.text_tag);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_header);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		Face face = faces.get(position);
		// The label is the position plus two, so the first row (position 0) reads "NO.2" and the
		// fifth reads "NO.6".
		holder.numView.setText("NO." + (position + 2));
		// Without a star, the name, tags and image are cleared, so a recycled row does not keep
		// what it showed before.
		if (face.star != null) {
			holder.nameView.setText(StringUtils.join(face.star.getNames()));
			holder.tagView.setText(BeautyInfo.joinTags(face.star.getTags()));
			// When a star is present, its avatar must be non-null, because its URL is read without
			// a check.
			imageLoader.displaySimple(holder.imageView, face.star.avatar.getUrl(), headerSize, headerSize, 2);
		} else {
			holder.nameView.setText("");
			holder.tagView.setText("");
			holder.imageView.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Non-static, so it is created through a FaceAdapter instance, as in adapter.new
	 * FacePagerAdapter(views). It reads no state of the outer adapter.
	 */
	public class FacePagerAdapter extends PagerAdapter {
		private List<View> views;

		public FacePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view instance that instantiateItem added for this position. The
			// list itself is not changed.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the page view at index 0 of the container and returns the view itself as the
			// page key, which isViewFromObject then matches by identity.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	static class FaceViewHolder {
		TextView numView;
		TextView nameView;
		TextView tagView;
		ImageView imageView;
	}

}
