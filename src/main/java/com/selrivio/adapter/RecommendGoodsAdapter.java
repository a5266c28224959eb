/*
 * Shows recommended items in a layout chosen by the caller, filling only items whose object type
 * is "good" with their first image and a formatted price. The layout id given to the constructor
 * must contain text_price, an images SimpleDraweeView and hlistview_item. Item clicks go to the
 * context, which must implement View.OnClickListener and finds the tapped Goods in the container's
 * tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.Goods;
import com.selrivio.model.topic.Recommend;
import com.selrivio.image.cache.ImageDownloader;

import java.text.DecimalFormat;
import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {
	private Context mContext;
	LayoutInflater mInflater;
	private List<Recommend> recommends;
	/**
	 * Pixels per density-independent pixel, set in the constructor.
	 */
	private float scale;
	private ImageDownloader imageLoader = null;
	/**
	 * The "0.00" pattern always prints two decimals and a leading zero: 12.5 prints "12.50", and
	 * 0.5 prints "0.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	public String priceLabel = "";
	int layoutId;

	public RecommendGoodsAdapter(Context context, int id, List<Recommend> newsFlashes) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		layoutId = id;
		recommends = newsFlashes;
		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		
		if(FieldSizeConfig.getInstance().dpi > 0.0f){
			// When a positive dpi is known it is divided by 160, e.g. 480 dpi gives 3.0; otherwise
			// the configured density is used.
			this.scale = FieldSizeConfig.getInstance().dpi / 160;  
		}else{  
			this.scale = FieldSizeConfig.getInstance().density; 
		}
		this.priceLabel = this.mContext.getString(R.string.mark_money);
	}

	static class RecommendViewHolder {
		RelativeLayout container;
		SimpleDraweeView image;
		TextView price;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each item's hashCode, so they stay the same across refreshes only while
		// items keep the same hash.
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return this.recommends.get(position);
	}

	@Override
	public int getCount() {
		return this.recommends.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		if (convertView == null) {
			holder = new RecommendViewHolder();
			convertView = this.mInflater.inflate(this.layoutId, parent, false);
			holder.price = (TextView) convertView.findViewById(R.id.text_price);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.images);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.hlistview_item);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		if (!this.recommends.isEmpty()) {
			Recommend temp = this.recommends.get(position);
			// Only "good" entries are filled, so any other type leaves a recycled row showing its
			// earlier item; object_type must be non-null, or equals throws.
			if(temp.object_type.equals("good")){
				// For "good" entries object_no holds a Goods; for any other class the cast throws.
				Goods good = (Goods)temp.object_no;
				holder.image.setImageURI(Uri.parse(good.images.get(0).getUrl()));
				holder.price.setText(new StringBuilder(String.valueOf(this.priceLabel)).append(this.priceFormat.format(good.price)).toString());
				holder.container.setTag(good);
				holder.container.setOnClickListener((View.OnClickListener) this.mContext);
			}
		}
		return convertView;
	}


	

}
