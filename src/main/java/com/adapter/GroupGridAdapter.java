/*
 * Backs a grid of groups from a list the caller holds by reference. getCount and getItem read that
 * list directly, so the caller must call notifyDataSetChanged after changing it. getView reuses
 * recycled cells through a ViewHolder kept in each cell's tag, then refills title and logo from
 * the group at that position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.topic.Group;

import java.util.List;

/**
 * One grid cell per group: logo and title. A cell is shown selected while its group's isSelected
 * is set.
 */
public class GroupGridAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, not copied; item ids are simply the positions.
	 */
	private List<Group> groups;
	private LayoutInflater inflater;

	public GroupGridAdapter(Context context, List<Group> groups) {
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView logo;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group_grid, parent, false);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.img_header);
			holder.title = (TextView) convertView.findViewById(R.id.text_group_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Group group = groups.get(position);
		holder.title.setText(group.title);
		// The logo load is skipped until the image loader reports it is initialised;
		// image_no_gray_158 is the drawable passed along with the url.
		if (ImageLoaderHelper.isInited()) {
			ImageLoaderHelper.displayImage(group.logo.getUrl(), holder.logo, R.drawable.image_no_gray_158);
		}
		// Set on every bind rather than only at creation, so a recycled cell never keeps the
		// previous group's selection.
		convertView.setSelected(group.isSelected);
		return convertView;
	}
}
