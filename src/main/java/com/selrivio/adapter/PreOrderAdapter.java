/*
 * Shows the cart lines of an order being prepared: picture, product name, chosen style, quantity
 * and line total. The night-mode flag is read once from the "FieldUser" preferences in the
 * constructor and only picks the image placeholder color, so a change takes effect only in a new
 * adapter. The label strings are also loaded once, then prefixed to the style name and to the
 * total.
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

public class PreOrderAdapter extends BaseAdapter implements View.OnClickListener{
	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	public static int FLAG_ON = 1;
	public static int FLAG_OFF = 0;
	private List<ShoppingCart> carts;
	private LayoutInflater inflater;
	private Context context;
	private int backgroundColor = R.color.gray_f0f0f0;
	private boolean nightMode = false;
	private String orderTitle = "";
	private String couponTitle = "";
	private String moneyLabel = "";
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	public PreOrderAdapter(Context context, List<ShoppingCart> carts) {
		this.context = context;
		this.carts = carts;
		this.inflater = LayoutInflater.from(context);
		Resources resources = context.getResources();
		this.nightMode = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE).getBoolean("night_mode", false);
		if (nightMode) {
			this.backgroundColor = R.color.gray_333333;
		} else {
			this.backgroundColor = R.color.gray_f0f0f0;
		}
		this.orderTitle = resources.getString(R.string.mall_order_title_14);
		this.moneyLabel = resources.getString(R.string.mark_money);
		this.couponTitle = resources.getString(R.string.mall_coupon_title_7);
	}

	@Override
	public int getCount() {
		return this.carts.size();
	}

	@Override
	public Object getItem(int position) {

		return this.carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class PreOrderViewHolder {
		View container;
		ImageView image;
		TextView title;
		TextView color;
		TextView num;
		TextView amount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreOrderViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_pre_order, parent, false);
			holder = new PreOrderViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text_title);
			holder.color = (TextView) convertView.findViewById(R.id.text_color);
			holder.num = (TextView) convertView.findViewById(R.id.text_num);
			holder.amount = (TextView) convertView.findViewById(R.id.text_amount);
			holder.image = (ImageView) convertView.findViewById(R.id.img_small_desc);
			holder.container = convertView.findViewById(R.id.lv_parent);
			convertView.setTag(holder);
		} else holder = (PreOrderViewHolder) convertView.getTag();
		// Any exception while filling the row, e.g. from a cart whose good has no styles or no
		// images, is printed and swallowed. The row is still returned, and a recycled one keeps
		// the texts of its previous item.
		try{
			ShoppingCart cart = this.carts.get(position);
			// Uses the style whose style_index matches the cart's, falling back to the first
			// style.
			Style style = cart.good.styles.get(findStyleIndex(cart));
			ImageLoaderHelper.displayImage(style.images.get(0).url,holder.image, backgroundColor);
			holder.title.setText(cart.good.name);
			holder.color.setText(new StringBuilder(String.valueOf(this.orderTitle)).append(style.name).toString());
			holder.num.setText("x"+cart.num);
			// The line total is quantity times unit price: 3 × 19.9 = 59.7 prints as the money
			// label followed by "59.70".
			holder.amount.setText(new StringBuilder(String.valueOf(this.moneyLabel)).append(this.priceFormat.format(cart.num*style.price)).toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 返回购物车所选款式在商品款式列表中的位置，找不到时返回0.
	 */
	private int findStyleIndex(ShoppingCart cart){
		List<Style> styles = cart.good.styles;
		// Linear scan in which the first match wins when style_index values repeat; an empty list
		// gives 0, which then fails in getView's get call and lands in its catch.
		for(int i=0;i<styles.size();i++){
			if(styles.get(i).style_index == cart.style_index){
				return i;
			}
		}
		return 0;
	}
	
	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
