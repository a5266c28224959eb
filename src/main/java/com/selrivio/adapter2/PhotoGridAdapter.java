/*
 * Shows a photo grid as rows of four tiles, each row being a map with keys "p1" to "p4", and opens
 * ScanImageActivity on the tapped photo. getView sizes the four image views once per inflated row
 * and tags each tile's row view with its Photo. Before loading a photo through the shared
 * ImageDownloader with a loading view, it writes the photo's index in the flat list as row * 4
 * plus the slot. onClick reads that tag and passes the index together with the whole photos list
 * to the activity, so the row maps must be built from photos in the same order.
 */
package com.selrivio.adapter2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrivio.R;
import com.selrivio.DebugState;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.net.ImageUrlUtil;
import com.selrivio.model.Photo;
import com.selrivio.view.scan.ScanImageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter implements OnClickListener {

	private int layoutId;
	/**
	 * Each map is one row holding up to four Photos under "p1" to "p4"; an absent key yields null
	 * and an empty tile.
	 */
	private List<Map<String, Photo>> items;
	private Context context;
	private LayoutInflater inflater;
	private String[] keys;
	private int[] ids;
	private ImageDownloader imageLoader = null;
	private int imageSize;
	/**
	 * The flat list handed to the viewer; the indexes written in getView point into it.
	 */
	private ArrayList<Photo> photos;

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	static class ViewHolder {
		ImageView image1, image2, image3, image4;
		ImageView loading1,loading2, loading3, loading4;
		View  row1, row2, row3, row4;
	}

	public PhotoGridAdapter(Context ctx,
							List<Map<String, Photo>> array, int resId, ArrayList<Photo> photos) {
		this.context = ctx;
		this.items = array;
		this.layoutId = resId;
		this.photos = photos;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(context);
		Resources res = context.getResources();
		int screenWidth = FieldSizeConfig.getInstance().width;
		imageSize = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left) * 2) / 4;
		imageSize -= res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2;
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_no_gray_158);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		// the screen width may not have been known when the adapter was created
		if(imageSize < 1){
			Resources res = context.getResources();
			int screenWidth = FieldSizeConfig.getInstance().width;
			imageSize = (screenWidth - res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_left) * 2) / 4;
			imageSize -= res.getDimensionPixelOffset(R.dimen.beauty_info_group_margin_img) * 2;
		}
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.image1 = (ImageView) convertView.findViewById(R.id.img_1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.img_2);
			holder.image3 = (ImageView) convertView.findViewById(R.id.img_3);
			holder.image4 = (ImageView) convertView.findViewById(R.id.img_4);
			holder.loading1 = (ImageView)convertView.findViewById(R.id.img_loading1);
			holder.loading2 = (ImageView)convertView.findViewById(R.id.img_loading2);
			holder.loading3 = (ImageView) convertView.findViewById(R.id.img_loading3);
			holder.loading4 = (ImageView) convertView.findViewById(R.id.img_loading4);
			holder.row1 = convertView.findViewById(R.id.rv1);
			holder.row2 = convertView.findViewById(R.id.rv2);
			holder.row3 = convertView.findViewById(R.id.rv3);
			holder.row4 = convertView.findViewById(R.id.rv4);
			// Click listeners are set once per inflated row because the adapter itself handles
			// them, and the photo is taken from the row tag, which is reset on every bind.
			holder.row1.setOnClickListener(this);
			holder.row2.setOnClickListener(this);
			holder.row3.setOnClickListener(this);
			holder.row4.setOnClickListener(this);
			// Sizing happens only when a row is inflated, so a recycled row keeps the size
			// computed at that time.
			setViewSize(holder.image1, imageSize, imageSize);
			setViewSize(holder.image2, imageSize, imageSize);
			setViewSize(holder.image3, imageSize, imageSize);
			setViewSize(holder.image4, imageSize, imageSize);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Photo> imageGrid = items.get(position);
		Photo photo1 = imageGrid.get("p1");
		Photo photo2 = imageGrid.get("p2");
		Photo photo3 = imageGrid.get("p3");
		Photo photo4 = imageGrid.get("p4");
		// Tags are set even when the photo is null, which clears a recycled row's old photo so
		// that onClick ignores taps on empty slots.
		holder.row1.setTag(photo1);
		holder.row2.setTag(photo2);
		holder.row3.setTag(photo3);
		holder.row4.setTag(photo4);
		String imageUrl;

		// each row shows four photos; index is the photo's place in the full list
		if (photo1 != null) {
			imageUrl = ImageUrlUtil.getImageUrl(imageSize, imageSize, photo1.image);
			// For row 2 this gives index 8, and slots two to four get 9, 10 and 11.
			photo1.index = position*4;
			imageLoader.displayWithPlaceholder(holder.image1, imageUrl, imageSize, imageSize, 0, 0, holder.loading1);
		}
		// Slots two to four also need an image URL; otherwise the tile turns INVISIBLE and keeps
		// its space in the row.
		if (photo2  != null && photo2.image.url != null) {
			holder.image2.setVisibility(View.VISIBLE);
			photo2.index = position*4+1;
			imageUrl = ImageUrlUtil.getImageUrl(imageSize, imageSize, photo2.image);
			imageLoader.displayWithPlaceholder(holder.image2, imageUrl, imageSize, imageSize, 0, 0, holder.loading2);
		} else {
			holder.image2.setVisibility(View.INVISIBLE);
		}
		if (photo3 != null && photo3.image.url != null) {
			holder.image3.setVisibility(View.VISIBLE);
			photo3.index = position*4+2;
			imageUrl = ImageUrlUtil.getImageUrl(imageSize, imageSize, photo3.image);
			imageLoader.displayWithPlaceholder(holder.image3, imageUrl, imageSize, imageSize, 0, 0, holder.loading3);
		} else {
			holder.image3.setVisibility(View.INVISIBLE);
		}
		if (photo4 != null && photo4.image.url != null) {
			holder.image4.setVisibility(View.VISIBLE);
			photo4.index = position*4+3;
			imageUrl = ImageUrlUtil.getImageUrl(imageSize, imageSize, photo4.image);
			imageLoader.displayWithPlaceholder(holder.image4, imageUrl, imageSize, imageSize, 0, 0, holder.loading4);
		} else {
			holder.image4.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Writes the size into the view's existing layout params; any exception, such as a null from
	 * getLayoutParams, is printed and the view keeps its size.
	 */
	public void setViewSize(ImageView v, int width, int height){
		try{
			LayoutParams lp = v.getLayoutParams();
			lp.width = width; 
			lp.height = height;
			v.setLayoutParams(lp);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// All four tiles share this branch; only the photo in the tag decides where the viewer
			// starts.
			case R.id.rv1:
			case R.id.rv2:
			case R.id.rv3:
			case R.id.rv4:
				Intent intent=new Intent(context,ScanImageActivity.class);
				Bundle b = new Bundle();
				Photo tag = (Photo)v.getTag();
				if(tag != null){
					b.putInt("index",tag.index);
					b.putString("type", "photoInfo");
					// The whole list goes into the bundle, so Photo must be Serializable by the
					// time the intent is sent.
					b.putSerializable("photos", photos);
					intent.putExtras(b);
					context.startActivity(intent);
				}
				break;
			default:
				break;
		}

	}
}
