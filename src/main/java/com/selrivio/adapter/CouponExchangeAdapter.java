/*
 * Builds one list row per coupon price. getView inflates a row or reuses one, keeps its views in a
 * holder stored as the view tag, and then fills a money title, a whole-number text and two banners
 * from the price. Each row's clickable container carries its price as a tag and sends clicks to
 * the hosting context, which must implement View.OnClickListener or the cast in getView fails.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivio.R;

import java.util.List;

public class CouponExchangeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Float> prices;
	private String markMoney = "";

	public CouponExchangeAdapter(Context context, List<Float> prices) {
		super();
		this.context = context;
		this.prices = prices;
		this.inflater = LayoutInflater.from(context);

		Resources resources = context.getResources();
		// The currency mark is read once here and put in front of every title.
		markMoney = resources.getString(R.string.mark_money);

	}

	@Override
	public int getCount() {

		return prices.size();
	}

	@Override
	public Object getItem(int position) {

		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CouponViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_coupon_exchange,
					parent, false);

			viewHolder = new CouponViewHolder();

			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.textMoney = (TextView) convertView
					.findViewById(R.id.text_money);
			viewHolder.leftBanner = convertView.findViewById(R.id.banner1);
			viewHolder.rightBanner = convertView.findViewById(R.id.banner2);
			viewHolder.lvParent = convertView.findViewById(R.id.lv_parent);

			// Storing the holder as the tag lets a recycled row skip the findViewById lookups on
			// later calls.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		// The title joins the mark, the float's string form and a trailing "0", so 1.0 gives mark
		// + "1.00". The second text scales the price by ten and truncates it, so 5.0 gives "50".
		Float price = prices.get(position);
		// title
		viewHolder.title.setText(markMoney + price + "0");
		// text num
		viewHolder.textMoney.setText((int) (price * 10) + "");

		// The Float unboxes, so these are numeric comparisons: prices 1 and 5 hide both banners,
		// and 10 shows only the left one.
		if (price == 1) {
			viewHolder.leftBanner.setVisibility(View.GONE);
			viewHolder.rightBanner.setVisibility(View.GONE);
		} else if (price == 5) {
			viewHolder.leftBanner.setVisibility(View.GONE);
			viewHolder.rightBanner.setVisibility(View.GONE);
		} else if (price == 10) {
			viewHolder.leftBanner.setVisibility(View.VISIBLE);
			viewHolder.rightBanner.setVisibility(View.GONE);
		}

		// The tag lets the shared click handler know which price the tapped row stands for.
		viewHolder.lvParent.setTag(price);
		viewHolder.lvParent.setOnClickListener((View.OnClickListener) context);

		return convertView;
	}

	static class CouponViewHolder {
		View leftBanner;
		View rightBanner;
		TextView title;
		TextView textMoney;
		View lvParent;
	}

}
