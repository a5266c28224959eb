/*
 * Binds ShoppingCart entries to rows showing the good's image, chosen style, quantity, line total
 * and a check box, and forwards every interaction to the owning fragment. The fragment must
 * implement both OnClickListener and OnCheckedChangeListener. It receives add and remove taps with
 * the cart entry as the tag, check changes with the row position as a string tag, and content-area
 * taps with the Goods as the tag. The loader's placeholder colour follows a night_mode flag read
 * from preferences at construction.
 */
package com.selrivio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.config2.FieldSizeConfig;
import com.selrivio.image.cache.ImageDownloader;
import com.selrivio.model.ShoppingCart;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartAdapter2 extends BaseAdapter {
	private Fragment fragment;
	private List<ShoppingCart> carts;
	private LayoutInflater inflater;
	private ImageDownloader imageLoader = null;
	private int imageSize;
	private float density;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	public String moneyMark = "";

	private boolean nightMode;

	public ShoppingCartAdapter2(Fragment fragment, List<ShoppingCart> carts) {
		this.fragment = fragment;
		this.carts = carts;
		inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageDownloader(fragment.getActivity());
		imageSize = fragment.getResources().getDimensionPixelOffset(R.dimen.img_group_header_normal);
		imageLoader.setLoadType(0);
		// Read only once, so a later change to the night_mode preference affects only adapters
		// created afterwards.
		nightMode = fragment.getActivity().getSharedPreferences("FieldUser", Context.MODE_PRIVATE).getBoolean("night_mode", false);
		if (nightMode) {
			imageLoader.setLoadingResId(R.color.gray_333333);
		} else {
			imageLoader.setLoadingResId(R.color.gray_f0f0f0);
		}
		imageLoader.setErrorResId(R.drawable.image_error);
		imageLoader.setMaxRetries(R.drawable.bg_user_no_squre_116);

		if (FieldSizeConfig.getInstance().dpi > 0) {
			density = FieldSizeConfig.getInstance().dpi / DisplayMetrics.DENSITY_DEFAULT;
		} else {
			density = FieldSizeConfig.getInstance().density;
		}
		moneyMark = fragment.getString(R.string.mark_money);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartHolder holder = new CartHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_cart, parent, false);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.image_left);
			holder.leftName = (TextView) convertView.findViewById(R.id.text_left);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.left_price);

			holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add);
			holder.addButton.setOnClickListener((OnClickListener) fragment);
			holder.numText = (TextView) convertView.findViewById(R.id.txt_goods_num);
			holder.removeButton = (ImageButton) convertView.findViewById(R.id.btn_remove);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
			holder.removeButton.setOnClickListener((OnClickListener) fragment);
			holder.styleName = (TextView) convertView.findViewById(R.id.style_name);
			holder.leftContent = (RelativeLayout) convertView.findViewById(R.id.content_left);
			holder.leftContent.setOnClickListener((OnClickListener) fragment);
			convertView.setTag(holder);
		} else {
			holder = (CartHolder) convertView.getTag();
		}

		final ShoppingCart cart = carts.get(position);
		holder.addButton.setTag(cart);
		holder.removeButton.setTag(cart);

		// The position is stored as text so the fragment's check listener can find the cart entry
		// behind this box.
		holder.checkBox.setTag(String.valueOf(position));
		// The listener is attached before setChecked, so if a recycled box changes state during
		// binding, the fragment is notified with this row's position tag.
		holder.checkBox.setOnCheckedChangeListener((OnCheckedChangeListener) fragment);
		holder.checkBox.setChecked(cart.isChecked);

		// Picks the style whose style_index matches the cart's. With no match the label keeps its
		// earlier text, and with several matches the last one wins.
		for (int i = 0; i < cart.good.styles.size(); i++) {
			if (cart.good.styles.get(i).style_index == cart.style_index) {
				holder.styleName.setText(cart.good.styles.get(i).name);
			}
		}
		// The image request is 80 dp square: density 2.0 gives (int)(160 + 0.5) = 160 pixels on
		// each side.
		imageLoader.displaySimple(holder.leftImage, cart.good.images.get(0).getUrl(), (int) (80 * density + 0.5f), (int) (80 * density + 0.5f), 0);
		holder.numText.setText(String.valueOf(cart.num));
		holder.leftName.setText(cart.good.name);
		// Shows the line total, unit style price times quantity: 12.5 x 3 gives "37.50". The "0.00"
		// pattern keeps the leading zero, so 0.5 gives "0.50".
		holder.leftPrice.setText(moneyMark + priceFormat.format(cart.style_price * cart.num));
		// The content area's tag is the Goods, not the cart entry that the add and remove buttons
		// carry.
		holder.leftContent.setTag(cart.good);
		return convertView;
	}

	static class CartHolder {
		ImageView leftImage;
		TextView leftName;
		TextView styleName;
		TextView leftPrice;
		ImageButton addButton;
		ImageButton removeButton;
		TextView numText;
		CheckBox checkBox;
		RelativeLayout leftContent;
	}
}
