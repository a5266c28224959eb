/*
 * Shows the user's joined groups as a grid, packing four Join entries into each list row. getCount
 * rounds the number of joins up to whole rows. getView reuses a holder of four cells and calls
 * bindRow, which maps the row position to four consecutive list indexes. bindRow hides every cell,
 * then fills only the cells that have a join, sizing each thumbnail to a square itemSize. A cell
 * loads its group logo through ImageDownloader with its own loading view, or shows a placeholder
 * when the URL is empty. The adapter is also the cells' click listener and opens GroupDetail with
 * the cell's Group.
 */
package com.selrivio.adapter3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.GroupDetail;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.net.BitmapUtils;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.topic.Group;
import com.selrivio.model.topic.Join;

import java.util.List;

public class JoinGridAdapter extends BaseAdapter implements View.OnClickListener {
	private ImageDownloader imageLoader = null;
	private Context context;
	private List<Join> joins;
	private LayoutInflater inflater;
	private int layoutId;
	/**
	 * Side length in pixels of each square thumbnail, fixed at construction.
	 */
	private int itemSize;
	public JoinGridAdapter(Context context, List<Join> joins, int res) {
		this.context = context;
		this.joins = joins;
		this.layoutId = res;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_no_gray_158);
		imageLoader.setErrorResId(R.drawable.image_no_gray_158);
		// Example: a screen width of 1080 with a 10-pixel border gives (1080 - 50) / 4 = 257,
		// because integer division drops the .5.
		int border=context.getResources().getDimensionPixelOffset(R.dimen.normal_dimen_border);
		// four items per row with five borders around them
		itemSize = (FieldSizeConfig.getInstance().width-border*5) / 4;
	}

	public int getCount() {
		// Ceiling division: 9 joins give 2 + 1 = 3 rows, 8 give exactly 2, and 0 give none.
		return joins.size() / 4 + (joins.size() % 4 == 0 ? 0 : 1);
	}

	public Object getItem(int position) {
		return joins.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		JoinViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new JoinViewHolder();
			convertView.setTag(holder);
			holder.row1 = convertView.findViewById(R.id.line1);
			holder.row2 = convertView.findViewById(R.id.line2);
			holder.row3 = convertView.findViewById(R.id.line3);
			holder.row4 = convertView.findViewById(R.id.line4);

			holder.thumb1 = (ImageView) convertView.findViewById(R.id.img_1);
			holder.thumb2 = (ImageView) convertView.findViewById(R.id.img_2);
			holder.thumb3 = (ImageView) convertView.findViewById(R.id.img_3);
			holder.thumb4 = (ImageView) convertView.findViewById(R.id.img_4);

			holder.loading1 = convertView.findViewById(R.id.loading1);
			holder.loading2 = convertView.findViewById(R.id.loading2);
			holder.loading3 = convertView.findViewById(R.id.loading3);
			holder.loading4 = convertView.findViewById(R.id.loading4);

			holder.title1 = (TextView) convertView.findViewById(R.id.text_1);
			holder.title2 = (TextView) convertView.findViewById(R.id.text_2);
			holder.title3 = (TextView) convertView.findViewById(R.id.text_3);
			holder.title4 = (TextView) convertView.findViewById(R.id.text_4);
			// Listeners are attached once per inflated row; each cell's tag is refreshed in
			// bindRow, so a click always reads the group currently bound to it.
			holder.row1.setOnClickListener(this);
			holder.row2.setOnClickListener(this);
			holder.row3.setOnClickListener(this);
			holder.row4.setOnClickListener(this);
		} else {
			holder = (JoinViewHolder) convertView.getTag();
		}
			// Any exception thrown while binding is printed and swallowed, and the row is returned
			// as far as it got bound.
			try {
				bindRow(holder, position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return convertView;
	}

	/**
	 * Overwrites the view's existing layout params in place; if they are null, the resulting
	 * exception is caught and printed.
	 */
	public void setViewSize(ImageView imgView, int width, int height) {
		try {
			android.view.ViewGroup.LayoutParams p = imgView.getLayoutParams();
			p.width = width;
			p.height = height;
			imgView.setLayoutParams(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void bindRow(JoinViewHolder holder, int position) {
		// Row position p covers joins 4p to 4p+3, e.g. position 2 covers indexes 8 to 11.
		int index1 = position * 4;
		int index2 = index1 + 1;
		int index3 = index1 + 2;
		int index4 = index1 + 3;
		
		int count=joins.size();
		
		// All four cells start hidden so a recycled row shows nothing stale. INVISIBLE keeps their
		// space, which keeps the cells in a short last row at full width.
		holder.row1.setVisibility(View.INVISIBLE);
		holder.row2.setVisibility(View.INVISIBLE);
		holder.row3.setVisibility(View.INVISIBLE);
		holder.row4.setVisibility(View.INVISIBLE);
		
		if (index1 < count) {
			Join join =  joins.get(index1);
			// onClick reads this tag to find which group was tapped.
			holder.row1.setTag(join.group);
			holder.row1.setVisibility(View.VISIBLE);
			holder.title1.setText(join.group.title);
			String imgUrl = join.group.logo.url;
			setViewSize(holder.thumb1, itemSize, itemSize);
			// An empty logo URL gets the gray placeholder sized to itemSize; any other URL is
			// loaded asynchronously, with loading1 passed as the cell's loading view.
			if (imgUrl.equals("")) {
				holder.thumb1.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.thumb1, itemSize, itemSize);
			} else {
				imageLoader.displayWithPlaceholder(holder.thumb1, imgUrl,
						itemSize, itemSize, 0, 0, holder.loading1);
			}
			
		} 
		if (index2 < count) {
			Join join =  joins.get(index2);
			holder.row2.setTag(join.group);
			holder.row2.setVisibility(View.VISIBLE);
			holder.title2.setText(join.group.title);
			setViewSize(holder.thumb2, itemSize, itemSize);
			String imgUrl = join.group.logo.url;
			if (imgUrl.equals("")) {
				holder.thumb2.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.thumb2, itemSize, itemSize);
			} else {
				imageLoader.displayWithPlaceholder(holder.thumb2, imgUrl,
						itemSize, itemSize, 0, 0, holder.loading2);
			}
		} 
		if (index3 < count) {
			Join join =  joins.get(index3);
			holder.row3.setTag(join.group);
			holder.row3.setVisibility(View.VISIBLE);
			setViewSize(holder.thumb3, itemSize, itemSize);
			holder.title3.setText(join.group.title);
			String imgUrl = join.group.logo.url;
			if (imgUrl.equals("")) {
				holder.thumb3.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.thumb3, itemSize, itemSize);
			} else {
				imageLoader.displayWithPlaceholder(holder.thumb3, imgUrl,
						itemSize, itemSize, 0, 0, holder.loading3);
			}
		}
		if (index4 < count) {
			Join join =  joins.get(index4);
			holder.row4.setTag(join.group);
			holder.row4.setVisibility(View.VISIBLE);
			setViewSize(holder.thumb4, itemSize, itemSize);
			holder.title4.setText(join.group.title);
			String imgUrl = join.group.logo.url;
			if (imgUrl.equals("")) {
				holder.thumb4.setImageResource(R.drawable.image_no_gray_158);
				BitmapUtils.setImageSize(holder.thumb4, itemSize, itemSize);
			} else {
				imageLoader.displayWithPlaceholder(holder.thumb4, imgUrl,
						itemSize, itemSize, 0, 0, holder.loading4);
			}
		}
	}

	/**
	 * The four cell ids share one branch. Each reads the Group that bindRow stored in the tag and
	 * passes it to GroupDetail as the Serializable extra "group".
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line1:
		case R.id.line2:
		case R.id.line4:
		case R.id.line3:
			Group g = (Group) v.getTag();
			Intent intent = new Intent(context,
					GroupDetail.class);
			Bundle extras = new Bundle();
			extras.putSerializable("group", g);
			intent.putExtras(extras);
			context.startActivity(intent);
			break;

		}
	}

	static class JoinViewHolder {
		View row1;
		View row2;
		View row3;
		View row4;
		ImageView thumb1;
		ImageView thumb2;
		ImageView thumb3;
		ImageView thumb4;

		View loading1;
		View loading2;
		View loading3;
		View loading4;

		TextView title1;
		TextView title2;
		TextView title3;
		TextView title4;
	}
}
