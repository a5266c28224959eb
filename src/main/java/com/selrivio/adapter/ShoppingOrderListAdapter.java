/*
 * Renders a flat list of order rows in three kinds, chosen by each item's item_type. Type 0 is an
 * order header with id and status text, type 1 is one purchased product with image, price, count
 * and review actions, and type 2 is an order footer with the total and the buttons the order's
 * status allows. Product-row clicks and the footer's edit button are handled here in onClick,
 * while every other footer button is wired to the hosting Context, which must implement
 * View.OnClickListener and, for editing, be an Activity that gets the result for request code 100.
 * Each button's tag carries the data its handler reads.
 */
package com.selrivio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.activity.ActivityOrderConfirmEdit;
import com.selrivio.activity.CreateGoodsComment;
import com.selrivio.activity.ProductReport;
import com.selrivio.activity.ProductReviews;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.Detail;
import com.selrivio.model.Goods;
import com.selrivio.model.Order;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.ShoppingOrderListItem;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物订单列表的Adapter（订单头、商品项、订单底部三种视图）
 */
public class ShoppingOrderListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<ShoppingOrderListItem> items;
	private LayoutInflater inflater;
	private static String TAG = "MyWorkAdapter";
	/**
	 * Product image size in pixels, from 64 × 80 dp at construction; at density 2 that is 128 ×
	 * 160.
	 */
	private int imageWidth;
	private int imageHeight;
	private ImageDownloader imageLoader = null;
	/**
	 * "0.00" keeps a leading zero and two decimals: 12.5 prints as "12.50", 0 as "0.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	public String currencyMark = "";
	private int index = 0;

	public ShoppingOrderListAdapter(Context context,
			List<ShoppingOrderListItem> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageWidth = dpToPx(64f);
		imageHeight = dpToPx(80f);
		imageLoader = new ImageDownloader(context);
		imageLoader.setLoadType(0);
		imageLoader.setLoadingResId(R.drawable.image_loading);
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.image_error);
		imageLoader.radian = 4;
		currencyMark = context.getString(R.string.mark_money);
	}

	@Override
	public int getCount() {
		return items.size();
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
	public int getItemViewType(int position) {
		ShoppingOrderListItem listItem = items.get(position);
		return listItem.item_type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All three holders are created up front so each branch below has a non-null variable;
		// only the one matching this row's type is used.
		final int type = getItemViewType(position);

		ItemViewHolder itemHolder = new ItemViewHolder();
		HeadViewHolder headHolder = new HeadViewHolder();
		BottomViewHolder bottomHolder = new BottomViewHolder();

		// Listeners that do not depend on the row, for the review and edit buttons, are attached
		// once at inflation; per-row data reaches them through tags set during binding.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(
						R.layout.item_shopping_order_list_head, parent, false);
				headHolder.orderId = (TextView) convertView
						.findViewById(R.id.order_id);
				headHolder.orderStatus = (TextView) convertView
						.findViewById(R.id.order_status);
				convertView.setTag(headHolder);
				break;

			case 1:
				convertView = inflater.inflate(R.layout.item_shopping_order_list, parent, false);
				itemHolder = new ItemViewHolder();
				itemHolder.image = (ImageView) convertView.findViewById(R.id.m_favor_image);
				itemHolder.price =(TextView) convertView.findViewById(R.id.m_favor_price);
				itemHolder.name = (TextView) convertView.findViewById(R.id.m_favor_name);
				itemHolder.root =  convertView.findViewById(R.id.rv_root);
				itemHolder.loading = convertView.findViewById(R.id.img_loading);
				itemHolder.count =(TextView) convertView.findViewById(R.id.m_favor_count);
				itemHolder.buyButton =(TextView) convertView.findViewById(R.id.m_textview_buy);
				itemHolder.reviewButton = (TextView) convertView.findViewById(R.id.m_textview_review);
				itemHolder.reviewButton.setOnClickListener(this);
				convertView.setTag(itemHolder);
				break;

			case 2:
				convertView = inflater.inflate(
						R.layout.item_shopping_order_list_bottom, parent, false);
				bottomHolder.sum = (TextView) convertView
						.findViewById(R.id.sum);
				bottomHolder.statusBar = (RelativeLayout) convertView
						.findViewById(R.id.status_bar);
				bottomHolder.payButton = (TextView) convertView
						.findViewById(R.id.m_textview_pay);
				bottomHolder.cancelButton = (TextView) convertView
						.findViewById(R.id.m_textview_cancel);
				bottomHolder.confirmButton = (TextView) convertView
						.findViewById(R.id.m_textview_confirm);
				bottomHolder.deleteButton = (TextView) convertView
						.findViewById(R.id.m_textview_delete);
				bottomHolder.queryButton = (TextView) convertView
						.findViewById(R.id.m_textview_query);
				bottomHolder.contactButton = (TextView) convertView
						.findViewById(R.id.m_textview_contact);
				bottomHolder.editButton = (TextView) convertView
       					.findViewById(R.id.m_textview_edit);
				bottomHolder.editButton.setOnClickListener(ShoppingOrderListAdapter.this);
				bottomHolder.returnButton = (TextView) convertView
						.findViewById(R.id.m_textview_return);
				bottomHolder.returnGoodsButton = (TextView) convertView
						.findViewById(R.id.m_textview_return_goods);
				
				convertView.setTag(bottomHolder);
				break;
			}

		} else {
			switch (type) {
			case 0:
				headHolder = (HeadViewHolder) convertView.getTag();
				break;

			case 1:
				itemHolder = (ItemViewHolder) convertView.getTag();
				break;

			case 2:
				bottomHolder = (BottomViewHolder) convertView.getTag();
				break;
			}
		}

		ShoppingOrderListItem item = items.get(position);
		switch (type) {
		case 0:
			headHolder.orderStatus.setText(item.status_message);
			headHolder.orderId.setText("订单号:" + item.order_id);
			break;

		case 1:
			// The product's first image is used, so images must hold at least one entry; a null or
			// empty url shows a fixed placeholder instead of loading.
			String imgURL = item.detail.good.images.get(0).url;
			if (imgURL == null || "".equals(imgURL)) {

				itemHolder.image.setImageResource(R.drawable.image_no_vedio_info);
			} else {

				imageLoader.displayWithPlaceholder(itemHolder.image, imgURL,
						imageWidth, imageHeight, 0, 0, itemHolder.loading);
			}
			itemHolder.price.setText(String.valueOf(currencyMark) + priceFormat.format(item.detail.price));
			// num is truncated to an int after a two-space and × prefix: 2.0 shows "  ×2".
			itemHolder.count.setText("  ×" + String.valueOf((int)item.detail.num));
			itemHolder.name.setText(item.detail.good.name);
			itemHolder.root.setOnClickListener(this);
			// The row's tag is the Goods shown, read back in onClick to open its reviews page.
			itemHolder.root.setTag(item.detail.good);
			
			// Statuses 40 and 50 allow scoring: an already scored item shows a disabled "已评分",
			// otherwise "前往评分" opens the scoring page, and both show the review button tagged with
			// the whole item. Any other status disables the button and hides the review button.
			if(item.is_score&&(item.status == 50 || item.status == 40)){
				itemHolder.buyButton.setText("已评分");
				itemHolder.buyButton.setBackgroundResource(R.drawable.frame_email);
				itemHolder.buyButton.setClickable(false);
				itemHolder.reviewButton.setTag(item);
				itemHolder.reviewButton.setVisibility(View.VISIBLE);
			}else if (item.status == 50 || item.status == 40){
				itemHolder.buyButton.setText("前往评分");
				itemHolder.buyButton.setOnClickListener(this);
				itemHolder.buyButton.setTag(item.detail.good);
				itemHolder.buyButton.setBackgroundResource(R.drawable.bg_email_set);
				itemHolder.buyButton.setClickable(true);
				itemHolder.reviewButton.setTag(item);
				itemHolder.reviewButton.setVisibility(View.VISIBLE);
			}else {
				itemHolder.buyButton.setText("查看商品");
				itemHolder.buyButton.setBackgroundResource(R.drawable.frame_email);
				itemHolder.buyButton.setClickable(false);
				itemHolder.reviewButton.setVisibility(View.GONE);
			}
			break;

		case 2:
			bottomHolder.sum.setText(String.valueOf(currencyMark) + priceFormat.format(item.sum));
			// hideAllButtons runs first in each status branch so a recycled footer drops another
			// order's buttons; a status outside those listed skips it and keeps what the recycled
			// row showed.
			if (item.status == 0) {
				bottomHolder.hideAllButtons();
				bottomHolder.payButton.setVisibility(View.VISIBLE);
				bottomHolder.payButton.setOnClickListener((View.OnClickListener) context);
				// Pay and contact carry order_id while cancel carries id, so the Context's handler
				// must read the tag that fits the button.
				bottomHolder.payButton.setTag(item.order_id);
				bottomHolder.cancelButton.setVisibility(View.VISIBLE);
				bottomHolder.cancelButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.cancelButton.setTag(item.id);
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
				
				bottomHolder.editButton.setVisibility(View.VISIBLE);
				// Edit is the only footer button handled by this adapter; its tag is the whole
				// item, which openOrderEditor reads.
				bottomHolder.editButton.setTag(item);
			} else if (item.status == 10) {
				bottomHolder.hideAllButtons();
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
			} else if (item.status == 20) {
				bottomHolder.hideAllButtons();
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
			} else if (item.status == 30) {
				bottomHolder.hideAllButtons();
				bottomHolder.confirmButton.setVisibility(View.VISIBLE);
				bottomHolder.confirmButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.confirmButton.setTag(item.id);
				bottomHolder.queryButton.setVisibility(View.VISIBLE);
				bottomHolder.queryButton.setOnClickListener((View.OnClickListener) context);
				// Confirm carries the item's id and query carries deliver_id.
				bottomHolder.queryButton.setTag(item.deliver_id);
			} else if (item.status == 40) {
				bottomHolder.hideAllButtons();
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
				bottomHolder.returnGoodsButton.setVisibility(View.VISIBLE);
				bottomHolder.returnGoodsButton.setOnClickListener((View.OnClickListener) context);
				// Return goods gets the whole item as its tag.
				bottomHolder.returnGoodsButton.setTag(item);
			} else if (item.status == 45) {
				bottomHolder.hideAllButtons();
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
			} else if (item.status == 50) {
				bottomHolder.hideAllButtons();
				bottomHolder.contactButton.setVisibility(View.VISIBLE);
				bottomHolder.contactButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.contactButton.setTag(item.order_id);
				bottomHolder.deleteButton.setVisibility(View.VISIBLE);
				bottomHolder.deleteButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.deleteButton.setTag(item.id);
			} else if (item.status == 60) {
				bottomHolder.hideAllButtons();
				bottomHolder.deleteButton.setVisibility(View.VISIBLE);
				bottomHolder.deleteButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.deleteButton.setTag(item.id);
			} else if (item.status == 70) {
				bottomHolder.hideAllButtons();
				bottomHolder.deleteButton.setVisibility(View.VISIBLE);
				bottomHolder.deleteButton.setOnClickListener((View.OnClickListener) context);
				bottomHolder.deleteButton.setTag(item.id);
			}
			break;
		}

		return convertView;

	}

	/**
	 * Converts dp to pixels, rounding half up: with density 2, 80 dp gives 80 × 2 + 0.5 = 160.5,
	 * cast to 160. A dpi above zero takes precedence over the configured density.
	 */
	public static int dpToPx(float dp) {
		float density = 0;
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		return (int) ((dp * density) + 0.5f);
	}

	static class HeadViewHolder {
		TextView orderId;
		TextView orderStatus;
	}

	static class BottomViewHolder {
		TextView sum;
		RelativeLayout statusBar;
		TextView payButton;
		TextView cancelButton;
		TextView confirmButton;
		TextView deleteButton;
		TextView queryButton;
		TextView contactButton;
		TextView editButton;
		TextView returnButton;
		TextView returnGoodsButton;

		/**
		 * Hides every action button so each status branch can show only its own; sum and the
		 * status bar are left as they are.
		 */
		public void hideAllButtons() {
			payButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			queryButton.setVisibility(View.GONE);
			contactButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			returnButton.setVisibility(View.GONE);
			returnGoodsButton.setVisibility(View.GONE);

		}
	}
	//编辑订单
	private void openOrderEditor(View v) {
		// The tag must be a ShoppingOrderListItem, which status 0 footers set on the edit button.
		Order o = ((ShoppingOrderListItem) v.getTag()).order;
		List<ShoppingCart> carts = new ArrayList<ShoppingCart>();
		// Copies each detail's goods, goods id, quantity and style index into a new ShoppingCart
		// entry in detail order; num is truncated, so 2.9 becomes 2.
		for (int i = 0; i < o.details.size(); i++) {
			Detail detail = o.details.get(i);
			ShoppingCart cart = new ShoppingCart();
			cart.good = detail.good;
			cart.good_id = detail.good_id;
			cart.num = (int) detail.num;
			cart.style_index = detail.style_index;
			carts.add(cart);
		}
		// The context is cast to Activity at launch, and the result returns to that Activity with
		// request code 100.
		Intent intent = new Intent(context, ActivityOrderConfirmEdit.class);
		Bundle bd = new Bundle();
		bd.putSerializable("shoppingcart", (Serializable) carts);
		// The bundle carries the cart list, isFromCart set to false and the order itself.
		bd.putBoolean("isFromCart", false);
		bd.putSerializable("order", o);
		intent.putExtras(bd);
		// This runs before the launch. A null settlement_detail is logged as "null".
		Log.e("orderlist", String.valueOf(o.settlement_detail));
		((Activity) context).startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; each case reads what getView bound to that view's
		// tag.
		int vId = v.getId();
		switch (vId) {
		//评分
		case R.id.m_textview_buy:
			// Only the scoring branch sets this tag; a null tag does nothing.
			Object object = v.getTag();
			if(object != null){
				Goods good = (Goods) object;
				Intent intent = new Intent(context, CreateGoodsComment.class);
				Bundle bundle = new Bundle();
				// Only the goods id is passed, under "good_id".
				bundle.putSerializable("good_id",good.id);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
			
			break;
		//去点评
		case R.id.m_textview_review:
			Intent intent = new Intent(context,ProductReport.class);
			Bundle params = new Bundle();
			params.putSerializable("goods", ((ShoppingOrderListItem)v.getTag()).detail.good);
			// The review page receives the goods, and the item's id under the key "order_id".
			params.putString("order_id", ((ShoppingOrderListItem)v.getTag()).id);
			intent.putExtras(params);
			context.startActivity(intent);
			break;
		//查看该商品
		case R.id.rv_root:
			Goods good = (Goods) v.getTag();
			Intent i = new Intent(context,ProductReviews.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("goods", good);
			i.putExtras(bundle);
			context.startActivity(i);
			
			break;
		case R.id.m_textview_edit:
			// Any exception while building or launching the editor, such as a tag or context of
			// the wrong type, is printed and the click is dropped.
			try {
				openOrderEditor(v);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Views of a product row; loading is handed to the image loader with the image, and root is
	 * the whole-row click target.
	 */
	static class ItemViewHolder {
		ImageView image;
		TextView price;
		TextView name;
		TextView count;
		TextView buyButton;
		TextView reviewButton;
		View loading;
		View root;
	}
}
