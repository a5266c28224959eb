/*
 * Lays out a list of Goods two per row, with an image, name, price and monthly sales line in each
 * half. getCount halves the list and rounds up, and getView maps row n to entries 2n and 2n+1,
 * hiding the right half when the list has an odd length. Clicks on either half go to the hosting
 * context, which must implement OnClickListener. That listener finds the tapped good through the
 * Goods stored as the half's tag.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Goods;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsPairAdapter extends BaseAdapter {
	private Context context;
	private List<Goods> goods;
	int columnCount;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private int imageSize;
	private int layoutRes;
	private float density;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Static, so all instances share one currency prefix, and each constructor overwrites it with
	 * the current resource string.
	 */
	public static String moneyMark = "";

	public GoodsPairAdapter(Context context, List<Goods> all_goods, int layoutRes) {
		this.context = context;
		this.goods = all_goods;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		moneyMark = this.context.getString(R.string.mark_money);
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
	}

	@Override
	public int getCount() {
		// Two goods per row, rounded up: 5 goods give ceil(2.5) = 3 rows, and the last row has
		// only a left entry.
		return (int) Math.ceil(goods.size() / 2D);
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsPairHolder holder = null;
		// Index of this row's left entry; row 2 starts at entry 4.
		int index = position * 2;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			holder = new GoodsPairHolder();
			holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.image_left);
			holder.leftName = (TextView) convertView.findViewById(R.id.text_left);
			holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.image_right);
			holder.rightName = (TextView) convertView.findViewById(R.id.text_right);
			holder.leftContent = (RelativeLayout) convertView.findViewById(R.id.content_left);
			// Listeners are attached once, at inflation; the cast throws ClassCastException if the
			// context does not implement OnClickListener.
			holder.leftContent.setOnClickListener((OnClickListener) context);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.price_left);
			holder.leftSales = (TextView) convertView.findViewById(R.id.sales_left);
			holder.rightContent = (RelativeLayout) convertView.findViewById(R.id.content_right);
			holder.rightContent.setOnClickListener((OnClickListener) context);
			holder.rightPrice = (TextView) convertView.findViewById(R.id.price_right);
			holder.rightSales = (TextView) convertView.findViewById(R.id.sales_right);
			convertView.setTag(holder);
		} else {
			holder = (GoodsPairHolder) convertView.getTag();
		}
		Goods left = goods.get(index);
		/** *************** left goods ***************** */
		holder.leftImage.setImageURI(Uri.parse(left.images.get(0).getUrl()));
		holder.leftName.setText(left.name);
		holder.leftPrice.setText(moneyMark + priceFormat.format(left.price));
		// Sales strings longer than four characters are shown in units of ten thousand with one
		// truncated decimal: "12345" becomes "1" + "." + "2" followed by the unit sign, that is
		// 1.2, while "9876" is shown as it is.
		if (left.month_sales.length() > 4) {
			holder.leftSales.setText("销量  " 
					+ left.month_sales.substring(0, left.month_sales.length() - 4) + "." 
					+ left.month_sales.charAt(left.month_sales.length() - 4) + "万");
		} else {
			holder.leftSales.setText("销量  " + left.month_sales);
		}
		holder.leftContent.setTag(left);

		/** *************** right goods ***************** */
		if ((index + 1) < goods.size()) {
			holder.rightContent.setVisibility(View.VISIBLE);
			Goods right = goods.get(index + 1);
			holder.rightName.setText(right.name);
			holder.rightPrice.setText(moneyMark + priceFormat.format(right.price));
			holder.rightImage.setImageURI(Uri.parse(right.images.get(0).getUrl()));
			if (right.month_sales.length() > 4) {
				holder.rightSales.setText("销量  " 
						+ right.month_sales.substring(0, right.month_sales.length() - 4) + "." 
						+ right.month_sales.charAt(right.month_sales.length() - 4) + "万");
			} else {
				holder.rightSales.setText("销量  " + right.month_sales);
			}

			holder.rightContent.setTag(right);
			// Clickability is restored here because an earlier odd last row may have turned it off
			// on this recycled view.
			holder.rightContent.setClickable(true);
		} else {
			holder.rightContent.setVisibility(View.INVISIBLE);
			holder.rightName.setText("");
			holder.rightPrice.setText("");
			holder.rightSales.setText("");
			holder.rightImage.setImageResource(R.color.transparent);
			holder.rightContent.setClickable(false);
		}
		return convertView;
	}

	static class GoodsPairHolder {
		SimpleDraweeView leftImage;
		SimpleDraweeView rightImage;
		TextView leftName;
		TextView rightName;
		TextView leftPrice;
		TextView rightPrice;
		TextView leftSales;
		TextView rightSales;
		RelativeLayout leftContent;
		RelativeLayout rightContent;
	}
}
