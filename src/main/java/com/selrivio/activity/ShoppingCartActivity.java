/*
 * Shows the user's shopping cart in a pull-to-refresh list, tracks which items are checked, shows
 * a running total for the checked items, and sends cart edits and deletions to the server.
 * onCreate wires the views, the page loader and its callback. onResume then runs that loader
 * through DataManager, and loadCart and parseCart fetch the cart JSON and parse it into
 * fetchedItems before notifying the loader callback. The plus and minus taps change an item's
 * count and post it through editCart. Checkbox changes rebuild the total from cartItems as
 * style_price times num. Checkout and delete both collect the checked entries of cartItems.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.R;
import com.selrivio.adapter.ShoppingCartAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.ShoppingCart;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartActivity extends YlActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	PullListView cartList;
	ListLoader pageRequest;
	DataManager requestManager;
	/**
	 * The list bound to the adapter; parseCart clears it only on a refresh, and its isChecked
	 * flags drive the total, checkout and delete.
	 */
	List<ShoppingCart> cartItems = new ArrayList<ShoppingCart>();
	List<ShoppingCart> fetchedItems = new ArrayList<ShoppingCart>();
	ShoppingCartAdapter cartAdapter = null;

	Handler handler = new Handler();

	private HttpClient2 httpClient = null;
	private TextView totalText;
	private CheckBox checkAllBox;
	/**
	 * Sum of style_price * num over the checked items, rebuilt from scratch on each checkbox
	 * change; the plus and minus buttons don't update it.
	 */
	private float total;
	/**
	 * The "0.00" pattern always prints two decimals, e.g. 12.5f becomes "12.50" and 3f becomes
	 * "3.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");// float价格去零
	private Button editButton;
	/**
	 * Rebuilt from cartItems on each checkout or delete tap.
	 */
	private List<ShoppingCart> checkedItems = new ArrayList<ShoppingCart>();// 已选中元素

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart);

		cartList = (PullListView) findViewById(R.id.mListView);
		this.totalText = (TextView) findViewById(R.id.sum);
		// total is still 0 here, so the label starts at mark_money followed by "0.00".
		this.totalText.setText(getString(R.string.mark_money)
				+ priceFormat.format(total));
		cartList.setPullRefreshEnable(true);
		// Load-more is off; loadCart sends no paging parameters, so the whole cart comes back in
		// one response.
		cartList.setPullLoadEnable(false);
		cartAdapter = new ShoppingCartAdapter(this, cartItems);
		cartList.setAdapter(cartAdapter);

		requestManager = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(ShoppingCartActivity.this);
		checkAllBox = (CheckBox) findViewById(R.id.item_check_all);
		checkAllBox.setOnCheckedChangeListener(this);
		editButton = (Button) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.btn_return).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_accounts).setOnClickListener(this);
		pageRequest = new ListLoader();
		// The callback must be attached before onResume executes the loader.
		pageRequest.callback = new ShoppingCartActivityLoadCallback(this);
		cartList.setAbOnListViewListener(new ShoppingCartActivityListListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from order confirmation fetches the cart again.
		requestManager.execute(pageRequest);
	}

	public void loadCart(final int skip, ListLoader pageRequest,
			boolean isRefresh) {
		RequestParams params = new RequestParams();

		// 设置url
		String url = ApiConfig.API_BASE_URL + "/mall/shoppingcart_info";

		// The skip argument is not sent; pageRequest and isRefresh are passed to the response
		// handler.
		httpClient.get(url, params, new CartEditResponseHandler(this,
				pageRequest, isRefresh));
	}

	/**
	 * 解析购物车数据
	 * 
	 * @param data
	 */
	public void parseCart(String data, final ListLoader pageRequest,
			boolean isRefresh) {
		try {
			// fetchedItems holds only this response's items. An empty data string leaves both
			// lists untouched and skips onComplete. Any parse error is printed and the loader
			// callback is still notified.
			fetchedItems.clear();
			// Null data throws NullPointerException here, which the catch below turns into a
			// printed trace plus a callback update.
			if (!data.equals("")) {
				Gson gson = new Gson();
				// The token is for a single ShoppingCart because each array element is parsed
				// separately in the loop.
				Type listType = new TypeToken<ShoppingCart>() {
				}.getType();
				JSONObject result = new JSONObject(data);

				// The response must hold a "shoppingcart" array; if the key is missing, a
				// JSONException goes to the catch.
				JSONArray cartArray = result.getJSONArray("shoppingcart");

				if (isRefresh) {
					// Clearing before the loop lets a refresh replace the old items, while a
					// non-refresh call keeps them.
					cartItems.clear();
				}

				// 逐条解析购物车条目
				for (int i = 0; i < cartArray.length(); i++) {
					// getString on an object element returns its JSON text, which Gson then maps
					// to a ShoppingCart.
					String topicString = cartArray.getString(i);
					ShoppingCart item = gson.fromJson(topicString, listType);
					fetchedItems.add(item);
				}
				pageRequest.callback.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pageRequest.callback.update();
		}
	}

	public void editCart(ShoppingCart cart) {
		RequestParams params = new RequestParams();

		// 设置url
		String url = ApiConfig.API_BASE_URL + "/mall/shoppingcart_edit";

		params.put("good_id", cart.good_id);
		// Callers change cart.num before calling, so the local count changes before the server
		// answers.
		params.put("num", String.valueOf(cart.num));
		params.put("style_index", String.valueOf(cart.style_index));

		httpClient.post(url, params, new CartRefreshResponseHandler(this));
	}

	// 选中删除商品
	public void deleteCart(List<ShoppingCart> carts) {
		RequestParams params = new RequestParams();

		// 设置url
		String url = ApiConfig.API_BASE_URL + "/mall/shoppingcart_delete";

		// Builds a JSON-style array from the checked items of cartItems, e.g. (good 7, style 0)
		// and (good 9, style 2) give ["7,0","9,2"]; the carts argument is not read.
		String idArray = "[";
		for (int i = 0; i < cartItems.size(); i++) {
			if (cartItems.get(i).isChecked) {
				idArray = idArray + "\"" + cartItems.get(i).good_id + ","
						+ cartItems.get(i).style_index + "\",";
			}
		}
		// Strips the trailing comma; the btn_delete path calls this only when some item is
		// checked, so a comma is always there to strip.
		idArray = idArray.substring(0, idArray.length() - 1);
		params.put("good_id_indexes", idArray + "]");
		httpClient.post(url, params, new CartUpdateResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			// The branch is chosen by comparing the label text, so the labels set below must match
			// this string exactly.
			if (editButton.getText().equals("编辑")) {
				editButton.setText("完成");
				findViewById(R.id.rela_account).setVisibility(View.GONE);
				findViewById(R.id.rela_delete).setVisibility(View.VISIBLE);
			} else {
				editButton.setText("编辑");
				findViewById(R.id.rela_account).setVisibility(View.VISIBLE);
				findViewById(R.id.rela_delete).setVisibility(View.GONE);
			}
			break;
		case R.id.btn_remove:
			// The tapped button's tag must hold its ShoppingCart.
			ShoppingCart item = (ShoppingCart) v.getTag();
			// The count never drops below 1 through this button; at 1 the tap does nothing.
			if (item.num > 1) {
				item.num = item.num - 1;
				editCart(item);
			}
			break;

		case R.id.btn_add:
			ShoppingCart item2 = (ShoppingCart) v.getTag();
			item2.num = item2.num + 1;
			editCart(item2);
			break;

		// 去结算按钮触发事件，进入订单确认页面
		case R.id.btn_accounts:
			checkedItems.clear();
			for (int i = 0; i < cartItems.size(); i++) {
				if (cartItems.get(i).isChecked)
					checkedItems.add(cartItems.get(i));
			}

			// With nothing checked the tap does nothing.
			if (!checkedItems.isEmpty()) {
				Intent intent = new Intent(this, ActivityOrderConfirm.class);
				Bundle bundle = new Bundle();
				// The cast works because checkedItems is an ArrayList; it is sent under
				// "shoppingcart" together with the isFromCart flag.
				bundle.putSerializable("shoppingcart",
						(Serializable) checkedItems);
				bundle.putBoolean("isFromCart", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;

		// 选择删除按钮触发事件
		case R.id.btn_delete:
			checkedItems.clear();
			for (int i = 0; i < cartItems.size(); i++) {
				if (cartItems.get(i).isChecked)
					checkedItems.add(cartItems.get(i));
			}
			if (!checkedItems.isEmpty())
				deleteCart(cartItems);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.item_check_all: // 这里是全部选中处理

			if (isChecked) { // 如果选中，列表里所有的item都应该改为选中状态
				// Check-all sums every item, e.g. 2.50 × 2 plus 1.00 × 3 gives a total shown as
				// 8.00.
				total = 0.00f;
				for (int i = 0; i < cartItems.size(); i++) {
					cartItems.get(i).isChecked = true;
					total += cartItems.get(i).style_price * cartItems.get(i).num;
				}

				cartAdapter.notifyDataSetChanged();
				this.totalText.setText(getString(R.string.mark_money)
						+ priceFormat.format(total));
			} else {// 反之，取消全选
				// Unchecking all zeroes the total.
				total = 0.00f;
				for (int i = 0; i < cartItems.size(); i++) {
					cartItems.get(i).isChecked = false;
				}
				cartAdapter.notifyDataSetChanged();
				this.totalText.setText(getString(R.string.mark_money)
						+ priceFormat.format(total));
			}
			break;
		case R.id.item_check:
			String position = (String) buttonView.getTag();
			// The checkbox tag must be the row index as a String; anything else makes parseInt
			// throw NumberFormatException.
			int positionStr = Integer.parseInt(position);// 注意转型
			if (isChecked) { // 如果item条目选中
				cartItems.get(positionStr).isChecked = true;
				cartAdapter.notifyDataSetChanged();
			} else {// 反之
				cartItems.get(positionStr).isChecked = false;
				cartAdapter.notifyDataSetChanged();

			}
			// 如果所有的条目都被选中了，是否该给全选按钮添加勾选
			boolean isAllSelected = true;
			// A full rescan keeps both the total and the check-all state in line with the real
			// flags, e.g. two of three items checked gives isAllSelected false.
			total = 0.00f;
			// 注意，这里为了保证每次都和实际的保持一致，就需要每次都重新检查
			for (int i = 0; i < cartItems.size(); i++) {
				// 如果遇到没有选中的条目，则直接设置为false
				if (cartItems.get(i).isChecked) {
					total += cartItems.get(i).style_price * cartItems.get(i).num;
				} else
					isAllSelected = false;
			}
			// 修改checkALl的状态
			// 这里注意，需要先撤销对checkAll的监听，改完状态之后，再重新添加监听。
			// 若不这样做，setChecked会触发全选处理，从而改变所有条目的选中状态。
			checkAllBox.setOnCheckedChangeListener(null);
			checkAllBox.setChecked(isAllSelected);
			checkAllBox.setOnCheckedChangeListener(this);
			this.totalText.setText(getString(R.string.mark_money)
					+ priceFormat.format(total));
		default:
			break;
		}
	}

}
