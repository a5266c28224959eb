/*
 * Shows one row per Cloud, with an image, a cloud-number label and a price. The constructor sets
 * up an image loader, derives dpiScale from FieldSizeConfig and loads the currency label. getView
 * parses the cloud's start time and shifts it by the local zone and DST offsets. If that time is
 * still ahead, the row shows the start-time panel; otherwise it shows the progress panel with
 * bought, maximum and remaining copy counts. Each row is tagged with its Cloud and uses the
 * context as click listener.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class ShoppingCloudAdapter extends BaseAdapter {
	LayoutInflater inflater;
	private Context context;
	private List<Cloud> cloudList;
	private float dpiScale;
	private ImageDownloader imageOptions = null;
	/**
	 * Pattern ".00" always prints two decimals and no forced integer digit: 100 gives "100.00", 5
	 * gives "5.00", and 0 gives ".00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat(".00");

	/**
	 * Prefix for every price; it is filled from the mark_money string resource in the constructor.
	 */
	public String currencyLabel = "";

	public ShoppingCloudAdapter(Context context, List<Cloud> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.cloudList = list;
		this.imageOptions = new ImageDownloader(context);
		imageOptions.setLoadType(0);
		imageOptions.setLoadingResId(R.drawable.image_loading);
		imageOptions.setErrorResId(R.drawable.bg_user_no_squre_116);
		imageOptions.setMaxRetries(R.drawable.bg_user_no_squre_116);
		Log.d("test", "dis");
		// A positive configured dpi is divided by the default density of 160, so 480 dpi gives a
		// scale of 3.0; otherwise the stored density value is used as is.
		if (FieldSizeConfig.getInstance().dpi > 0.0F) {
			dpiScale = FieldSizeConfig.getInstance().dpi
					/ (float) DisplayMetrics.DENSITY_DEFAULT;
		} else {
			dpiScale = FieldSizeConfig.getInstance().density;
		}
		currencyLabel=this.context.getString(R.string.mark_money);

	}

	@Override
	public boolean hasStableIds() {
		// Ids come from Cloud.hashCode(), so they stay stable only as far as that hash does, and
		// two clouds with equal hashes share an id.
		return true;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public Object getItem(int position) {
		return cloudList.get(position);
	}

	@Override
	public int getCount() {
		return cloudList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingCloudHolder holder;
		if (convertView == null) {
			holder = new ShoppingCloudHolder();
			convertView = inflater.inflate(R.layout.item_shopping_yun_gou,
					parent, false);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.images);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.hlistview_item_yungou);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress_horizontal);

			holder.boughtText = (TextView) convertView
					.findViewById(R.id.tv_bought);
			holder.maxText = (TextView) convertView.findViewById(R.id.tv_max);
			holder.remainText = (TextView) convertView
					.findViewById(R.id.tv_remain);
			holder.startTimeLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_start_time);
			holder.progressLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progress);
			holder.startTimeText = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.cloudNumText = (TextView) convertView
					.findViewById(R.id.tv_cloud_num);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingCloudHolder) convertView.getTag();
		}
		// Guards against an empty list before indexing into it.
		if (!cloudList.isEmpty()) {
			Cloud cloud = cloudList.get(position);

			// The current time is captured before parsing, and the shifted start time is compared
			// against it below.
			long time = System.currentTimeMillis();
			Date date2 = new Date(time);
			// The cloud's start_time must match this pattern; if it does not, the stack trace is
			// printed and date keeps the value it was created with just below.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
			int dstOffset = calendar.get(Calendar.DST_OFFSET);
			Date date = new Date();
			try {
				// shift the parsed start time by the local zone and DST offsets
				date.setTime(zoneOffset + dstOffset
						+ formatter.parse(cloud.start_time).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// A positive difference means the cloud has not started: for example, a start of 10:00
			// checked at 09:30 shows the start-time panel instead of progress.
			if (date.getTime() - date2.getTime() > 0L) {
				holder.startTimeLayout.setVisibility(View.VISIBLE);
				holder.progressLayout.setVisibility(View.GONE);
				SimpleDateFormat timeFormat = new SimpleDateFormat(
						"MM月dd日 HH:mm");
				holder.startTimeText.setText(timeFormat.format(date));
			} else {
				holder.progressLayout.setVisibility(View.VISIBLE);
				holder.startTimeLayout.setVisibility(View.GONE);
				// Bought equals max minus remaining: max 100 with 30 remaining shows 70 and fills
				// the bar to 70 of 100.
				holder.boughtText.setText(String.valueOf(cloud.max_copies
						- cloud.book_remain_copies));
				holder.maxText.setText(String.valueOf(cloud.max_copies));
				holder.remainText.setText(String
						.valueOf(cloud.book_remain_copies));
				holder.progressBar.setMax(cloud.max_copies);
				holder.progressBar.setProgress(cloud.max_copies
						- cloud.book_remain_copies);
			}

			holder.itemLayout.setTag(cloud);
			// SimpleDraweeView loads the image from this URI, so cloud.image must be non-null.
			holder.imageView.setImageURI(Uri.parse(cloud.image.url));

			holder.cloudNumText.setText("第" + cloud.cloud_num + "云");

			// Price is built from max_copies: 100 copies with the currency label shows the label
			// followed by "100.00".
			holder.priceText.setText(currencyLabel
					+ priceFormat.format(cloud.max_copies));
			// The context must implement View.OnClickListener, or this cast throws
			// ClassCastException.
			holder.itemLayout.setOnClickListener((View.OnClickListener) context);
		}
		return convertView;
	}

	static class ShoppingCloudHolder {
		TextView priceText;
		TextView boughtText;
		TextView maxText;
		TextView remainText;
		TextView cloudNumText;
		TextView startTimeText;
		ProgressBar progressBar;
		LinearLayout itemLayout;
		LinearLayout progressLayout;
		LinearLayout startTimeLayout;
		SimpleDraweeView imageView;
	}
}
