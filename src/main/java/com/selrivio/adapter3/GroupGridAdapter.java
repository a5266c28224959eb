/*
 * Presents a list of Join entries as rows that each cover four consecutive entries, and each row
 * is either a category heading or a strip of up to four group tiles. getCount splits the list into
 * blocks of four. getItemViewType reads the type of a block's first entry to choose the heading or
 * tile layout, and getView inflates or reuses a holder before bindRow fills the tiles. Tapping a
 * tile returns its Group to the hosting YlActivity as a result and finishes it, or shows a toast
 * when the group has no title. The square tile edge is computed once in the constructor and used
 * for every logo.
 */
package com.selrivio.adapter3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Join;
import com.selrivio.view.YlActivity;

import java.util.List;

/**
 * 列出全部小组
 * 
 */
public class GroupGridAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Caches the four tile containers, titles, logo views and loading indicators of one row, so a
	 * reused view skips findViewById.
	 */
	static class GroupItemHolder {
		View line1;
		View line2;
		View line3;
		View line4;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		View loading1;
		View loading2;
		View loading3;
		View loading4;
	}

	/**
	 * Holder for the heading layout's single text view.
	 */
	static class TitleHolder {
		TextView titleText;
	}

	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;

	private Context context;

	/**
	 * Flat list read in blocks of four; the position the list passes in is a block index, not an
	 * entry index.
	 */
	private List<Join> joins;

	/**
	 * Pixel edge of each square logo, set once in the constructor.
	 */
	private int itemWidth;

	public GroupGridAdapter(Context context, List<Join> joins) {
		this.context = context;
		this.joins = joins;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_no_gray_158);
		imageLoader.setMaxRetries(R.drawable.image_no_gray_158);

		int padding = this.context.getResources().getDimensionPixelOffset(
				R.dimen.normal_dimen_border);
		// Four tiles share the screen width left after five border widths; e.g. width 1080 and
		// padding 20 gives (1080 - 100) / 4 = 245.
		itemWidth = (FieldSizeConfig.getInstance().width - padding * 5) / 4;
	}

	@Override
	public int getCount() {
		int size = 0;
		// Rounds up so a trailing partial block still gets a row: 8 entries give 2 rows, 9 give 3,
		// and an empty list gives 0.
		if (joins.size() % 4 == 0) {
			size = joins.size() / 4;
		} else {
			size = joins.size() / 4 + 1;
		}
		return size;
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
	public int getItemViewType(int position) {
		// The type of the block's first entry decides the row's layout: 0 is a heading and 1 is a
		// tile strip.
		return joins.get(position * 4).type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, so recycled views only come back to rows
		// of the same type and the tag casts in getView hold.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItemHolder row = null;
		TitleHolder title = null;

		int type = getItemViewType(position);
		// A fresh view is built with its holder stored as the tag; a recycled view already carries
		// the holder of the same type.
		if (convertView == null) {
			switch (type) {
			// 分类
			case 0:
				title = new TitleHolder();
				convertView = inflater.inflate(
						R.layout.item_topic_create_group_head, parent, false);
				title.titleText = (TextView) convertView
						.findViewById(R.id.order_id);
				convertView.setTag(title);
				break;
			// 小组
			case 1:
				convertView = inflater.inflate(R.layout.item_mygroup, parent,
						false);
				row = new GroupItemHolder();
				convertView.setTag(row);

				// line
				row.line1 = convertView.findViewById(R.id.line1);
				row.line2 = convertView.findViewById(R.id.line2);
				row.line3 = convertView.findViewById(R.id.line3);
				row.line4 = convertView.findViewById(R.id.line4);
				// img logo
				row.img1 = (ImageView) convertView.findViewById(R.id.img_1);
				row.img2 = (ImageView) convertView.findViewById(R.id.img_2);
				row.img3 = (ImageView) convertView.findViewById(R.id.img_3);
				row.img4 = (ImageView) convertView.findViewById(R.id.img_4);
				// loading
				row.loading1 = convertView.findViewById(R.id.loading1);
				row.loading2 = convertView.findViewById(R.id.loading2);
				row.loading3 = convertView.findViewById(R.id.loading3);
				row.loading4 = convertView.findViewById(R.id.loading4);
				// text
				row.text1 = (TextView) convertView.findViewById(R.id.text_1);
				row.text2 = (TextView) convertView.findViewById(R.id.text_2);
				row.text3 = (TextView) convertView.findViewById(R.id.text_3);
				row.text4 = (TextView) convertView.findViewById(R.id.text_4);
				// click
				row.line1.setOnClickListener(this);
				row.line2.setOnClickListener(this);
				row.line3.setOnClickListener(this);
				row.line4.setOnClickListener(this);
				break;
			}
		} else {
			switch (type) {
			case 0:
				title = (TitleHolder) convertView.getTag();
				break;
			case 1:
				row = (GroupItemHolder) convertView.getTag();
				break;
			}
		}

		// bind
		switch (type) {
		// 分类标题
		case 0:
			// Heading rows show the category name from the first entry of their block.
			title.titleText.setText(joins.get(position * 4).strType);
			break;
		// 显小组
		case 1:
			// Exceptions while binding are printed and swallowed, so a bad entry leaves that row
			// partly bound instead of stopping the list.
			try {
				bindRow(row, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return convertView;
	}

	/**
	 * Replaces the width and height in the view's current layout params; any failure, such as
	 * missing params, is printed and ignored.
	 */
	public void setImageSize(ImageView view, int width, int height) {
		try {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width;
			params.height = height;
			view.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the tiles of row position from entries position*4 through position*4+3; e.g. position
	 * 2 reads indices 8 to 11.
	 */
	public void bindRow(GroupItemHolder holder, int position) {
		// row = [position*4, position*4+1, position*4+2, position*4+3]
		int index1 = position * 4;
		int index2 = index1 + 1;
		int index3 = index1 + 2;
		int index4 = index1 + 3;

		Join group;
		// position * 4为数组的开始的index
		int topicCount = joins.size();

		// init row
		holder.line1.setVisibility(View.INVISIBLE);
		holder.line2.setVisibility(View.INVISIBLE);
		holder.line3.setVisibility(View.INVISIBLE);
		holder.line4.setVisibility(View.INVISIBLE);

		// All tiles were first hidden (INVISIBLE keeps their space), so a recycled row shows no
		// stale groups; a tile is shown only when its index exists, e.g. 10 entries leave the last
		// two tiles of row 2 hidden.
		if (index1 < topicCount) {
			group = joins.get(index1);

			// line
			holder.line1.setTag(group.group);
			// The Group stored here is what onClick reads back.
			holder.line1.setVisibility(View.VISIBLE);

			// text
			if (TextUtils.isEmpty(group.group.title)) {
				// Shown for an empty title; onClick applies the same empty-title test to refuse
				// the selection.
				holder.text1.setText("小组不存在");
			} else {
				holder.text1.setText(group.group.title);
			}

			// 加载frame
			String logo = group.group.logo.url;
			setImageSize(holder.img1, itemWidth, itemWidth);
			// An empty logo URL shows the grey placeholder without loading, and the loading view
			// is not passed in that case.
			if (logo.equals("")) {
				holder.img1.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.img1, itemWidth, itemWidth);
			} else {
				// Loads the logo at tile size and hands this tile's loading view to the
				// downloader.
				imageLoader.displayWithPlaceholder(holder.img1, logo, itemWidth,
						itemWidth, 0, 0, holder.loading1);
			}
		}

		if (index2 < topicCount) {
			group = joins.get(index2);

			// line
			holder.line2.setTag(group.group);
			holder.line2.setVisibility(View.VISIBLE);

			// text
			if (TextUtils.isEmpty(group.group.title)) {
				holder.text2.setText("小组不存在");
			} else {
				holder.text2.setText(group.group.title);
			}

			setImageSize(holder.img2, itemWidth, itemWidth);
			// 加载frame
			String logo = group.group.logo.url;
			if (logo.equals("")) {
				holder.img2.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.img2, itemWidth, itemWidth);
			} else {
				imageLoader.displayWithPlaceholder(holder.img2, logo, itemWidth,
						itemWidth, 0, 0, holder.loading2);
			}
		}

		if (index3 < topicCount) {
			group = joins.get(index3);

			// line
			holder.line3.setTag(group.group);
			holder.line3.setVisibility(View.VISIBLE);

			setImageSize(holder.img3, itemWidth, itemWidth);
			// text
			if (TextUtils.isEmpty(group.group.title)) {
				holder.text3.setText("小组不存在");
			} else {
				holder.text3.setText(group.group.title);
			}

			// 加载frame
			String logo = group.group.logo.url;
			if (logo.equals("")) {
				holder.img3.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.img3, itemWidth, itemWidth);
			} else {
				imageLoader.displayWithPlaceholder(holder.img3, logo, itemWidth,
						itemWidth, 0, 0, holder.loading3);
			}
		}

		if (index4 < topicCount) {
			group = joins.get(index4);

			// line
			holder.line4.setTag(group.group);
			holder.line4.setVisibility(View.VISIBLE);

			setImageSize(holder.img4, itemWidth, itemWidth);
			// text
			if (TextUtils.isEmpty(group.group.title)) {
				holder.text4.setText("小组不存在");
			} else {
				holder.text4.setText(group.group.title);
			}

			// 加载frame
			String logo = group.group.logo.url;
			if (logo.equals("")) {
				holder.img4.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.img4, itemWidth, itemWidth);
			} else {
				imageLoader.displayWithPlaceholder(holder.img4, logo, itemWidth,
						itemWidth, 0, 0, holder.loading4);
			}
		}
	}

	// group item click
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.line1:
		case R.id.line2:
		case R.id.line3:
		case R.id.line4:
			// Holds the Group that bindRow set on the tile.
			Group group = (Group) v.getTag();
			if (TextUtils.isEmpty(group.title)) {
				((YlActivity) context).showToast("小组不存在");
			} else {
				// Sends the group back as a Serializable extra under "group" with result code 4,
				// then closes the activity; context must be a YlActivity.
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("group", group);
				intent.putExtras(bundle);
				((YlActivity) context).setResult(4, intent);
				((YlActivity) context).finish();
			}
			break;
		}
	}
}
