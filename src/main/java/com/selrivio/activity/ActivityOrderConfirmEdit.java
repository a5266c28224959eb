/*
 * Lets the user edit an existing order and resubmit it. The original order and its cart items come
 * from the launching intent, and the cart is turned into JSON held in orderData. A pre-order
 * preview is then requested from the server, and refreshPreOrderView fills the header and footer
 * with address, delivery, coupon and totals. The coupon, delivery and address pickers are opened
 * with startActivityForResult; each result updates orderData and asks for a fresh preview.
 * buildRequestUrl builds the query for both the preview and the final submit, so
 * orderData.shoppingcart must be filled before either request goes out.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selrivio.R;
import com.selrivio.adapter.PreOrderAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Address;
import com.selrivio.model.Coupon;
import com.selrivio.model.Goods;
import com.selrivio.model.Order;
import com.selrivio.model.OrderDataId;
import com.selrivio.model.PreOrder;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.Style;
import com.zaltetro.lib.util.FileUtils;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改订单 确认订单类
 */
public class ActivityOrderConfirmEdit extends YlActivity implements View.OnClickListener {

	private Handler handler = new Handler();

	private PullListView orderListView;

	private View headerView;

	private View footerView;

	private View addressView;

	private View addressEmptyView;

	private TextView totalAmountView; // 总金额

	private TextView freightView; // 运费

	/**
	 * The order being edited. It supplies the initial message, the fallback deliver_type, the
	 * order id and the coupon discount used when opening the coupon picker.
	 */
	Order order; // 订单

	TextView infoView;

	private TextView promotionView; // 优惠

	PreOrder preOrder;

	private PreOrderAdapter goodsAdapter;

	/**
	 * Holds the user's current choices (cart JSON, coupon set, delivery, address). Every request
	 * URL is built from these.
	 */
	private OrderDataId orderData;

	private ArrayList<ShoppingCart> cartList = new ArrayList<ShoppingCart>();

	private String moneySymbol = "";

	private String discountPrefix = "";

	/**
	 * First summed from the cart in loadCartItems, then replaced by the server's max_discount each
	 * time a preview is rendered. The coupon picker's limit is computed from it.
	 */
	private float totalDiscount;

	private TextView couponMoneyView; // 优惠券金额

