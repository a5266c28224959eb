/*
 * Lists delivery options as rows of name, price and a selection mark, reusing row views through a
 * holder kept in each view's tag. A zero price is shown as a fixed label instead of an amount. Any
 * other price goes through formatPrice with the currency mark in front. Row clicks go to the
 * hosting context, which must implement View.OnClickListener, and the tapped row's tag holds its
 * Delivery object so the handler can tell which option was picked. The adapter's own onClick does
 * nothing for any view id.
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
import com.selrivio.model.PreOrder;

import java.text.DecimalFormat;
import java.util.List;

public class DeliveryAdapter extends BaseAdapter implements View.OnClickListener {

	private static String TAG = "InvitationItemAdapter";
	private static final boolean DEBUG = DebugState.monitorEnabled;
	
	private Context context;
	private LayoutInflater inflater;
	private List<PreOrder.Delivery> deliveries;
	
	private String orderLabel = "";
	
	public static int MODE_SELECT = 1;
	public static int MODE_NORMAL = 0;
	
	String markMoney="";
	
	public DeliveryAdapter(Context context,List<PreOrder.Delivery> deliveries) {
		super();
		this.context = context;
		this.deliveries = deliveries;
		this.inflater = LayoutInflater.from(context);
		
		Resources resources = context.getResources();
		// This label is shown in place of an amount when the price is zero.
		orderLabel = resources.getString(R.string.mall_order_label_1);
		markMoney = resources.getString(R.string.mark_money);
	}

	@Override
	public int getCount() {
		
		return deliveries.size();
	}

	@Override
	public Object getItem(int position) {
		
		return deliveries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		DeliveryViewHolder viewHolder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_delivery, viewGroup,
					false);
			viewHolder = new DeliveryViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.img_select);
			viewHolder.lvParent = convertView.findViewById(R.id.lv_parent);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DeliveryViewHolder) convertView.getTag();
		}


		PreOrder.Delivery delivery = deliveries.get(position);
		viewHolder.name.setText(delivery.name);
		// This is an exact float comparison, so only a price of exactly 0 gets the label; 0.001
		// would go on to be formatted as "0.00".
		if(delivery.price == 0){
			viewHolder.price.setText(orderLabel);
		}else{
			viewHolder.price.setText(markMoney+formatPrice(delivery.price));
		}
		
		viewHolder.lvParent.setOnClickListener((View.OnClickListener) context);
		// The tag is the same instance this list holds, and its isSelected flag decides the mark
		// each time getView runs.
		viewHolder.lvParent.setTag(delivery);

		// GONE rather than INVISIBLE, so an unselected row gives up the icon's space in the
		// layout.
		if(delivery.isSelected){
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.selectIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * The "0.00" pattern always gives two decimals and a leading zero. For example, 12 gives
	 * "12.00" and 0.5 gives "0.50", while exactly 0 returns "0". The separator follows the default
	 * locale.
	 */
	public String formatPrice(float price) {
		// A new formatter is built on each call; the zero check below returns before the formatter
		// is used.
		DecimalFormat format = new  DecimalFormat("0.00");
		if (price == 0) {
			return "0";
		} else {
			return format.format(price);
		}
	}
	
	@Override
	public void onClick(View view) {
		try {
			
			// There is only one case and it is empty, so every click falls through with no effect.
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
	

	static class DeliveryViewHolder {
		TextView name, price;
		ImageView selectIcon;
		View lvParent;
	}

}
