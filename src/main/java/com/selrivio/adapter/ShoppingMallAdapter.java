/*
 * Displays ShoppingMallItem entries two per row, each half showing its goods' image, name and
 * price. Clicks go to the owning fragment, which must implement OnClickListener. Row n uses
 * entries 2n and 2n+1; getCount rounds half the list up, and the right half is hidden when the
 * list has an odd length. Each half is bound inside its own try block. Any exception while filling
 * a half makes clearCell blank it and stop its taps, rather than failing the whole row.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.selrivio.model.ShoppingMallItem;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingMallAdapter extends BaseAdapter {
	private Fragment fragment;
	private List<ShoppingMallItem> items;
	private LayoutInflater inflater;
	private boolean pending;
	private int imageSize;
	private float density;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	public String moneyMark = "";
	private int backgroundColor = R.color.gray_f0f0f0;

	public ShoppingMallAdapter(Fragment fragment, List<ShoppingMallItem> items) {
		this.fragment = fragment;
		this.items = items;
		this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageSize = fragment.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		moneyMark = fragment.getString(R.string.mark_money);
	}

	@Override
	public int getCount() {
		// Seven items give ceil(3.5) = 4 rows, and the fourth row has only a left entry.
		return (int) Math.ceil(items.size() / 2D);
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
		MallItemHolder holder = new MallItemHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_mall, parent, false);
			holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.image_left);
			holder.leftName = (TextView) convertView.findViewById(R.id.text_left);
			holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.image_right);
			holder.rightName = (TextView) convertView.findViewById(R.id.text_right);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.left_price);
			holder.rightPrice = (TextView) convertView.findViewById(R.id.right_price);
			holder.leftContent = (RelativeLayout) convertView.findViewById(R.id.content_left);
			holder.leftContent.setOnClickListener((OnClickListener) fragment);
			holder.rightContent = (RelativeLayout) convertView.findViewById(R.id.content_right);
			holder.rightContent.setOnClickListener((OnClickListener) fragment);
			convertView.setTag(holder);
		} else {
			holder = (MallItemHolder) convertView.getTag();
		}
		try{
		// For any position below getCount this check holds, so the left half is always bound.
		if ((position * 2) < items.size()) {
			Log.d("test", "333");
			ShoppingMallItem left = items.get(position * 2);
			holder.leftImage.setImageURI(firstImageUri(left));
			holder.leftName.setText(left.goods.name);
			holder.leftPrice.setText(moneyMark + priceFormat.format(left.goods.price));
			holder.leftContent.setTag(left.goods);
			holder.leftContent.setClickable(true);
			Log.d("test", "444");
		} 
		}catch (Exception e) {
			// Clears the whole left half, including fields set before the exception, so a recycled
			// row never shows a mix of two items.
			clearCell(holder.leftImage, holder.leftName, holder.leftPrice, holder.leftContent);
		}
		try{
		// An index 2n+1 past the end marks an odd-length list's last row: with 7 items, row 3
		// checks index 7 and hides the right half.
		if ((position * 2 + 1) < items.size()) {
			Log.d("test", "111");
			holder.rightContent.setVisibility(View.VISIBLE);
			ShoppingMallItem right = items.get(position * 2 + 1);
			holder.rightName.setText(right.goods.name);
			holder.rightImage.setImageURI(firstImageUri(right));
			holder.rightPrice.setText(moneyMark + priceFormat.format(right.goods.price));
			holder.rightContent.setTag(right.goods);
			holder.rightContent.setClickable(true);
		} else {
			// INVISIBLE keeps the half's space so the left half keeps its width; texts, image and
			// click are reset because a recycled view still holds the previous right item.
			holder.rightContent.setVisibility(View.INVISIBLE);
			holder.rightName.setText("");
			holder.rightPrice.setText("");
			holder.rightImage.setImageResource(R.color.transparent);
			holder.rightContent.setClickable(false);
		}}catch (Exception e) {
			clearCell(holder.rightImage, holder.rightName, holder.rightPrice, holder.rightContent);
			
		}
			
		return convertView;
	}

	/**
	 * Returns null for a missing or empty image list, so a goods without images does not throw
	 * here. A null goods still throws, and getView's catch handles it.
	 */
	private static Uri firstImageUri(ShoppingMallItem item) {
		if (item.goods.images == null || item.goods.images.isEmpty()) {
			return null;
		}
		return Uri.parse(item.goods.images.get(0).getUrl());
	}

	/**
	 * Resets one half to empty: transparent image, blank texts, null tag and not clickable, so the
	 * half neither shows nor carries an earlier item.
	 */
	private static void clearCell(SimpleDraweeView image, TextView name, TextView price, RelativeLayout content) {
		image.setImageResource(R.color.transparent);
		name.setText("");
		price.setText("");
		content.setTag(null);
		content.setClickable(false);
	}

	static class MallItemHolder {
		SimpleDraweeView leftImage;
		SimpleDraweeView rightImage;
		TextView leftName;
		TextView rightName;
		TextView leftPrice;
		TextView rightPrice;
		RelativeLayout leftContent;
		RelativeLayout rightContent;
	}

	static class MallPairHolder {
		SimpleDraweeView imageLeft;
		SimpleDraweeView imageMiddle;
		SimpleDraweeView imageRight;
		TextView titleLeft;
		TextView titleMiddle;
		TextView titleRight;
		TextView subtitleLeft;
		TextView subtitleMiddle;
		TextView subtitleRight;
		TextView priceMiddle;
		TextView priceRight;
		RelativeLayout contentLeft;
		RelativeLayout contentRight;
		RelativeLayout contentThird;
	}
}