	private boolean fromCart = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
		// Throws if the intent has no extras; a missing "order" fails later in initViews at
		// order.message.
		order = (Order) getIntent().getExtras().getSerializable("order");
		infoView = (TextView) findViewById(R.id.text_info);
		initViews();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		orderListView = (PullListView) findViewById(R.id.mListView);
		headerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_header, null);
		addressView = headerView.findViewById(R.id.line1);
		addressEmptyView = headerView.findViewById(R.id.rela_1);
		addressView.setOnClickListener(this);
		addressEmptyView.setOnClickListener(this);
		footerView = LayoutInflater.from(this).inflate(R.layout.order_edit_footer, null);
		EditText msgText = (EditText) footerView.findViewById(R.id.edit_msg);
		msgText.setText(order.message);
		totalAmountView = (TextView) footerView.findViewById(R.id.amount_total);
		freightView = (TextView) footerView.findViewById(R.id.amount_freight);
		promotionView = (TextView) footerView.findViewById(R.id.amount_promotion);
		couponMoneyView = (TextView) footerView.findViewById(R.id.text_coupon_money);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		footerView.findViewById(R.id.rela_coupon).setOnClickListener(this);
		footerView.findViewById(R.id.rela_delivery).setOnClickListener(this);
		orderListView.setPullRefreshEnable(false);
		orderListView.setPullLoadEnable(false);
		// The header and footer are attached here, before loadCartItems sets the adapter.
		orderListView.addHeaderView(headerView);
		orderListView.addFooterView(footerView);
		moneySymbol = getString(R.string.mark_money);
		// The opening parenthesis is closed when the reduction text is set in refreshPreOrderView.
		discountPrefix = "(" + getString(R.string.mall_order_title_11);
		orderData = new OrderDataId();
		// Must run before requestPreOrder. If shoppingcart were still null, URLEncoder.encode
		// would throw inside buildRequestUrl, and the bare endpoint would be requested with no
		// parameters.
		loadCartItems();
		requestPreOrder();
	}

	/**
	 * 加载购物车商品列表
	 */
	public void loadCartItems() {
		try {
			// Any failure here (missing extras, wrong type, null style) jumps to the catch block.
			// buildCartJson is then skipped and orderData.shoppingcart stays null.
			cartList = (ArrayList<ShoppingCart>) getIntent().getExtras().getSerializable("shoppingcart");
			fromCart = getIntent().getExtras().getBoolean("isFromCart");
			goodsAdapter = new PreOrderAdapter(this, cartList);
			orderListView.setAdapter(goodsAdapter);
			if (cartList != null) {
				for (int i = 0; i < cartList.size(); i++) {
					ShoppingCart shoppingCart = cartList.get(i);
					Style style = shoppingCart.getStyle();
					// Each item adds quantity times its style's max discount. For example, 2 items
					// at 5.0 plus 1 item at 3.0 gives 13.0.
					totalDiscount += shoppingCart.num * style.max_discount;
				}
			}
			buildCartJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads json.txt through FileUtils and parses its "good" member with Gson into Goods. It then
	 * appends one cart entry of 3 units at style_index 9 to cartList.
	 */
	private void loadSampleCart() {
		try {
			String content = FileUtils.readFile(this, "json.txt");
			Gson gson = new Gson();
			Type goodType = new OrderConfirmEditGoodsTypeToken(this).getType();
			JSONObject jObject = new JSONObject(content);
			String goodJson = jObject.getString("good");
			Goods good = gson.fromJson(goodJson, goodType);
			ShoppingCart cart = new ShoppingCart();
			cart.good = good;
			cart.num = 3;
			cart.style_index = 9;
			cartList.add(cart);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes a JSON array of {good_id, num, style_index} objects, in cartList order, into
	 * orderData.shoppingcart. For example, one item gives [{"good_id":…,"num":3,"style_index":9}].
	 * On any exception the previous value is kept.
	 */
	private void buildCartJson() {
		try {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < cartList.size(); i++) {
				ShoppingCart cart = cartList.get(i);
				JSONObject obj = new JSONObject();
				obj.put("good_id", cart.good.id);
				obj.put("num", cart.num);
				obj.put("style_index", cart.style_index);
				jsonArray.put(i, obj);
			}
			orderData.shoppingcart = jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新预订单页面
	 */
	public void refreshPreOrderView() {
		// With no preview yet, only a log line is written and every view keeps its old text.
		if (preOrder == null) {
			Log.d("preOrder", (preOrder == null) + "" + "---");
		} else {
			if (preOrder.deliver_types != null && preOrder.deliver_types.size() > 0) {
				// Defaults to the first offered delivery type only when none is chosen yet.
				// getDeliveryName below may replace it with the type the server reports.
				if (orderData != null && orderData.delivery == null) {
					orderData.delivery = preOrder.deliver_types.get(0);
				}
			}
			totalDiscount = preOrder.order.settlement_detail.max_discount;
			// 计算金额
			totalAmountView.setText(moneySymbol + ActivityOrderConfirm.formatPriceOrZero(preOrder.order.settlement_detail.total_price));
			Log.e("data", preOrder.deliver_free_total_price + "," + "--" + preOrder.order.settlement_detail.toString());
			float deliverPrice = preOrder.order.settlement_detail.deliver_price;
			TextView lblFreightView = (TextView) footerView.findViewById(R.id.text_freight_label);
			// The free-freight hint is hidden first and shown again only when freight is positive.
			lblFreightView.setVisibility(View.GONE);
			if (deliverPrice > 0) {
				String lblFreight3 = getString(R.string.mall_order_label_3);
				String lblFreight4 = getString(R.string.mall_order_label_4);
				// The hint is label 3, then the free-shipping threshold amount, then label 4.
				lblFreightView.setText(lblFreight3 + (preOrder.deliver_free_total_price) + lblFreight4);
				lblFreightView.setVisibility(View.VISIBLE);
				String strFreight = ActivityOrderConfirm.formatPriceOrZero(preOrder.order.settlement_detail.deliver_price);
				freightView.setText(moneySymbol + strFreight);
			} else {
				freightView.setText(getString(R.string.mall_order_label_1));
				lblFreightView.setVisibility(View.GONE);
			}
			// The cast to int truncates the coupon discount, so 12.8 is shown as 12.
			couponMoneyView.setText(getString(R.string.text_coupon_title_1) + (int) preOrder.order.settlement_detail.coupons_discount + getString(R.string.mall_order_label_5));
			Log.e("settlement_detail", preOrder.order.settlement_detail.toString());
			promotionView.setText(moneySymbol + ActivityOrderConfirm.formatPrice(preOrder.order.settlement_detail.discount));

			// 配送地址
			if (orderData != null && orderData.address != null) { // 编辑页面已选择地址
				showAddress(orderData.address);
			} else if (preOrder.default_address != null) { // 编辑页面没有选择地址, 已选择默认地址
				addressView.setVisibility(View.VISIBLE);
				addressEmptyView.setVisibility(View.GONE);
				showAddress(preOrder.default_address);
			} else { // 没有地址
				addressView.setVisibility(View.GONE);
				addressEmptyView.setVisibility(View.VISIBLE);
			}
			// 快递
			TextView deliveryNameView = (TextView) footerView.findViewById(R.id.text_delivery);
			if (preOrder.deliver_types != null) {
				deliveryNameView.setText(getDeliveryName());
			}
			// 合计
			TextView payAmountView = (TextView) findViewById(R.id.text_pay_amount);
			payAmountView.setText(moneySymbol + ActivityOrderConfirm.formatPrice(preOrder.order.settlement_detail.pay_amount));
			// 合计减免
			TextView payReduceView = (TextView) findViewById(R.id.text_pay_reduce);
			// An exact zero discount clears the reduction text. Any other value, negative
			// included, is shown in parentheses.
			if (preOrder.order.settlement_detail.discount == 0) {
				payReduceView.setText("");
			} else {
				payReduceView.setText(discountPrefix + ActivityOrderConfirm.formatPriceOrZero(preOrder.order.settlement_detail.discount) + ")");
			}
		}
	}

	/**
	 * Looks for the offered delivery whose type equals the order's deliver_type parsed as an int.
	 * On a match it also stores that entry in orderData.delivery, so the server-reported type
	 * replaces any earlier pick. With no match it returns the fallback name and leaves
	 * orderData.delivery untouched. A non-numeric deliver_type throws NumberFormatException here,
	 * and nothing in this method catches it.
	 */
	public String getDeliveryName() {
		String name = "快递";
		for (int i = 0; i < preOrder.deliver_types.size(); i++) {
			PreOrder.Delivery deliver = preOrder.deliver_types.get(i);
			if (deliver.type == Integer.parseInt(preOrder.order.deliver_type)) {
				orderData.delivery = deliver;
				return deliver.name;
			}
		}
		return name;
	}

	/**
	 * 显示地址
	 */
	public void showAddress(Address address) {
		TextView txtName = (TextView) addressView.findViewById(R.id.text_user_name);
		TextView txtPhone = (TextView) addressView.findViewById(R.id.text_phone);
		TextView txtAddress = (TextView) addressView.findViewById(R.id.text_address);
		txtName.setText(address.consignee);
		txtPhone.setText(address.mobile);
		txtAddress.setText(address.detailed_address);
	}

	/**
	 * Joins coupon ids with commas, for example ids 5 and 9 give "5,9" or "9,5". HashSet iteration
	 * order is unspecified. orderData.coupons must be non-null.
	 */
	public String getCouponIds() {
		Iterator<Coupon> iter = orderData.coupons.iterator();
		StringBuilder couponIds = new StringBuilder();
		while (iter.hasNext()) {
			Coupon coupon = iter.next();
			if (couponIds.length() > 0) {
				couponIds.append(",");
			}
			couponIds.append(coupon.id);
		}
		return couponIds.toString();
	}

	/**
	 * 获取下单校验URL
	 */
	public String buildRequestUrl(String url) {
		try {
			url = url + ("?shoppingcart=" + URLEncoder.encode(orderData.shoppingcart, "UTF-8"));
			if (orderData.coupons != null && orderData.coupons.size() > 0) {
				url += "&coupon_ids=" + URLEncoder.encode(getCouponIds(), "UTF-8");
			}
			// Before any delivery is known, the original order's type is sent.
			if (orderData.delivery == null) {
				url += "&deliver_type=" + order.deliver_type;
			} else {
				url += "&deliver_type=" + orderData.delivery.type;
			}
			if (orderData.address != null) {
				url += "&address_id=" + orderData.address.id;
			} else if (preOrder != null && preOrder.default_address != null) {
				url += "&address_id=" + preOrder.default_address.id;
			}
			EditText msgText = (EditText) footerView.findViewById(R.id.edit_msg);
			String msg = msgText.getText().toString().trim();
			if (msg.length() > 0) {
				url += "&message=" + URLEncoder.encode(msg, "UTF-8");
			}
			// When getTextLength of the message exceeds 1000, a toast is shown and null is
			// returned. Both the preview and the submit then send nothing.
			if (StringUtils.getTextLength(msg) > 1000) {
				showToast(R.string.mall_order_label_2);
				return null;
			}
			url += "&order_id=" + order.id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * 请求预订单
	 */
	public void requestPreOrder() {
		// A GET to the preview endpoint. Its response goes to OrderConfirmEditSubmitHandler.
		String url = buildRequestUrl(ApiConfig.API_BASE_URL + "/mall/pre_innner_order");
		if (url != null) {
			RequestParams params = new RequestParams();
			Log.e("url", url);
			HttpClient2.getInstance(this).get(url, params, new OrderConfirmEditSubmitHandler(this));
		}
	}

	public void submitOrder() {
		String url = buildRequestUrl(ApiConfig.API_BASE_URL + "/mall/inner_order_edit");
		if (url != null) {
			// The order id is sent twice, as order_id from buildRequestUrl and as id here.
			url = url + ("&id=" + order.id);
			if (fromCart) {
				url = url + ("&is_from_shoppingcart=" + "true");
			}
			// These checks run after the URL is built, so a too-long message is reported before a
			// missing delivery or address. All data travels in the query string; the POST params
			// are empty.
			if (orderData.delivery == null) {
				showToast(R.string.mall_order_label_9);
			} else if (orderData.address == null && (preOrder == null || preOrder.default_address == null)) {
				showToast(R.string.mall_order_label_10);
			} else {
				RequestParams params = new RequestParams();
				HttpClient2.getInstance(this).post(url, params, new OrderConfirmCallback(this));
			}
		}
	}

	/**
	 * 当优惠券变化时, 请求预订单
	 */
	public void onCouponsChanged() {
		// A null coupon set, for example when the picker returned no "coupon" extra, does not
		// trigger a new preview.
		if (orderData.coupons != null) {
			requestPreOrder();
		}
	}

	/**
	 * 当配送方式切换时, 请求预订单
	 */
	public void onDeliveryChanged() {
		TextView deliveryNameView = (TextView) footerView.findViewById(R.id.text_delivery);
		// Requires orderData.delivery to be set, which onActivityResult does just before calling
		// this.
		deliveryNameView.setText(orderData.delivery.name);
		requestPreOrder();
	}

	/**
	 * 当地址变化时, 请求预订单
	 */
	public void onAddressChanged() {
		addressView.setVisibility(View.VISIBLE);
		addressEmptyView.setVisibility(View.GONE);
		TextView txtName = (TextView) addressView.findViewById(R.id.text_user_name);
		TextView txtPhone = (TextView) addressView.findViewById(R.id.text_phone);
		TextView txtAddress = (TextView) addressView.findViewById(R.id.text_address);
		// Requires orderData.address, which is set from the address picker's result.
		txtName.setText(orderData.address.consignee);
		txtPhone.setText(orderData.address.mobile);
		txtAddress.setText(orderData.address.detailed_address);
		requestPreOrder();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 优惠券
		if (requestCode == REQUEST_COUPON && resultCode == RESULT_COUPON) {
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				// Replaces the whole coupon set with the picker's result rather than merging it.
				orderData.coupons = (HashSet<Coupon>) bundle.getSerializable("coupon");
				if (orderData != null) {
					onCouponsChanged();
				}
			}
		}

		// 配送方式
		if (requestCode == REQUEST_DELIVERY && resultCode == RESULT_DELIVERY) {
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				PreOrder.Delivery delivery = (PreOrder.Delivery) bundle.getSerializable("delivery");
				orderData.delivery = delivery;
				onDeliveryChanged();
			}
		}

		// 选择地址
		if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_ADDRESS) {
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				Address address = (Address) bundle.getSerializable("address");
				orderData.address = address;
				onAddressChanged();
			}
		}

		// Request code 8888 with RESULT_OK shows pay_result, opens the order list and closes
		// this page. data must be non-null.
		if (requestCode == 8888 && resultCode == RESULT_OK) {
			Toast.makeText(this, data.getExtras().getString("pay_result"), Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, ShoppingOrderList.class));
			this.finish();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;

			case R.id.btn_submit: // 提交按钮
				submitOrder();
				break;

			case R.id.rela_coupon: // 优惠券
				Intent couponIntent = new Intent(this, ActivityCouponUseable.class);
				// The picker's limit is the preview's max discount minus the original order's
				// coupon discount, for example 30.0 − 10.0 = 20.0.
				couponIntent.putExtra("maxDiscount", totalDiscount - order.settlement_detail.coupons_discount);
				if (orderData.coupons != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("coupon", orderData.coupons);
					couponIntent.putExtras(bundle);
				}
				couponIntent.putExtra("isAddCoupon", true);
				startActivityForResult(couponIntent, REQUEST_COUPON);
				break;

			case R.id.rela_delivery: // 配送方式
				// Taps are ignored until a preview has arrived, because the list of delivery
				// choices comes from it.
				if (preOrder != null) {
					Intent deliveryIntent = new Intent(this, ActivityDelivery.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("delivery", preOrder.deliver_types);
					deliveryIntent.putExtras(bundle);
					if (orderData.delivery != null) {
						// Passes the current type so the picker can mark it.
						deliveryIntent.putExtra("type", orderData.delivery.type);
					}
					startActivityForResult(deliveryIntent, REQUEST_DELIVERY);
				}
				break;

			case R.id.line1:
			case R.id.rela_1: // 地址管理
				Intent addressIntent = new Intent(this, AddressManager.class);
				addressIntent.putExtra("isManageMode", false);
				if (orderData.address != null) {
					addressIntent.putExtra("id", orderData.address.id);
				}
				startActivityForResult(addressIntent, REQUEST_ADDRESS);
				break;
		}
	}

	/**
	 * Each request code pairs with its result code. onActivityResult acts only when both codes
	 * match.
	 */
	public static final int REQUEST_COUPON = 100;

	public static final int RESULT_COUPON = 101;

	public static final int REQUEST_ADDRESS = 110;

	public static final int RESULT_ADDRESS = 111;

	public static final int REQUEST_DELIVERY = 120;

	public static final int RESULT_DELIVERY = 121;

}
