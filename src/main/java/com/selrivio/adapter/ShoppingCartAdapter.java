/*
 * Lists shopping cart entries with a product image, name, chosen style, quantity, check box and
 * line total. Add, remove and content-area clicks, plus check box changes, all go to the context,
 * which must implement both View.OnClickListener and CompoundButton.OnCheckedChangeListener. Each
 * control carries the cart entry, the good or the row position as its tag, so those handlers can
 * tell rows apart. The placeholder colour follows a night-mode flag read once from shared
 * preferences, and the image size follows a density worked out in the constructor.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.model.ShoppingCart;
import com.selrivio.image.cache.ImageDownloader;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

	private Context context;
	private List<ShoppingCart> carts;
	private LayoutInflater inflater;
	private int imageSize;
	/**
	 * Pixels per density-independent pixel, used to turn the 80 dp image size into pixels.
	 */
	private float density;

	private ImageDownloader imageLoader = null;
	private boolean nightMode;
	/**
	 * "0.00" always prints two decimals and one integer digit below one: 12.5 gives "12.50" and 0.5
	 * gives "0.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Prefix placed before every formatted price. It is filled from a string resource in the
	 * constructor and is public, so callers can replace it.
	 */
	public String currencySign = "";

	public ShoppingCartAdapter(Context context, List<ShoppingCart> carts) {
		super();
		this.context = context;
		this.carts = carts;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(this.context);
		imageSize = this.context.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		imageLoader.setLoadType(0);
		// Read once, so a later change to night mode does not alter the placeholder of an adapter
		// that already exists.
		nightMode = this.context.getSharedPreferences("FieldUser", Context.MODE_PRIVATE)
				.getBoolean("night_mode", false);
		if (nightMode) {
			imageLoader.setLoadingResId(R.color.gray_333333);
		} else {
			imageLoader.setLoadingResId(R.color.gray_f0f0f0);
		}
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);
		// A positive configured dpi is divided by 160 to give the density, so 320 dpi gives 2.0.
		// Otherwise the configured density is used as is.
		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / 160f;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		currencySign = this.context.getString(R.string.mark_money);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made first and is replaced by the stored one when a row is recycled.
		CartViewHolder holder = new CartViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_cart, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_left);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_left);
			holder.priceView = (TextView) convertView.findViewById(R.id.left_price);
			holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add);
			// Click listeners that do not depend on the row are attached only when the row is
			// inflated. The per-row data goes into the tags on every bind.
			holder.addButton.setOnClickListener((View.OnClickListener) context);
			holder.numView = (TextView) convertView.findViewById(R.id.txt_goods_num);
			holder.removeButton = (ImageButton) convertView.findViewById(R.id.btn_remove);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
			holder.removeButton.setOnClickListener((View.OnClickListener) context);
			holder.styleView = (TextView) convertView.findViewById(R.id.style_name);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.content_left);
			holder.container.setOnClickListener((View.OnClickListener) context);
			convertView.setTag(holder);
		} else {
			holder = (CartViewHolder) convertView.getTag();
		}
		ShoppingCart cart = carts.get(position);

		holder.addButton.setTag(cart);
		holder.removeButton.setTag(cart);
		// The position is stored as a string so the check listener can find the row. The listener
		// is attached before setChecked, so a state change away from a recycled row's old value
		// also reaches it.
		holder.checkBox.setTag(String.valueOf(position));
		holder.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) context);
		holder.checkBox.setChecked(cart.isChecked);
		// Every style whose index matches the cart's style_index sets the text, so when several
		// match, the last one is shown.
		for (int i = 0; i < cart.good.styles.size(); i++) {
			if (cart.good.styles.get(i).style_index == cart.style_index) {
				holder.styleView.setText(cart.good.styles.get(i).name);
			}
		}

		// Needs at least one image. 80 dp is rounded to pixels by adding 0.5, so at density 1.5,
		// 80 × 1.5 + 0.5 = 120.5 gives 120.
		imageLoader.displaySimple(holder.imageView,
				cart.good.images.get(0).getUrl(), (int) (80 * density + 0.5f), (int) (80 * density + 0.5f),
				0);
		holder.numView.setText(String.valueOf(cart.num));
		holder.nameView.setText(cart.good.name);
		// The line total is unit price times quantity, so 12.5 for 3 items prints the sign
		// followed by "37.50".
		holder.priceView.setText(currencySign + priceFormat.format(cart.style_price * cart.num));
		holder.container.setTag(cart.good);

		return convertView;
	}

	static class CartViewHolder {
		TextView nameView;
		ImageView imageView;
		TextView priceView;
		TextView styleView;
		ImageButton addButton;
		TextView numView;
		ImageButton removeButton;
		CheckBox checkBox;
		RelativeLayout container;
	}
}
