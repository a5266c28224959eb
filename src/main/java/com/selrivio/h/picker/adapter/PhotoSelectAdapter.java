/*
 * Backs a three-column photo grid where each cell shows a square thumbnail and a check icon for
 * the photo's selected flag. The public container field must hold the views of photos already
 * chosen before cells are drawn, and getView marks any photo whose absolute path matches one of
 * them as selected. refreshCheckState redraws the icon of one visible cell after a caller changes
 * that photo's flag, without rebinding the grid.
 */
package com.selrivio.h.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrivio.R;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.h.picker.target.ImageViewTarget;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.imageloader.StringCache;
import com.selrivio.view.ImgPhotoInfo;

import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<PhotoInfo> photos;
	public int itemSize;
	public LinearLayout container;
	private PhotoHolder holder;
	private GridView gridView;

	public class PhotoHolder {
		public ImageView imageView;
		public ImageView checkIcon;
	}
	
	/**
	 * The context must be an Activity, since the screen width is read through its window manager.
	 */
	public PhotoSelectAdapter(Context context, List<PhotoInfo> photos, GridView gridView) {

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Cells are a third of the screen width, e.g. a 1080-pixel-wide screen gives 360-pixel
		// squares.
		itemSize = metrics.widthPixels / 3;
		
		inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.gridView = gridView;
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return this.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void refreshCheckState(int index) {
		
		int visiblePos = gridView.getFirstVisiblePosition();
		// The grid only has child views for on-screen cells, so index must be visible; with first
		// visible position 9, index 11 maps to child 2.
		int offset = index - visiblePos;

		View view = gridView.getChildAt(offset);
		PhotoHolder photoHolder = (PhotoHolder) view.getTag();

		if (photos.get(index).isSelected()) {
			photoHolder.checkIcon.setImageResource(R.drawable.icon_hook_small_s);
		} else {
			photoHolder.checkIcon.setImageResource(R.drawable.icon_hook_small);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new PhotoHolder();
			convertView = inflater.inflate(R.layout.item_selectphoto, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.selectImage);
			
			convertView.setTag(holder);
		} else {
			holder = (PhotoHolder) convertView.getTag();
		}
		
		// Every child of container is cast to ImgPhotoInfo, and a match only ever sets the flag to
		// true, so a matched photo stays selected across rebinds.
		int count = container.getChildCount();
		
		// Mark the photo as selected if it is already shown in the container.
		for (int i = 0; i < count; i++) {
			PhotoInfo photoinfo = photos.get(position);
			ImgPhotoInfo img = (ImgPhotoInfo) container.getChildAt(i);

			 if (photoinfo.getPathAbsolute().equals(img.photoInfo.getPathAbsolute())) {
				 photos.get(position).setSelected(true);
				 break;
			 }
		}
		
		if (photos.get(position).isSelected()) {
			holder.checkIcon.setImageResource(R.drawable.icon_hook_small_s);
		} else {
			holder.checkIcon.setImageResource(R.drawable.icon_hook_small);
		}
		
		// Setting the image params to itemSize makes each cell square whatever size the layout
		// declares.
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		holder.imageView.setLayoutParams(params);
		
		PhotoInfo p = photos.get(position);
		if (p != null) {
				ImageLoaderHelper.displayImage(StringCache.get(p.getImageId(), p.getPathFile()), new ImageViewTarget(holder.imageView, p.getPathAbsolute()),
						R.drawable.icon_reply_pic);

		}
		return convertView;
	}
	
}
