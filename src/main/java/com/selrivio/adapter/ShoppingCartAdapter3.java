/*
 * Lists shopping cart lines for selection. Each row shows the good's name, the chosen style's
 * first image and name, the quantity and the line total. getView finds the cart's style with
 * findStyleIndex, then fills the row inside a try block, so a malformed cart clears that row
 * instead of failing the list. Night mode, read once from shared preferences in the constructor,
 * picks the color resource passed along with each image. Row clicks go to the hosting context,
 * which must implement View.OnClickListener, and the selection mark's tag carries the cart item
 * while its selected state mirrors isSelected.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.Style;
import com.selrivio.imageloader.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartAdapter3 extends BaseAdapter implements
		View.OnClickListener {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	private Context context;
	private LayoutInflater inflater;
	private List<ShoppingCart> carts;

	public static int ITEM_SELECTED = 1;
	public static int ITEM_NORMAL = 0;

	/**
	 * This is the day-mode default; the constructor sets the field in both branches anyway.
	 */
	private int backgroundColorRes = R.color.gray_f0f0f0;
	private boolean nightMode = false;

	private String styleLabel = "";
	private String couponLabel = "";
	String markMoney = "";
	/**
	 * One formatter is shared by every row, and "0.00" always gives two decimals.
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	public ShoppingCartAdapter3(Context context, List<ShoppingCart> carts) {
		super();
		this.context = context;
		this.carts = carts;
		this.inflater = LayoutInflater.from(context);

		Resources resources = context.getResources();

		// Read once, so a change to the preference takes effect only in a new adapter.
		nightMode = this.context.getSharedPreferences("FieldUser",
				Context.MODE_PRIVATE).getBoolean("night_mode", false);
		if (nightMode) {
			backgroundColorRes = R.color.gray_333333;
		} else {
			backgroundColorRes = R.color.gray_f0f0f0;
		}
		styleLabel = resources.getString(R.string.mall_order_title_14);
		markMoney = resources.getString(R.string.mark_money);
		couponLabel = resources.getString(R.string.mall_coupon_title_7);
	}

	@Override
	public int getCount() {

		return carts.size();
	}

	@Override
	public Object getItem(int position) {

		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ShoppingCartViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_order_list_select,
					viewGroup, false);
			viewHolder = new ShoppingCartViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.text_title);
			viewHolder.color = (TextView) convertView
					.findViewById(R.id.text_color);
			viewHolder.num = (TextView) convertView.findViewById(R.id.text_num);
			viewHolder.amount = (TextView) convertView
					.findViewById(R.id.text_amount);
			viewHolder.smallImage = (ImageView) convertView
					.findViewById(R.id.img_small_desc);
			viewHolder.lvParent = convertView.findViewById(R.id.lv_parent);
			viewHolder.selectedMark = convertView
					.findViewById(R.id.img_selected);

			// Set only when the row is inflated, because the listener is the same for every
			// position and stays with the recycled view.
			viewHolder.lvParent
					.setOnClickListener((View.OnClickListener) this.context);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShoppingCartViewHolder) convertView.getTag();
		}

		// A null good, an empty style list or an empty image list throws here. The exception is
		// caught and the row's text and selection are cleared.
		try {

			ShoppingCart item = carts.get(position);
			// findStyleIndex picks the style whose style_index matches the cart's and falls back
			// to the first style.
			Style mStyle = item.good.styles.get(findStyleIndex(item));

			ImageLoaderHelper.displayImage(mStyle.images.get(0).url,
					viewHolder.smallImage, backgroundColorRes);
			viewHolder.title.setText(item.good.name);

			viewHolder.color.setText(styleLabel + mStyle.name);

			viewHolder.num.setText("x" + item.num);

			// The line total is the style price times the quantity. For example, 12.5 × 3 gives
			// "37.50", and totals under 1 keep the leading zero, so 0.5 gives "0.50".
			viewHolder.amount
					.setText(markMoney
							+ priceFormat.format(mStyle.price
									* item.num));

			// The tag lets the click handler map the mark back to its cart line.
			viewHolder.selectedMark.setTag(item);
			viewHolder.selectedMark.setSelected(item.isSelected);

		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.title.setText("");
			viewHolder.color.setText("");
			viewHolder.num.setText("");
			viewHolder.amount.setText("");
			viewHolder.selectedMark.setTag(null);
			viewHolder.selectedMark.setSelected(false);
		}

		return convertView;
	}

	/**
	 * A linear search that compares style_index values and returns the list position of the first
	 * match. For styles with indexes 3 and 7, a cart index of 7 returns 1, and an unmatched 9
	 * returns 0, so an unknown style shows the first style's image, name and price. An empty list
	 * also returns 0, which makes the caller's get throw into its catch.
	 */
	private int findStyleIndex(ShoppingCart item) {
		List<Style> styles = item.good.styles;
		for (int i = 0; i < styles.size(); i++) {
			if (styles.get(i).style_index == item.style_index) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void onClick(View view) {
		try {

			// There is only one case and it is empty, so no click does anything here.
			switch (view.getId()) {
			case R.id.tv_group_item:

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static class ShoppingCartViewHolder {
		TextView title, color, num, amount;
		ImageView smallImage;
		View lvParent;
		View selectedMark;
	}

}
