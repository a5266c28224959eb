/*
 * Feeds a two-column waterfall grid of star photos, backed by a LinkedList that callers can grow
 * at either end or clear. Each row's image is resized to the column width, with the photo's aspect
 * ratio taken from its stored pixel size. The row then loads the photo and a rounded avatar and
 * sets the joined names and tags. Row clicks come back to the adapter, which opens BeautyInfo with
 * the tapped star as a serializable extra.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.activity.BeautyInfo;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.imageloader.ImageLoaderConfig;
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.star.WaterFallStar;
import com.selrivio.net.StringUtils;
import com.selrivio.image.cache.ImageDownloader;

import java.util.LinkedList;
import java.util.List;

/**
 * @Function:瀑布流图片适配器
 * 
 */
public class WaterfallStarAdapter extends BaseAdapter implements View.OnClickListener{

	private static String TAG = "MultiColumnImageListAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	private int columnWidth = 0;
	private Context context;
	private  boolean nightMode;
	private LinkedList<WaterFallStar> waterfallStars;
	private int smallHeaderHeight;

	public WaterfallStarAdapter(Context context, LinkedList<WaterFallStar> waterfallStars) {
		this.context = context;
		this.waterfallStars = waterfallStars;
		this.nightMode = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE).getBoolean("night_mode", false);
		int borderWidth = context.getResources().getDimensionPixelOffset(R.dimen.normal_dimen_border_half);
		// Two columns with three borders across: a width of 1080 with a 6 px border gives (1080 −
		// 18) / 2 = 531.
		columnWidth = (FieldSizeConfig.getInstance().width - borderWidth*3)/2;
		smallHeaderHeight = context.getResources().getDimensionPixelOffset(R.dimen.header_small);
		// The image loader is set up here, before any row is drawn.
		ImageLoaderConfig.initImageLoader(this.context);
	}

	public void setImageLoadListener(ImageDownloader.LoadTypeProvider typeProvider) {
	}

	@Override
	public int getCount() {
		return waterfallStars.size();
	}

	@Override
	public Object getItem(int position) {
		return waterfallStars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class WaterfallViewHolder {
		View container;
		ImageView image;
		ImageView avatar;
		TextView name;
		TextView tags;
		Animation fadeIn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaterfallViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_waterfall_item_new, null);
			holder = new WaterfallViewHolder();
			holder.container = convertView.findViewById(R.id.rv_parent);
			holder.image = (ImageView) convertView.findViewById(R.id.itemsIcon);
			holder.avatar = (ImageView) convertView.findViewById(R.id.star_head);
			holder.name = (TextView) convertView.findViewById(R.id.text_name);
			holder.tags = (TextView) convertView.findViewById(R.id.text_tags);
			holder.fadeIn = new AlphaAnimation(0f, 1f);
			holder.fadeIn.setDuration(400);
			convertView.setTag(holder);
		} else {
			holder = (WaterfallViewHolder) convertView.getTag();
		}
		WaterFallStar temp = waterfallStars.get(position);
		// pixel_size holds the width and then the height as strings; a non-numeric entry throws
		// NumberFormatException.
		int imageWidth = Integer.parseInt(temp.photo.image.pixel_size.get(0));
		int imageHeight = Integer.parseInt(temp.photo.image.pixel_size.get(1));
		// Height scales with the column: a 600 × 800 photo in a 531 column gives 800 × 531 / 600 =
		// 708. Multiplying first keeps integer division from losing the ratio, and a zero width
		// throws ArithmeticException.
		int afterHeight = (imageHeight*columnWidth)/imageWidth;
		View loadLable = convertView.findViewById(R.id.img_loading);
		holder.container.setTag(temp);
		holder.container.setOnClickListener(this);
		// 重置ImageView大小，以适应不同大小的图片
    	android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
    	layoutParams.width = columnWidth;
    	layoutParams.height = afterHeight;
    	holder.image.setLayoutParams(layoutParams);
    	loadLable.setVisibility(View.GONE);
		final String temp_url = temp.photo.image.getUrl();
		// When a recycled view's tag holds a URL other than this row's, the old bitmap is cleared
		// before the new load.
		if (holder.image.getTag() != null && !holder.image.getTag().equals(temp_url)) {
			holder.image.setImageBitmap(null);
		}
		if (holder.avatar.getTag() != null && !holder.avatar.getTag().equals(temp.avatar.url)) {
			holder.avatar.setImageBitmap(null);
		}
		// The placeholder color follows the night-mode flag read in the constructor.
		if (nightMode) {
			ImageLoaderHelper.displayImage(temp_url, holder.image,R.color.gray_333333);
		} else {
			ImageLoaderHelper.displayImage(temp_url, holder.image,R.color.gray_f0f0f0);
		}
		ImageLoaderHelper.displayRounded(temp.avatar.url, holder.avatar,R.drawable.icon_menu_account_n,360);
		holder.name.setText(StringUtils.join(temp.names));
		holder.tags.setText(BeautyInfo.joinTags(temp.getTags()));
		return convertView;
	}

	/**
	 * 添加图片
	 */
	public void appendStars(List<WaterFallStar> stars) {
		// These list changes show only after the caller notifies the list that the data changed.
		this.waterfallStars.addAll(stars);
	}

	/**
	 * 添加图片
	 */
	public void prependStars(List<WaterFallStar> stars) {
		// Each star is pushed to the front in turn, so the batch ends up reversed: adding a, b, c
		// gives c, b, a ahead of the older items.
		for (WaterFallStar star : stars) {
			this.waterfallStars.addFirst(star);
		}
	}

	public void clear() {
		this.waterfallStars.clear();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rv_parent:
				// getView set the container's tag to the row's star, so the click handler gets the
				// star without a position lookup.
				WaterFallStar star = (WaterFallStar)v.getTag();
				Intent intent2Beauty = new Intent(this.context,BeautyInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("star", star);
				intent2Beauty.putExtras(bundle);
				context.startActivity(intent2Beauty);
				break;
		}
	}

}
