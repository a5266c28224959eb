/*
 * Binds each found Star to a row inflated from the caller's layout, which must contain text_name,
 * text_info and img_header. Views are looked up with findViewById on each bind instead of being
 * cached. The star list is shared with the caller, who replaces its contents and then calls
 * notifyDataSetChanged.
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
import com.selrivio.model.star.Star;

import java.util.List;

/**
 * Star search results: avatar, names and intro. Each row's tag is its Star, which the screen's
 * item click reads.
 */
public class StarSearchAdapter extends BaseAdapter {

	private List<Star> stars;
	private int layoutId;
	private LayoutInflater inflater;

	public StarSearchAdapter(Context context, List<Star> stars, int layoutId) {
		this.stars = stars;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return stars.size();
	}

	@Override
	public Object getItem(int position) {
		return stars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only new rows are inflated; a recycled row keeps its views and is refilled below.
			convertView = inflater.inflate(layoutId, parent, false);
		}
		Star star = stars.get(position);
		((TextView) convertView.findViewById(R.id.text_name)).setText(star.names);
		((TextView) convertView.findViewById(R.id.text_info)).setText(star.intro);
		if (ImageLoaderHelper.isInited()) {
			// The avatar goes through displayRounded with the value 360 and the account icon
			// drawable, and is skipped until the image loader is initialised.
			ImageLoaderHelper.displayRounded(star.avatar.getUrl(),
					(ImageView) convertView.findViewById(R.id.img_header), R.drawable.icon_menu_account_n, 360);
		}
		// Replaced on every bind, so a recycled row's tag always names the star it now shows.
		convertView.setTag(star);
		return convertView;
	}
}
