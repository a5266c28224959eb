/*
 * Lets the user edit an existing order and resubmit it. The order and its cart items arrive as
 * intent extras, and a pre-order request returns totals worked out by the server, which fill a
 * list with an address header and a totals footer. Coupon, delivery and address choices come back
 * from child screens through onActivityResult and are stored in orderData, and each change sends a
 * new pre-order request. buildRequestUrl builds the query string that both the pre-order GET and
 * the edit POST use. preOrder is not assigned here, and refreshPreOrderView does nothing until it
 * is set.
 */
package com.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.model.Order;
import com.welbelio.lu.model.ShoppingCart;
import com.welbelio.lu.model.Style;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.util.FileUtils;
import com.util.StringUtils;
import com.util.http.HttpClient;
import com.util.http.RequestParams;
import com.welbelio.lu.config.ApiConfig;
import com.mall.adapter.OrderConfirmAdapter;
import com.mall.address.AddressManager;
import com.mall.coupon.ActivityCouponUseable;
import com.mall.model.Address;
import com.mall.model.Coupon;
import com.mall.model.OrderDataId;
import com.mall.model.PreOrder;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityOrderConfirmEdit extends YlActivity implements OnClickListener{

	/**
	 * Each child screen is started with a REQUEST_ code, and onActivityResult acts only when the
	 * matching RESULT_ code comes back, so a cancelled child screen leaves orderData unchanged.
	 */
	public static final int REQUEST_COUPON = 100;
	public static final int RESULT_COUPON = 101;
	public static final int REQUEST_ADDRESS = 110;
	public static final int RESULT_ADDRESS = 111;
	public static final int REQUEST_DELIVERY = 120;
	public static final int RESULT_DELIVERY = 121;

	private YlPullListView pullListView;
	private View headerView;
	private View footerView;
	private OrderConfirmAdapter adapter;
	/**
	 * Replaced in loadCart by the "shoppingcart" extra, so it can become null if that extra is
	 * missing.
	 */
	private ArrayList<ShoppingCart> cartItems=new ArrayList<ShoppingCart>();
	private TextView amountTotalView;
	private TextView freightView;
	private TextView promotionView;
	private TextView couponMoneyView;

	private View addressLayout;
	private View noAddressLayout;
	
	private String moneyUnit="";
	private String discountPrefix="";
	/**
	 * First the sum of style.max_discount times quantity over the cart, then overwritten by the
	 * server's max_discount on each refresh; it caps the coupon value offered in the coupon
	 * picker.
	 */
	private float totalDiscount;
	
	/**
	 * Holds the user's current choices (cart JSON, coupons, delivery, address), which
	 * buildRequestUrl reads for every request.
	 */
	private OrderDataId orderData;
	PreOrder preOrder;
	TextView infoView;
	Order order;
	private boolean fromCart=false;

	private Handler handler=new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LuApplication app = (LuApplication) getApplication();
		boolean night_mode = app.getBooleanPref("FieldUser",
				"night_mode", false);
		if (night_mode)
			setTheme(R.style.main_activity_night_mode);
		else
			setTheme(R.style.main_activity_white_mode);
		setContentView(R.layout.activity_order_confirm);
		// The intent must carry extras with an "order"; its message, id, deliver_type and
		// settlement_detail are read later.
		order=(Order) getIntent().getExtras().getSerializable("order");
		infoView=(TextView)findViewById(R.id.text_info);
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		
		pullListView=(YlPullListView)findViewById(R.id.mListView);
		headerView=LayoutInflater.from(this).inflate(R.layout.order_confirm_header, null);
		addressLayout=headerView.findViewById(R.id.line1);
		noAddressLayout=headerView.findViewById(R.id.rela_1);
		addressLayout.setOnClickListener(this);
		noAddressLayout.setOnClickListener(this);
		
		footerView=LayoutInflater.from(this).inflate(R.layout.order_edit_footer, null);
		EditText editView=(EditText)footerView.findViewById(R.id.edit_msg);
		editView.setText(order.message);
		amountTotalView=(TextView)footerView.findViewById(R.id.amount_total);
		freightView=(TextView)footerView.findViewById(R.id.amount_freight);
		promotionView=(TextView)footerView.findViewById(R.id.amount_promotion);
		couponMoneyView = (TextView)footerView.findViewById(R.id.text_coupon_money);

		this.findViewById(R.id.btn_submit).setOnClickListener(this);
		footerView.findViewById(R.id.rela_coupon).setOnClickListener(this);
		footerView.findViewById(R.id.rela_delivery).setOnClickListener(this);

		pullListView.setPullRefreshEnable(false);
		pullListView.setPullLoadEnable(false);
		pullListView.addHeaderView(headerView);
		pullListView.addFooterView(footerView);
		
		moneyUnit=getString(R.string.mark_money);
		discountPrefix="("+getString(R.string.mall_order_title_11);
		
		orderData=new OrderDataId();

		// The order matters: orderData is created first, and loadCart fills orderData.shoppingcart
		// before requestPreOrder encodes it into the URL.
		loadCart();
		requestPreOrder();
	}

	public void loadCart(){
		try {
			cartItems=(ArrayList<ShoppingCart>)getIntent().getExtras().getSerializable("shoppingcart");
			fromCart=getIntent().getExtras().getBoolean("isFromCart");
			adapter=new OrderConfirmAdapter(this,cartItems);
			pullListView.setAdapter(adapter);
			//计算最大可使用优惠券金额
			if(cartItems!=null){
				for(int i=0;i<cartItems.size();i++){
					ShoppingCart item=cartItems.get(i);
					Style style=item.getStyle();
					// For example, a style with max_discount 5 and quantity 3 adds 15 to
					// totalDiscount.
					totalDiscount+=style.max_discount*item.num;
				}
			}
			// Runs after cartItems is set, because it serializes that list; any failure here or
			// above is only printed.
			buildCartJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads json.txt, parses its "good" member with Gson using CartTypeToken's type, and appends
	 * one cart entry with quantity 3 and style index 9; errors are only printed.
	 */
	private void loadTestCart(){
		try {
			String jsonString=FileUtils.readTextFile(this, "json.txt");
			Gson gson=new Gson();
			CartTypeToken cartToken=new CartTypeToken(this);
			Type cartType=cartToken.getType();
			JSONObject object=new JSONObject(jsonString);
			Goods good=gson.fromJson(object.getString("good"), cartType);
			ShoppingCart testCart=new ShoppingCart();
			testCart.good=good;
			testCart.num=3;
			testCart.style_index=9;
			cartItems.add(testCart);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 
	*<p>Title: buildCartJson</p> 
	*<p>Description:构建JSON字符串 </p>  
	*/ 
	private void buildCartJson(){
		try {
			// Yields one object per cart entry in list order, for example
			// [{"good_id":8,"num":2,"style_index":1}].
			JSONArray cartQuantityArray=new JSONArray();
			for(int i=0;i<cartItems.size();i++){
				ShoppingCart cart=cartItems.get(i);
				JSONObject modelJSON= new JSONObject();
				modelJSON.put("good_id", cart.good.id);
				modelJSON.put("num", cart.num);
				modelJSON.put("style_index", cart.style_index);
				cartQuantityArray.put(i, modelJSON);
			}
			orderData.shoppingcart=cartQuantityArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public void refreshPreOrderView(){
		
		if(preOrder==null){
			Log.d("preOrder",(preOrder==null)+"---");
			return;
		}
		//默认选择第一个配送方式
		if(preOrder.deliver_types!=null&&preOrder.deliver_types.size()>0&&orderData!=null&&orderData.delivery==null){
			orderData.delivery=preOrder.deliver_types.get(0);
		}
		// The server's max_discount replaces the local sum from loadCart.
		totalDiscount=preOrder.order.settlement_detail.max_discount;
		amountTotalView.setText(moneyUnit+ActivityOrderConfirm.formatDecimal(preOrder.order.settlement_detail.total_price));
		Log.e("data", preOrder.deliver_free_total_price+","+"--"+preOrder.order.settlement_detail.toString());
		float deliver_price=preOrder.order.settlement_detail.deliver_price;
		TextView freightTipView=(TextView)footerView.findViewById(R.id.text_freight_label);
		freightTipView.setVisibility(View.GONE);
		// A positive freight shows the amount plus a tip built from deliver_free_total_price; zero
		// or less shows a fixed label and hides the tip.
		if(deliver_price>0){
			
			String labelHead=getString(R.string.mall_order_label_3);
			String labelFoot=getString(R.string.mall_order_label_4);
			
			freightTipView.setText(labelHead+preOrder.deliver_free_total_price+labelFoot);
			freightTipView.setVisibility(View.VISIBLE);
			String freightText=ActivityOrderConfirm.formatDecimal(preOrder.order.settlement_detail.deliver_price);
			freightView.setText(moneyUnit+freightText);
		}else{
			freightView.setText(getString(R.string.mall_order_label_1));
			freightTipView.setVisibility(View.GONE);
		}
		
		//优惠信息显示
		couponMoneyView.setText(getString(R.string.text_coupon_title_1)+
				(int)preOrder.order.settlement_detail.coupons_discount+getString(R.string.mall_order_label_5));
		Log.e("settlement_detail", preOrder.order.settlement_detail.toString()); 
		
		promotionView.setText(moneyUnit+ActivityOrderConfirm.formatPrice(preOrder.order.settlement_detail.discount));
		
		// Address order of preference: the user's chosen address, then the server default, else
		// the no-address layout; onAddressChanged has already set visibility for the first case.
		if(orderData!=null&&orderData.address!=null){
			showAddress(orderData.address);
		}else if(preOrder.default_address!=null){
			addressLayout.setVisibility(View.VISIBLE);
			noAddressLayout.setVisibility(View.GONE);
			showAddress(preOrder.default_address);
		}else{
			addressLayout.setVisibility(View.GONE);
			noAddressLayout.setVisibility(View.VISIBLE);
		}
		
		TextView deliveryView=(TextView)footerView.findViewById(R.id.text_delivery);
		// getDeliveryName also sets orderData.delivery to the entry whose type equals the returned
		// order's deliver_type.
		if(preOrder.deliver_types!=null){
			deliveryView.setText(getDeliveryName());
		}
		TextView payAmountView=(TextView)findViewById(R.id.text_pay_amount);
		payAmountView.setText(moneyUnit+ActivityOrderConfirm.formatPrice(preOrder.order.settlement_detail.pay_amount));
		
		TextView payReduceView=(TextView)findViewById(R.id.text_pay_reduce);
		// A zero discount clears the text; otherwise it shows the prefix, the amount and a closing
		// parenthesis.
		if(preOrder.order.settlement_detail.discount==0){
			payReduceView.setText("");
		}else{
			payReduceView.setText(discountPrefix+ActivityOrderConfirm.formatDecimal(preOrder.order.settlement_detail.discount)+")");
		}
	}
	
	/**
	 * Returns "快递" when no delivery type matches the order's deliver_type, which is parsed as an
	 * integer for the comparison.
	 */
	public String getDeliveryName(){
		String name="快递";
		for(int i=0;i<preOrder.deliver_types.size();i++){
			PreOrder.Delivery typeItem=preOrder.deliver_types.get(i);
			if(typeItem.type==Integer.parseInt(preOrder.order.deliver_type)){
				orderData.delivery=typeItem;
				name=typeItem.name;
				break;
			}
		}
		return name;
	}
	
	public void showAddress(Address address) {

		TextView userNameView = (TextView) addressLayout
				.findViewById(R.id.text_user_name);
		TextView phoneNumView = (TextView) addressLayout
				.findViewById(R.id.text_phone);
		TextView addressView = (TextView) addressLayout
				.findViewById(R.id.text_address);

		userNameView.setText(address.consignee);
		phoneNumView.setText(address.mobile);
		addressView.setText(address.detailed_address);
	}

	/** 
	*<p>Title: getCouponIds</p> 
	*<p>Description:获取当前选中优惠券的ID集合 </p>  
	*/ 
	public String  getCouponIds() {
		Iterator<Coupon> iterator = orderData.coupons.iterator();

		StringBuilder idBuilder = new StringBuilder();

		while (iterator.hasNext()) {
			Coupon coupon = (Coupon) iterator.next();
			if (idBuilder.length() > 0) {
				idBuilder.append(",");
			}
			idBuilder.append(coupon.id);
		}
		return idBuilder.toString();
	}
	
	/**
	 * Builds, for example,
	 * base?shoppingcart=…&coupon_ids=3%2C7&deliver_type=1&address_id=5&message=…&order_id=12. It
	 * returns null when the message is too long; if encoding throws, it returns whatever URL was
	 * built so far.
	 */
	public String buildRequestUrl(String baseUrl){
		String url=baseUrl;
		try {
			url=baseUrl+"?shoppingcart="+URLEncoder.encode(orderData.shoppingcart,"UTF-8");
			if(orderData.coupons!=null&&orderData.coupons.size()>0){
				url+="&coupon_ids="+URLEncoder.encode(getCouponIds(),"UTF-8");
			}
			// Until a delivery is chosen, the original order's deliver_type is sent.
			if(orderData.delivery==null){
				url+="&deliver_type="+order.deliver_type;
			}else{
				url+="&deliver_type="+orderData.delivery.type;
			}
			
			
			// Same address order of preference as the display; no address_id is sent when neither
			// address exists.
			if(orderData.address!=null){
				url+="&address_id="+orderData.address.id;
			}else if(preOrder!=null&&preOrder.default_address!=null){
				url+="&address_id="+preOrder.default_address.id;
			}
			
			
			String msg=((EditText)footerView.findViewById(R.id.edit_msg)).getText().toString().trim();
			if(msg.length()>0){
				url+="&message="+URLEncoder.encode(msg,"UTF-8");
			}
			// The length check comes after the message is appended, but returning null makes
			// callers skip the request entirely.
			if(StringUtils.getCharCount(msg)>1000){
				showToast(R.string.mall_order_label_2);
				return null;
			}
			url+="&order_id="+order.id;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	public void requestPreOrder(){
		// A GET whose response is handled by PreOrderCallback2, bound to this activity.
		String baseUrl=ApiConfig.baseUrl+"/mall/pre_innner_order";
		String url=buildRequestUrl(baseUrl);
		if(url!=null){
			RequestParams params=new RequestParams();
			Log.e("url", url);
			HttpClient.from(this).get(url, params, new PreOrderCallback2(this));
		}
	}
	
	public void submitOrder(){
		
		String baseUrl=ApiConfig.baseUrl+"/mall/inner_order_edit";
		String url=buildRequestUrl(baseUrl);
		if(url!=null){
			// Adds id and the cart flag on top of the shared query string.
			url+="&id="+order.id;
			if(fromCart){
				url+="&is_from_shoppingcart=true";
			}
			// Checks run in order: a delivery is required, then an address (chosen or default);
			// each missing one shows its own toast and no POST is sent.
			if(orderData.delivery==null){
				showToast(R.string.mall_order_label_9);
			}else{
				if(orderData.address==null&&(preOrder==null||preOrder.default_address==null)){
					showToast(R.string.mall_order_label_10);
				}else{
					RequestParams params=new RequestParams();
					// The body params are empty because every value travels in the query string.
					HttpClient.from(this).post(url, params, new OrderSubmitCallback(this));
				}
			}
		}
	}
	
	public void onCouponsChanged(){
		
		// Only asks for new totals when the coupon picker returned a set.
		if(orderData.coupons!=null){
			requestPreOrder();
		}
	}
	
	public void onDeliveryChanged(){
		TextView deliveryView=(TextView)footerView.findViewById(R.id.text_delivery);
		deliveryView.setText(orderData.delivery.name);
		requestPreOrder();
	}
	
	public void onAddressChanged() {

		// Shows the address header and hides the placeholder before filling in the chosen address,
		// then asks for new totals because the address can change freight.
		addressLayout.setVisibility(View.VISIBLE);
		noAddressLayout.setVisibility(View.GONE);

		TextView userNameView = (TextView) addressLayout
				.findViewById(R.id.text_user_name);
		TextView phoneNumView = (TextView) addressLayout
				.findViewById(R.id.text_phone);
		TextView addressView = (TextView) addressLayout
				.findViewById(R.id.text_address);

		userNameView.setText(orderData.address.consignee);
		phoneNumView.setText(orderData.address.mobile);
		addressView.setText(orderData.address.detailed_address);
		requestPreOrder();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_COUPON && resultCode == RESULT_COUPON) {
			if(data!=null&&data.getExtras()!=null){
				Bundle bundle = data.getExtras();
				// Unchecked cast of the "coupon" extra to a HashSet of coupons.
				orderData.coupons = (HashSet<Coupon>) bundle.getSerializable("coupon");
				if (orderData != null) {
					onCouponsChanged();
				}
			}
		}
		// The chosen delivery replaces the current one; onDeliveryChanged updates its label and
		// asks for new totals.
		if (requestCode == REQUEST_DELIVERY && resultCode == RESULT_DELIVERY) {
			if(data!=null&&data.getExtras()!=null){
				Bundle bundle = data.getExtras();
				PreOrder.Delivery delivery=(PreOrder.Delivery) bundle.getSerializable("delivery");
				orderData.delivery = delivery;
				onDeliveryChanged();
			}
		}
		if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_ADDRESS) {
			if(data!=null&&data.getExtras()!=null){
				Bundle bundle = data.getExtras();
				Address address=(Address) bundle.getSerializable("address");
				orderData.address = address;
				onAddressChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.line1:
		case R.id.rela_1:
			Intent intent = new Intent(this, AddressManager.class);
			intent.putExtra("isManageMode", false);
			// Passes the current address id so the address screen can mark it.
			if(orderData.address!=null){
				intent.putExtra("id", orderData.address.id);
			}
			
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.rela_coupon:
			// 跳转到优惠券选择界面
			Intent couponsIntent = new Intent(this, ActivityCouponUseable.class);
			// The maximum offered is totalDiscount minus the original order's coupons_discount,
			// for example 50 − 10 = 40.
			couponsIntent.putExtra("maxDiscount", totalDiscount-order.settlement_detail.coupons_discount);
			if (orderData.coupons != null) {
				Bundle bundle = new Bundle();
				// The current coupon selection is sent back so the picker can show it.
				bundle.putSerializable("coupon", orderData.coupons);
				couponsIntent.putExtras(bundle);
			}
			couponsIntent.putExtra("isAddCoupon",true);
			startActivityForResult(couponsIntent, REQUEST_COUPON);
			break;
		case R.id.btn_submit:
			submitOrder();
			break;
		case R.id.rela_delivery:
			// The delivery picker opens only after a pre-order has arrived, because it lists
			// preOrder.deliver_types; the current type is passed so it can be preselected.
			if(preOrder!=null){
				Intent dlIntent=new Intent(this,ActivityDelivery.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("delivery", preOrder.deliver_types);
				dlIntent.putExtras(bundle); 
				if(orderData.delivery!=null){
					dlIntent.putExtra("type", orderData.delivery.type);
				}
				startActivityForResult(dlIntent,REQUEST_DELIVERY);
			}
			break;
		}
	}
}
