/*
 * Feeds a list of photo folders to a list-style view, one row per folder showing a cover image,
 * the folder name and its photo count. getView inflates a row once, caches its three child views
 * in a FolderHolder stored as the view tag, and on recycled rows reads them back from the tag
 * before binding data.
 */
package com.selrivio.h.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.h.picker.model.PhotoFolder;
import com.selrivio.h.picker.target.ImageViewTarget;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.imageloader.StringCache;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<PhotoFolder> folders;
	/**
	 * Scratch reference reassigned on every getView call; it carries no state from one row to the
	 * next.
	 */
	private FolderHolder holder;
	
	public class FolderHolder {
		public ImageView cover;
		public TextView info;
		public TextView count;
	}
	
	public FolderAdapter(Context context, List<PhotoFolder> folders) {
		inflater = LayoutInflater.from(context);
		this.folders = folders;
	}

	public int getCount() {
		return folders.size();
	}

	public Object getItem(int position) {
		return this.folders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new FolderHolder();
			convertView = inflater.inflate(R.layout.item_photofolder, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.imageView);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.count = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (FolderHolder) convertView.getTag();
		}
		
		PhotoFolder pf = folders.get(position);
		ImageLoaderHelper.displayImage(StringCache.get(pf.getFolderId(), pf.getKey()),
						new ImageViewTarget(holder.cover, pf.getPath()), R.drawable.ic_lite);
		holder.info.setText(pf.getName());
		// Each folder's photo list must be non-null; a folder of 12 photos shows "(12", a unit
		// character and ")".
		holder.count.setText("(" + folders.get(position).getPhotos().size() + "张" + ")");
		return convertView;
	}
	
}
