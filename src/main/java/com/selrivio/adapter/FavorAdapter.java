/*
 * Binds a list of Favor entries to rows that show a good's image, a half-step star rating, a price
 * and a name, and turns taps into screen launches. getView fills a recycled row through a
 * FavorHolder. It calls updateRating for the stars and uses sizes from dpToPx for the image
 * request. It then registers the adapter itself as the click listener on the row and on its buy
 * button, and gives each of those views a tag. onClick reads that tag to choose which activity to
 * open and what to pass it, so the tag and the listener must always be set together.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.ProductReviews;
import com.selrivio.activity.ShoppingProductActivity;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Favor;
import com.selrivio.model.Goods;

import java.text.DecimalFormat;
import java.util.List;

public class FavorAdapter extends BaseAdapter implements OnClickListener {
	private static String logTag = "MyWorkAdapter";
	private Context context;
	private List<Favor> favors;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	/**
	 * Image request size in pixels, computed once from 64 by 80 dp through dpToPx; at density 1.5
	 * this gives 96 by 120.
	 */
	private int imageHeight;
	private int imageWidth;
	/**
	 * The "0.00" pattern always gives two decimals and a leading zero, so 7 becomes "7.00" and
	 * 0.456 becomes "0.46".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private int layoutRes;
	/**
	 * Currency prefix, read from a string resource in the constructor and put before every
	 * formatted price.
	 */
	public String moneyMark = "";

	public FavorAdapter(Context context, List<Favor> favors, int layoutRes) {
		this.context = context;
		this.favors = favors;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageWidth = dpToPx(64);
		imageHeight = dpToPx(80);
		imageLoader = new ImageDownloader(this.context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		imageLoader.radian = 4;
		moneyMark = this.context.getString(R.string.mark_money);
	}

	@Override
	public int getCount() {
		return favors.size();
	}

	@Override
	public Object getItem(int position) {
		return favors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavorHolder holder = null;
		// Child views are looked up only when a row is first inflated; a recycled row brings its
		// FavorHolder back through the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, parent, false);
			holder = new FavorHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.m_favor_image);
			holder.star = (ImageView) convertView.findViewById(R.id.m_favor_star);
			holder.price = (TextView) convertView.findViewById(R.id.m_favor_price);
			holder.name = (TextView) convertView.findViewById(R.id.m_favor_name);
			holder.noRate = (TextView) convertView.findViewById(R.id.text_no_rate);
			holder.root = convertView.findViewById(R.id.rv_root);
			holder.loading = convertView.findViewById(R.id.img_loading);
			holder.buyButton = (TextView) convertView.findViewById(R.id.m_textview_buy);
			convertView.setTag(holder);
		} else {
			holder = (FavorHolder) convertView.getTag();
		}

		Favor dto = favors.get(position);
		// Only the first image is used, so each good must carry at least one image entry, since
		// get(0) on an empty list throws.
		String imgStr = dto.good.images.get(0).url;
		// A null or empty URL skips the loader and sets a fixed drawable, which also replaces any
		// image left from the row's previous use.
		if (imgStr != null && !"".equals(imgStr)) {
			imageLoader.displayWithPlaceholder(holder.image, imgStr, imageWidth, imageHeight, 0, 0, holder.loading);
		} else {
			holder.image.setImageResource(R.drawable.image_no_vedio_info);
		}
		updateRating(dto.good.stat.avg_score, holder.star, holder.noRate);
		holder.price.setText(moneyMark + priceFormat.format(dto.good.price));
		holder.name.setText(dto.good.name);

		// One listener serves every row, so onClick can tell rows apart only by the tags set here.
		holder.root.setOnClickListener(this);
		holder.root.setTag(dto.good);
		holder.buyButton.setOnClickListener(this);
		// The tag's type selects the target in onClick: platform "1" stores the details URL string
		// and platform "2" stores the Goods object.
		if (dto.good.platform.equals("1")) {
			holder.buyButton.setTag(dto.good.details_url);
		} else if (dto.good.platform.equals("2")) {
			holder.buyButton.setTag(dto.good);
		}
		return convertView;
	}

	static class FavorHolder {
		ImageView image;
		ImageView star;
		TextView price;
		TextView name;
		TextView noRate;
		View loading;
		View root;
		TextView buyButton;
	}

	/**
	 * Maps an average score to a half-star image by rounding up to the next half step: 3.2 falls
	 * in the 3.5 bucket and shows small3_5, while exactly 3.0 shows small3_0. Scores at or below
	 * zero, above 5, or NaN (where every comparison is false) hide the stars and show the no-rate
	 * text instead. Every branch sets both visibilities, so a recycled row never keeps the
	 * previous row's state.
	 */
	public void updateRating(float score, ImageView star, TextView noRate) {
		if (score <= 0.0f) {
			star.setVisibility(View.GONE);
			noRate.setVisibility(View.VISIBLE);
		} else if (score <= 0.5f) {
			star.setImageResource(R.drawable.small0_5);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 1.0f) {
			star.setImageResource(R.drawable.small1_0);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 1.5f) {
			star.setImageResource(R.drawable.small1_5);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 2.0f) {
			star.setImageResource(R.drawable.small2_0);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 2.5f) {
			star.setImageResource(R.drawable.small2_5);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 3.0f) {
			star.setImageResource(R.drawable.small3_0);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 3.5f) {
			star.setImageResource(R.drawable.small3_5);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 4.0f) {
			star.setImageResource(R.drawable.small4_0);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 4.5f) {
			star.setImageResource(R.drawable.small4_5);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else if (score <= 5.0f) {
			star.setImageResource(R.drawable.small5_0);
			star.setVisibility(View.VISIBLE);
			noRate.setVisibility(View.GONE);
		} else {
			star.setVisibility(View.GONE);
			noRate.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * dp转px单位
	 * 
	 */
	public static int dpToPx(float dp) {
		float density;
		// A configured dpi takes precedence and is turned into a factor against the 160 dpi
		// baseline; otherwise the stored density is used directly.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: density 2.0
		// and 64 dp give 128.5, which is cut to 128.
		return (int) ((density * dp) + 0.5f);
	}

	@Override
	public void onClick(View v) {
		// A buy tap whose tag is a String opens ShoppingProductActivity with it under "url". A buy
		// tap whose tag is a Goods, and any row tap, open ProductReviews with the good under
		// "goods".
		switch (v.getId()) {
		case R.id.m_textview_buy:
			Object obj = v.getTag();
			if (obj instanceof String) {
				Intent intent = new Intent(context, ShoppingProductActivity.class);
				Bundle args = new Bundle();
				args.putString("url", (String) v.getTag());
				intent.putExtras(args);
				context.startActivity(intent);
			} else if (obj instanceof Goods) {
				Intent intent = new Intent(context, ProductReviews.class);
				Bundle args = new Bundle();
				args.putSerializable("goods", (Goods) obj);
				intent.putExtras(args);
				context.startActivity(intent);
			}

			break;
		case R.id.rv_root:
			Goods dto = (Goods) v.getTag();
			Intent intent = new Intent(context, ProductReviews.class);
			Bundle args = new Bundle();
			args.putSerializable("goods", dto);
			intent.putExtras(args);
			context.startActivity(intent);
			break;
		default:
			break;
		}

	}
}
