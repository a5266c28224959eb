/*
 * Supplies the rows of a pre-order list of shopping-cart entries. Each row finds the style of the
 * cart's good whose `style_index` matches the cart's, then shows that style's first image, the
 * good's name, the style name, the quantity and the formatted price. The image placeholder colour
 * is chosen once, in the constructor, from the stored night-mode preference. If filling a row
 * fails, it is cleared, so a recycled view never shows another cart's data.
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
import com.selrivio.imageloader.ImageLoaderHelper;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.Style;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartAdapter4 extends BaseAdapter implements View.OnClickListener{

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;

	public static int INDEX_DEFAULT = 1;
	public static int INDEX_NONE = 0;
	
	private List<ShoppingCart> carts;
	private LayoutInflater inflater;
	/**
	 * Holds a colour resource id, not a colour value. It is handed to `ImageLoaderHelper` as the
	 * image background.
	 */
	private int backgroundColor = R.color.gray_f0f0f0;
	private Context context;
	private boolean nightMode = false;

	private String orderTitle = "";
	private String couponTitle = "";
	private String moneyLabel = "";
	/**
	 * The pattern keeps one integer digit, so values below 1 keep their leading zero: 0.5 gives
	 * "0.50" and 12 gives "12.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	
	public ShoppingCartAdapter4(Context context,  List<ShoppingCart> carts) {
		this.context = context;
		this.carts = carts;
		inflater = LayoutInflater.from(context);

		Resources resources = context.getResources();
		// This preference is read only here, so a later night-mode change does not reach an
		// adapter that already exists.
		nightMode = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE).getBoolean("night_mode", false);
		if (nightMode) {
			backgroundColor = R.color.gray_333333;
		} else {
			backgroundColor = R.color.gray_f0f0f0;
		}
		
		// These labels become prefixes: `orderTitle` before the style name and `moneyLabel` before
		// the price.
		this.orderTitle = resources.getString(R.string.mall_order_title_14);
		this.moneyLabel = resources.getString(R.string.mark_money);
		this.couponTitle = resources.getString(R.string.mall_coupon_title_7);
	}
	
	static class CartViewHolder {
		TextView titleView;
		TextView colorView;
		TextView numView;
		TextView amountView;
		ImageView imageView;
		View parentView;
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
		// The id is just the position.
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder holder;
		if (convertView == null) {

			// Every row uses this one fixed layout, inflated with the parent for its layout params
			// but not attached to it.
			convertView = inflater.inflate(R.layout.item_pre_order, parent, false);
			holder = new CartViewHolder();
			
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			holder.colorView  = (TextView) convertView.findViewById(R.id.text_color);
			holder.numView = (TextView) convertView.findViewById(R.id.text_num);
			holder.amountView = (TextView) convertView.findViewById(R.id.text_amount);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_small_desc);
			holder.parentView = convertView.findViewById(R.id.lv_parent);
			
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		
		// If any lookup in this block throws (no styles, no images), it is logged and the row's
		// fields are cleared.
		try {
			ShoppingCart cart= carts.get(position);
			// The index of the style that matches the cart, or 0 if none matches.
			int styleIndex = findStyleIndex(cart);
			Style style = cart.good.styles.get(styleIndex);
			ImageLoaderHelper.displayImage(style.images.get(0).url, holder.imageView, backgroundColor);
			holder.titleView.setText(cart.good.name);
			holder.colorView.setText(orderTitle + style.name);
			// The quantity is shown with an "x" before it, so 3 shows "x3".
			holder.numView.setText("x"+cart.num);
			holder.amountView.setText(moneyLabel + priceFormat.format(style.price));
		} catch (Exception e) {
			e.printStackTrace();
			// Every field is cleared so the recycled view shows a blank row rather than stale data
			// from an earlier cart.
			holder.imageView.setImageDrawable(null);
			holder.titleView.setText("");
			holder.colorView.setText("");
			holder.numView.setText("");
			holder.amountView.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * A linear search where the first matching style wins. With styles of index 3, 5 and 7 and a
	 * cart `style_index` of 5, it returns 1. With no match, or an empty list, it returns 0. On an
	 * empty list, the `get(0)` in `getView` then throws, and that exception is caught there.
	 */
	private int findStyleIndex(ShoppingCart cart) {
		int findIndex = 0;
		List<Style> styles = cart.good.styles;
		for (int i = 0; i < styles.size(); i++) {
			Style style = styles.get(i);
			if (style.style_index==cart.style_index) {
				findIndex = i;
				break;
			}
		}
		return findIndex;
	}

	@Override
	public void onClick(View view) {
		try {
			view.getId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
