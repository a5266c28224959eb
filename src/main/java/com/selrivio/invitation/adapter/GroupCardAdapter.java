/*
 * Binds one card per Join, showing the group's logo, title and intro in a caller-supplied layout
 * whose view ids arrive in viewIds. In edit mode each card also shows a delete button whose clicks
 * go to the hosting context, which must implement View.OnClickListener. A nested PagerAdapter
 * pages through a fixed list of views.
 */
package com.selrivio.invitation.adapter;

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
import com.selrivio.model.topic.Join;
import com.selrivio.view.MyButton;

import java.util.List;

// 小组 adapter
public class GroupCardAdapter extends BaseAdapter {

	private static String logTag = "InvitationItemAdapter";
	private static final boolean debug = DebugState.monitorEnabled;

	static class GroupCardHolder {
		ImageView logo;
		TextView title;
		TextView intro;
		TextView headerText;
		MyButton deleteButton;
	}

	/**
	 * Pager over a fixed list of views; each page is added to and removed from the container by
	 * position, and the view itself serves as the page key.
	 */
	public class ViewListPagerAdapter extends PagerAdapter {
		private List<View> pages;

		public ViewListPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserts at index 0 and returns the same view, so the identity check in
			// isViewFromObject matches it.
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();// 实际的page数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private LayoutInflater inflater;

	private ImageDownloader imageLoader = null;

	private Context context;

	private List<Join> joins = null;

	private int layoutRes;

	/**
	 * Ids of the logo, title and intro views, read in that order in getView.
	 */
	private int[] viewIds;

	private int imageSize;
	/**
	 * Set by callers; it takes effect on each row's next getView.
	 */
	public boolean editMode = false;

	public GroupCardAdapter(Context context, List<Join> joins, int layoutRes,
			int[] viewIds) {
		this.context = context;
		this.joins = joins;
		this.layoutRes = layoutRes;
		this.viewIds = viewIds;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageSize = this.context.getResources().getDimensionPixelOffset(
				R.dimen.img_group_header_normal);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
	}

	@Override
	public int getCount() {
		return joins.size();
	}

	@Override
	public Object getItem(int index) {
		return joins.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recomputes the logo size if the constructor produced a value below 1.
		if (imageSize < 1) {
			imageSize = this.context.getResources().getDimensionPixelOffset(
					R.dimen.img_group_header_normal);
		}
		GroupCardHolder row = null;

		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			row = new GroupCardHolder();
			row.logo = (ImageView) convertView.findViewById(viewIds[0]);
			row.title = (TextView) convertView.findViewById(viewIds[1]);
			row.intro = (TextView) convertView.findViewById(viewIds[2]);
			// The delete button is found by a fixed id rather than through viewIds, so every
			// layout passed in must contain it.
			row.deleteButton = (MyButton) convertView
					.findViewById(R.id.btn_del_long);
			convertView.setTag(row);
		} else {
			row = (GroupCardHolder) convertView.getTag();
		}

		Join group = joins.get(position);
		imageLoader.displaySimple(row.logo, group.getGroup().getLogo()
				.getUrl(), imageSize, imageSize, 1);
		row.title.setText(group.getGroup().getTitle());
		row.intro.setText(group.getGroup().getIntro());
		// Set on every bind so a recycled row also leaves edit mode.
		row.deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		if (editMode) {
			// Stored one-based: the first card carries position 1.
			row.deleteButton.position = position + 1;
			row.deleteButton.setOnClickListener((View.OnClickListener) context);
		}

		return convertView;
	}

}
