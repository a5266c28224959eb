/*
 * Supplies square thumbnails for a list of photos, binding only the image of each cell. Rows are
 * inflated from the same layout as the selection grid, with the image view cached in a
 * ThumbnailHolder kept in the view tag, and each bind resizes the image and asks the image loader
 * to fill it.
 */
package com.selrivio.h.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.h.picker.model.PhotoInfo;
import com.selrivio.h.picker.target.ImageViewTarget;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.imageloader.StringCache;

import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<PhotoInfo> photos;
	public int itemSize;

	private ThumbnailHolder holder;
	
	public class ThumbnailHolder {
		public ImageView imageView;
	}
	
	public ThumbnailAdapter(Context context, List<PhotoInfo> photos) {
		
		inflater = LayoutInflater.from(context);
		this.photos = photos;
		
		// Cells are a quarter of the configured width, e.g. a width of 1080 gives 270-pixel
		// squares.
		itemSize = FieldSizeConfig.getInstance().width / 4;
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

	public void onPositionChanged(int position) {
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ThumbnailHolder();
			convertView = inflater.inflate(R.layout.item_selectphoto, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			
			convertView.setTag(holder);
		} else {
			holder = (ThumbnailHolder) convertView.getTag();
		}
		
		
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		holder.imageView.setLayoutParams(params);
		
		PhotoInfo p = photos.get(position);
		if (p != null) {
				// The load key comes from the image id and file path, the target carries the
				// absolute path, and the reply-picture drawable stands in until the image arrives.
				ImageLoaderHelper.displayImage(StringCache.get(p.getImageId(), p.getPathFile()), new ImageViewTarget(holder.imageView, p.getPathAbsolute()),
						R.drawable.icon_reply_pic);

		}
		return convertView;
	}
	
}
