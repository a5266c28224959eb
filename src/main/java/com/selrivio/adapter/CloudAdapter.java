/*
 * Binds a list of Cloud records to rows of one fixed layout, and reuses inflated rows through a
 * holder kept in each row's tag. For each row, the record's start time is shifted by the device's
 * zone and daylight offsets and compared with the current time. A future start shows only the
 * formatted start time. Otherwise the row shows a progress bar with bought, total and remaining
 * counts. The hosting fragment supplies the currency mark string and receives every row's clicks,
 * with the Cloud as the clicked view's tag.
 */
package com.selrivio.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Cloud;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * 云购商品列表的适配器
 */
public class CloudAdapter extends BaseAdapter{
	LayoutInflater inflater;// 布局填充器
	private Fragment fragment;
	private List<Cloud> items;
	private float density;
	public String markMoney = "";
	private ImageDownloader imageLoader = null;
	/**
	 * The pattern has no integer digit before the point, so 100 prints as "100.00" but 0 prints as
	 * ".00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat(".00");
	
	public CloudAdapter(Fragment fragment,List<Cloud> items) {
		inflater = LayoutInflater.from(fragment.getActivity());
		this.fragment = fragment;
		this.items = items;
		imageLoader = new ImageDownloader(fragment.getActivity());
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.bg_user_no_squre_116);	
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		Log.d("test","dis");
		//根据设备的DPI计算屏幕密度
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		markMoney = this.fragment.getString(R.string.mark_money);
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public long getItemId(int position) {
		// 按位置取数据，利用hashCode()方法来产生稳定的id值
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CloudViewHolder holder;
		// A row is inflated only when there is none to recycle; its child views are looked up once
		// and cached in the holder stored as the row's tag, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new CloudViewHolder();
			convertView = inflater.inflate(R.layout.item_shopping_yun_gou_all, parent, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_yungou_title);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.images);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_horizontal);
			holder.boughtText = (TextView) convertView.findViewById(R.id.tv_bought);
			holder.maxText = (TextView) convertView.findViewById(R.id.tv_max);
			holder.remainText = (TextView) convertView.findViewById(R.id.tv_remain);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
			holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.ll_progress);
			convertView.setTag(holder);
		} else {
			holder = (CloudViewHolder) convertView.getTag();
		}
		if (!items.isEmpty()) {
			final Cloud cloud = items.get(position);
			long nowTemp = System.currentTimeMillis();
			Date now = new Date(nowTemp);
			SimpleDateFormat f = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			// Parsing reads start_time in the default zone, and adding both offsets moves it
			// forward: in a UTC+8 zone without daylight time, a start of 10:00 becomes 18:00 when
			// formatted locally, 28,800,000 ms later.
			int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
			int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
			// If parsing below fails, addDate keeps this creation time, which is never earlier
			// than now, so minus comes out as zero or a few milliseconds.
			Date addDate = new Date();
			try {
				long start = f.parse(cloud.start_time).getTime()+zoneOffset+dstOffset;
				addDate.setTime(start);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			long minus = addDate.getTime() - now.getTime();
			if(minus>0){
				holder.startTimeText.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.GONE);
				SimpleDateFormat f2 = new SimpleDateFormat(
						"开始时间： MM月dd日 HH:mm");
				holder.startTimeText.setText(f2.format(addDate));
			}
			else{
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.startTimeText.setVisibility(View.GONE);
				// Bought copies are the total minus those remaining: with max 100 and 30
				// remaining, the texts read 70, 100 and 30, and the bar stands at 70 of 100.
				holder.boughtText.setText(String.valueOf(cloud.max_copies-cloud.book_remain_copies));
				holder.maxText.setText(String.valueOf(cloud.max_copies));
				holder.remainText.setText(String.valueOf(cloud.book_remain_copies));
				holder.progressBar.setMax(cloud.max_copies);
				holder.progressBar.setProgress(cloud.max_copies-cloud.book_remain_copies);
			}
				

			holder.image.setImageURI(Uri.parse(cloud.image.url));
			// With cloud_num 3 the title reads "[第3云]" followed by the name.
			holder.titleText.setText("[第"+cloud.cloud_num+"云]"+cloud.name);
			holder.priceText.setText(String.valueOf(this.markMoney) + this.priceFormat.format(cloud.max_copies));
			// The Cloud on the row layout's tag tells the fragment's handler which record was
			// tapped; the cast throws ClassCastException if the fragment does not implement
			// View.OnClickListener.
			holder.itemLayout.setTag(cloud);
			holder.itemLayout.setOnClickListener((View.OnClickListener)fragment);
		}
		return convertView;
	}
	
	static class CloudViewHolder {
		TextView boughtText;
		TextView maxText;
		TextView remainText;
		TextView priceText;
		ProgressBar progressBar;
		TextView titleText;
		SimpleDraweeView image;
		RelativeLayout itemLayout;
		TextView startTimeText;
		LinearLayout progressLayout;
	}

}
