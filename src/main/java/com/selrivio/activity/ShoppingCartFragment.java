/*
 * Fragment that shows the shopping cart with checkboxes, a running price total, quantity buttons,
 * an edit mode for deleting, and checkout. On each resume it executes pager through DataManager;
 * the callback's load stages a new pendingItems list and posts a task that calls loadCarts. The
 * response reaches parseCarts, which fills pendingItems and calls callback.update to copy them
 * into cartItems. Checkbox events keep total and the select-all box in step with each item's
 * isChecked flag.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter.ShoppingCartAdapter2;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.ShoppingCart;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.zero.pullview.PullListView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingCartFragment extends Fragment implements
		android.view.View.OnClickListener,
		android.widget.CompoundButton.OnCheckedChangeListener {

	/**
	 * Select-all box. Code that sets it programmatically detaches this fragment's listener first,
	 * so the change does not run the item_check_all branch of onCheckedChanged.
	 */
	private CheckBox checkAll;

	/**
	 * Its text toggles between two escaped labels; onClick compares the text to decide which
	 * bottom bar to show.
	 */
	private Button editButton;

	/**
	 * cartItems backs the adapter. pendingItems is the staging buffer that parseCarts fills and
	 * update moves in.
	 */
	List cartItems;

	PullListView listView;

	/**
	 * Shared DataManager instance that runs pager on each resume and on pull-to-refresh.
	 */
	DataManager loader;

	/**
	 * Created in onActivityCreated with a ShoppingCartFragmentLoadCallback; it must be set up
	 * before onResume executes it.
	 */
	ListLoader pager;

	List pendingItems;

	private View rootView;

	private TextView totalText;

	/**
	 * Sum of style_price times num over the checked items, shown through priceFormat. It resets to
	 * zero when a refresh parses new data.
	 */
	private float total;

	/**
	 * Rebuilt from cartItems on each delete or checkout click; checkout passes it to the next
	 * activity.
	 */
	private List<ShoppingCart> checkedItems;
	
	ShoppingCartAdapter2 adapter;

	Handler handler;

	private HttpClient2 httpClient;

	/**
	 * Always shows two decimals, so 12.5 is shown as "12.50" and 3 as "3.00".
	 */
	private DecimalFormat priceFormat;

	public ShoppingCartFragment() {
		cartItems = new ArrayList();
		pendingItems = null;
		checkedItems = new ArrayList();
		adapter = null;
		handler = new Handler();
		httpClient = null;
		priceFormat = new DecimalFormat("0.00");
	}

	/**
	 * Keeps one rootView across view recreation and detaches it from any previous parent, because
	 * a View can have only one parent and adding it again would throw.
	 */
	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		if (rootView == null)
			rootView = layoutinflater.inflate(
					R.layout.activity_shopping_cart_no, viewgroup, false);
		viewgroup = (ViewGroup) rootView.getParent();
		if (viewgroup != null)
			viewgroup.removeView(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		listView = (PullListView) rootView.findViewById(R.id.mListView);
		totalText = (TextView) rootView.findViewById(R.id.sum);
		totalText.setText((new StringBuilder()).append(
				getString(R.string.mark_money)).append(
				priceFormat.format(total)).toString());
		// Only pull-to-refresh is enabled; the cart loads in one request, so there is no
		// load-more.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		adapter = new ShoppingCartAdapter2(this, cartItems);
		listView.setAdapter(adapter);
		loader = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(getActivity());
		checkAll = (CheckBox) rootView.findViewById(R.id.item_check_all);
		checkAll.setOnCheckedChangeListener(this);
		editButton = (Button) rootView.findViewById(R.id.btn_edit);
		editButton.setOnClickListener(this);
		rootView.findViewById(R.id.btn_delete).setOnClickListener(this);
		rootView.findViewById(R.id.btn_accounts).setOnClickListener(this);
		pager = new ListLoader();
		pager.callback = new ShoppingCartFragmentLoadCallback(this);
		listView.setAbOnListViewListener(new ShoppingCartFragmentListListener(
				this));

	}

	@Override
	public void onResume() {
		super.onResume();
		loader.execute(pager);
	}

	/**
	 * Sends a GET with no parameters to the cart info endpoint. The loader and flag go into the
	 * response handler so the parsed result reaches the right pager.
	 */
	public void loadCarts(int i, ListLoader listloader, boolean flag) {
		RequestParams requestparams = new RequestParams();
		String s = (new StringBuilder())
				.append(ApiConfig.API_BASE_URL).append(
		 "/mall/shoppingcart_info").toString();
		httpClient.get(s, requestparams,
				new OrderSubmitHandler(this, listloader, flag));

	}

	/**
	 * Parses a cart response into pendingItems and ends with the pager callback's update, on
	 * success and on failure alike. An empty body or a parse error skips parsing, so update then
	 * leaves cartItems empty.
	 */
	public void parseCarts(String s, ListLoader listloader, boolean flag) {
		try {
			pendingItems.clear();
			if (!s.equals("")) {
				Gson gson = new Gson();
				Type type = (new CartTypeToken2(this)).getType();
				JSONArray jsonarray = (new JSONObject(s))
						.getJSONArray("shoppingcart");
				// On refresh it resets the list, the total and the select-all box. The box is
				// unchecked with the listener detached, so the uncheck-all branch does not run
				// over the items.
				if (flag) {
					cartItems.clear();
					total = 0.0F;
					totalText.setText((new StringBuilder()).append(
							getString(R.string.mark_money)).append(
							priceFormat.format(total)).toString());
					checkAll.setOnCheckedChangeListener(null);
					checkAll.setChecked(false);
					checkAll.setOnCheckedChangeListener(this);
				}
				for (int i = 0; i < jsonarray.length(); i++) {
					ShoppingCart shoppingcart = (ShoppingCart) gson.fromJson(
							jsonarray.getString(i), type);
					pendingItems.add(shoppingcart);
				}

				// An empty cart hides the list, the edit button and both bottom bars. Otherwise
				// the checkout bar shows and the delete bar stays hidden until edit mode.
				if (jsonarray.length() == 0) {
					listView.setVisibility(View.GONE);
					editButton.setVisibility(View.GONE);
					rootView.findViewById(R.id.rela_account).setVisibility(View.GONE);
					rootView.findViewById(R.id.rela_delete).setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
					editButton.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.rela_account).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.rela_delete).setVisibility(View.GONE);
				}
				// Returns after update so update runs only once; the path from the catch and from
				// an empty body reaches the update below.
				listloader.callback.update();
				return;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		listloader.callback.update();
	}

	/**
	 * Posts the item's good_id, quantity and style_index. Callers change num on the object first,
	 * so the value sent is the new quantity.
	 */
	public void editCart(ShoppingCart shoppingcart) {
		RequestParams requestparams = new RequestParams();
		String s = (new StringBuilder()).append(
				ApiConfig.API_BASE_URL).append(
		 "/mall/shoppingcart_edit").toString();
		requestparams.put("good_id", shoppingcart.good_id);
		requestparams.put("num", String.valueOf(shoppingcart.num));
		requestparams.put("style_index",
				String.valueOf(shoppingcart.style_index));
		httpClient.post(s, requestparams, new CartLoadHandler(this));
	}

	/**
	 * Sends the checked items as one JSON-like array string in the good_id_indexes parameter.
	 */
	public void deleteCarts(List list) {
		RequestParams requestparams = new RequestParams();
		String s = (new StringBuilder()).append(
				ApiConfig.API_BASE_URL).append(
		 "/mall/shoppingcart_delete").toString();
		// Builds ["good_id,style_index",...] from the checked items
		String s1 = "[";
		for (int i = 0; i < cartItems.size(); i++) {
			ShoppingCart shoppingcart = (ShoppingCart) cartItems.get(i);
			if (shoppingcart.isChecked)
				s1 = (new StringBuilder()).append(s1).append("\"").append(
						shoppingcart.good_id).append(",").append(
						shoppingcart.style_index).append("\",").toString();
		}

		// Drops the trailing comma. With checked items (7, style 0) and (9, style 2) the string
		// goes from ["7,0","9,2", to ["7,0","9,2"] once the bracket is appended. The caller only
		// calls this when at least one item is checked.
		s1 = s1.substring(0, s1.length() - 1);
		requestparams.put("good_id_indexes",
				(new StringBuilder()).append(s1).append("]").toString());
		httpClient.post(s, requestparams, new PageLoadHandler(this));
	}

	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		// The view's tag must be the row's ShoppingCart. Quantity drops only while above 1, so at
		// 1 nothing is sent and the count never reaches zero through this button.
		case R.id.btn_remove: {
			ShoppingCart shoppingcart2 = (ShoppingCart) view.getTag();
			if (shoppingcart2.num > 1) {
				shoppingcart2.num = -1 + shoppingcart2.num;
				editCart(shoppingcart2);
			}
			break;
		}

		// Increments with no upper bound and sends the new quantity immediately.
		case R.id.btn_add:
			ShoppingCart shoppingcart1 = (ShoppingCart) view.getTag();
			shoppingcart1.num = 1 + shoppingcart1.num;
			editCart(shoppingcart1);
			break;

		// Edit mode swaps the checkout bar for the delete bar, and the other label swaps them
		// back.
		case R.id.btn_edit:
			if (editButton.getText().equals("\u7F16\u8F91")) {
				editButton.setText("\u5B8C\u6210");
				rootView.findViewById(R.id.rela_account).setVisibility(View.GONE);
				rootView.findViewById(R.id.rela_delete).setVisibility(View.VISIBLE);

			} else {
				editButton.setText("\u7F16\u8F91");
				rootView.findViewById(R.id.rela_account).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.rela_delete).setVisibility(View.GONE);
			}
			break;

		case R.id.btn_delete:
			checkedItems.clear();
			for (int i = 0; i < cartItems.size(); i++) {
				ShoppingCart shoppingcart2 = (ShoppingCart) cartItems.get(i);
				if (shoppingcart2.isChecked)
					checkedItems.add(shoppingcart2);
			}

			// Skips the request when nothing is checked, which also keeps deleteCarts from
			// building an array without entries.
			if (!checkedItems.isEmpty())
				deleteCarts(cartItems);
			break;
			
		case R.id.btn_accounts:
			checkedItems.clear();
			for (int i = 0; i < cartItems.size(); i++) {
				ShoppingCart shoppingcart = (ShoppingCart) cartItems.get(i);
				if (shoppingcart.isChecked)
					checkedItems.add(shoppingcart);
			}

			// Opens order confirmation only when at least one item is checked. It passes the
			// checked list under "shoppingcart" and marks the source with isFromCart.
			if (!checkedItems.isEmpty()) {
				Intent intent = new Intent(getActivity(),
						ActivityOrderConfirm.class);
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("shoppingcart", (Serializable) checkedItems);
				bundle1.putBoolean("isFromCart", true);
				intent.putExtras(bundle1);
				startActivity(intent);
			}
			break;

		}
	}

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		int i = 0;
		switch (compoundbutton.getId()) {
		default:
			break; 
		// The tag is parsed as the row index. A missing or non-numeric tag leaves the index at 0,
		// so the first item is the one toggled.
		case R.id.item_check:
			try {		
				i = Integer.parseInt((String) compoundbutton.getTag());
			} catch (Exception exception) {
			}
			if (flag) {
				((ShoppingCart) cartItems.get(i)).isChecked = true;
				adapter.notifyDataSetChanged();

			} else {
				((ShoppingCart) cartItems.get(i)).isChecked = false;
				adapter.notifyDataSetChanged();
			}
			// Recomputes the total from scratch and reuses flag to mean all checked. For example,
			// checked items priced 12.5 with num 2 and 3 with num 1 give 28.0, shown as "28.00";
			// one unchecked row turns flag false.
			total = 0.0F;
			flag = true;
			for (int j = 0; j < cartItems.size(); j++) {
				if (((ShoppingCart) cartItems.get(j)).isChecked) {
					float f = total;
					float f1 = ((ShoppingCart) cartItems.get(j)).style_price;
					total = f + f1 * ((ShoppingCart) cartItems.get(j)).num;
				} else {
					flag = false;
				}
			}
			// Syncs select-all with the listener detached. Otherwise unchecking it here would run
			// the uncheck-all branch and clear every item.
			checkAll.setOnCheckedChangeListener(null);
			checkAll.setChecked(flag);
			checkAll.setOnCheckedChangeListener(this);
			totalText
					.setText((new StringBuilder())
							.append(getString(R.string.mark_money)).append(
									priceFormat.format(total)).toString());
			break;
		case R.id.item_check_all:
			// Checking marks every item and sums style_price times num over all of them.
			// Unchecking clears every flag and sets the total to zero.
			if (flag) {
				total = 0.0F;
				for (i = 0; i < cartItems.size(); i++) {
					((ShoppingCart) cartItems.get(i)).isChecked = true;
					float f2 = total;
					float f3 = ((ShoppingCart) cartItems.get(i)).style_price;
					total = f2 + f3 * ((ShoppingCart) cartItems.get(i)).num;
				}

				adapter.notifyDataSetChanged();
				totalText
						.setText((new StringBuilder())
								.append(getString(R.string.mark_money)).append(
										priceFormat.format(total)).toString());
			} else {
				total = 0.0F;
				for (i = 0; i < cartItems.size(); i++)
					((ShoppingCart) cartItems.get(i)).isChecked = false;

				adapter.notifyDataSetChanged();
				totalText
						.setText((new StringBuilder())
								.append(getString(R.string.mark_money)).append(
										priceFormat.format(total)).toString());
			}
			break;
		}
	}

	
}
