/*
 * Confirms an order built from cart items passed in the intent, shows its prices, address and
 * delivery choice, and submits it. The cart is read in initCartData and turned into JSON by
 * buildCartJson, and then requestPreOrder sends a GET. buildUrl builds every request URL from the
 * shared orderData (cart JSON, coupons, delivery, address) plus the typed message, falling back to
 * values in preOrder. bindPreOrder fills the header, footer and pay bar from preOrder and picks a
 * default delivery. Results from the address, coupon and delivery screens update orderData in
 * onActivityResult and trigger a new pre-order request, so the totals shown follow the latest
 * choices.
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
import com.google.gson.reflect.TypeToken;
import com.util.FileUtil;
import com.util.StringUtil;
import com.util.http.HttpClient;
import com.util.http.HttpParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.model.ShoppingCart;
import com.welbelio.lu.model.Style;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.adapter.OrderConfirmAdapter;
import com.mall.address.AddressManager;
import com.mall.coupon.ActivityCouponUseable;
import com.mall.model.Address;
import com.mall.model.Coupon;
import com.mall.model.OrderDataId;
import com.mall.model.PreOrder;
import com.mall.model.PreOrder.Delivery;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityOrderConfirm extends YlActivity implements OnClickListener{
	
	/**
	 * Each request code is matched together with its result code in onActivityResult, so a screen
	 * must return the paired RESULT_ value for its data to be used.
	 */
	public static final int REQUEST_COUPON=100;			//请求优惠券
	public static final int RESULT_COUPON=101;
	public static final int REQUEST_ADDRESS=110;		//地址
	public static final int RESULT_ADDRESS=111;
	public static final int REQUEST_DELIVERY=120;		//配送方式
	public static final int RESULT_DELIVERY=121;
	
	private YlPullListView orderListView;
	private View headerView,addressRow,addressRelaRow,footerView;
	private TextView amountFreightView,amountPromotionView,amountTotalView;
	private TextView couponMoneyView;
	private Handler handler=new Handler();
	private ArrayList<ShoppingCart> cartItems=new ArrayList<ShoppingCart>();
	/**
	 * Starts as the sum of num times style.max_discount over the cart, and is replaced by the
	 * server value once bindPreOrder runs. It is handed to the coupon screen.
	 */
	private float maxDiscount;
	
	private String moneyMark="";
	private String discountPrefix="";
	private OrderConfirmAdapter orderAdapter;
	/**
	 * Holds the user's current choices, and buildUrl reads it for every request. It is created in
	 * initViews before any request is made.
	 */
	private OrderDataId orderData;
	/**
	 * Not assigned anywhere in this class. bindPreOrder, buildUrl, submitOrder and the delivery
	 * click all read it, and most of them check it for null first.
	 */
	PreOrder preOrder;
	/**
	 * When true, submitOrder adds is_from_shoppingcart=true to the create URL.
	 */
	private boolean fromCart=false;
	TextView infoView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LuApplication ylApp=(LuApplication)getApplication();
		// The theme is chosen before setContentView so the inflated views pick it up.
		if(ylApp.getBooleanPref("FieldUser", "night_mode", false)){
			this.setTheme(R.style.main_activity_night_mode);
		}else{
			this.setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_order_confirm);	
		
		infoView=(TextView)findViewById(R.id.text_info);
		initViews();
	}
	
	/**初始化视图**/
	private void initViews(){
		// The order of steps matters. Views and orderData must exist before initCartData builds
		// the cart JSON, and requestPreOrder needs that JSON for the shoppingcart parameter.
		findViewById(R.id.btn_return).setOnClickListener(this);
		orderListView=(YlPullListView)findViewById(R.id.mListView);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView=inflater.inflate(R.layout.order_confirm_header, null);
		addressRow=headerView.findViewById(R.id.line1);
		addressRelaRow=headerView.findViewById(R.id.rela_1);
		addressRow.setOnClickListener(this);
		addressRelaRow.setOnClickListener(this);
		
		footerView=inflater.inflate(R.layout.order_confirm_footer, null);
		amountTotalView=(TextView)footerView.findViewById(R.id.amount_total);
		amountFreightView=(TextView)footerView.findViewById(R.id.amount_freight);
		amountPromotionView=(TextView)footerView.findViewById(R.id.amount_promotion);
		couponMoneyView=(TextView)footerView.findViewById(R.id.text_coupon_money);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		footerView.findViewById(R.id.rela_coupon).setOnClickListener(this);
		footerView.findViewById(R.id.rela_delivery).setOnClickListener(this);
		
		orderListView.setPullRefreshEnable(false);
		orderListView.setPullLoadEnable(false);
		orderListView.addHeaderView(headerView);
		orderListView.addFooterView(footerView);
		
		moneyMark=getString(R.string.mark_money);
		// The opening bracket is part of the prefix. bindPreOrder adds the closing one after the
		// formatted discount.
		discountPrefix="("+getString(R.string.mall_order_title_11);
		orderData=new OrderDataId();
		initCartData();
		requestPreOrder();
	}
	
	/**
	 * 初始化购物车数据
	 */
	public void initCartData(){
		// A missing extras bundle or cart throws and is caught here, which leaves
		// orderData.shoppingcart unset. For example, one item with num 2 and max_discount 5 plus
		// one with num 1 and max_discount 3 gives maxDiscount 13.
		try{
			cartItems=(ArrayList<ShoppingCart>) getIntent().getExtras().getSerializable("shoppingcart");
			fromCart=getIntent().getExtras().getBoolean("isFromCart");
			orderAdapter=new OrderConfirmAdapter(this,cartItems);
			orderListView.setAdapter(orderAdapter);
			if(cartItems!=null){
				for(int i=0;i<cartItems.size();i++){
					ShoppingCart cartItem=cartItems.get(i);
					Style style=cartItem.getStyle();
					maxDiscount+=cartItem.num*style.max_discount;
				}
			}
			buildCartJson();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one cart item from the "good" object in the json.txt file, with num 3 and style_index
	 * 9, and appends it to cartItems.
	 */
	private void loadCartFromAsset(){
		try{
			String json=FileUtil.readText(this, "json.txt");
			Gson gson=new Gson();
			Type type=new TypeToken<Goods>(){}.getType();
			JSONObject jsonObj=new JSONObject(json);
			String goodJson=jsonObj.getString("good");
			Goods good=gson.fromJson(goodJson,type);
			
			ShoppingCart item=new ShoppingCart();
			item.good=good;
			item.num=3;
			item.style_index=9;
			cartItems.add(item);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**把购物车数据编译成Json**/
	private void buildCartJson(){
		// Each element is {good_id, num, style_index}, in cart order. An exception part-way, such
		// as a null cartItems, leaves shoppingcart at its previous value.
		try{
			JSONArray array=new JSONArray();
			for(int i=0;i<cartItems.size();i++){
				ShoppingCart item=cartItems.get(i);
				JSONObject obj=new JSONObject();
				obj.put("good_id", item.good.id);
				obj.put("num", item.num);
				obj.put("style_index", item.style_index);
				array.put(i,obj);
			}
			orderData.shoppingcart=array.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the "#.00" pattern, which drops the leading zero, and then puts one back. 0 gives
	 * "0.00", 0.5 gives ".50" and then "0.50", and 3 gives "3.00".
	 */
	public static String formatPrice(float value){
        DecimalFormat df = null;
        String paseFloat=null;

        df = new DecimalFormat("#.00");
        Log.e("paseFloat2", "-------");
        paseFloat = df.format(value);


        if(value==0)
            paseFloat =0+ df.format(value);

        if(value>0&&(String.valueOf(value)).startsWith("0"))
            paseFloat =0+ paseFloat;


        return paseFloat;

    }
	
	/**
	 * Zero returns the bare "0" rather than "0.00". Other values use "0.00", so 0.5 gives "0.50"
	 * and 3 gives "3.00".
	 */
	public static String formatDecimal(float value){
        DecimalFormat df = null;
        df = new DecimalFormat("0.00");
        if(value==0){
            return "0";
        }else{
            return df.format(value);
        }
    }
	
	/**
	 * If no delivery has been chosen yet, the first server delivery type becomes the default, so
	 * later URLs send its type.
	 */
	public void bindPreOrder(){
		if(preOrder==null){
			Log.d("preOrder",(preOrder==null)+"---");
		}else{
			if(preOrder.deliver_types!=null && preOrder.deliver_types.size()>0 && orderData!=null && orderData.delivery==null){
				orderData.delivery=preOrder.deliver_types.get(0);
			}
			maxDiscount=preOrder.order.settlement_detail.max_discount;
			amountTotalView.setText(moneyMark+formatDecimal(preOrder.order.settlement_detail.total_price));
			
			float deliverPrice=preOrder.order.settlement_detail.deliver_price;
			TextView labelView=(TextView)footerView.findViewById(R.id.text_freight_label);
			labelView.setVisibility(View.GONE);
			// When freight is charged, the label shows the free-shipping threshold text and the
			// freight amount. Otherwise the freight cell shows a fixed string and the label is
			// hidden.
			if(deliverPrice>0){
				String p1=getString(R.string.mall_order_label_3);
				String p2=getString(R.string.mall_order_label_4);
				labelView.setText(p1+preOrder.deliver_free_total_price+p2);
				labelView.setVisibility(View.VISIBLE);
				String deliverMoney=formatDecimal(preOrder.order.settlement_detail.deliver_price);
				amountFreightView.setText(moneyMark+deliverMoney);
			}else{
				amountFreightView.setText(getString(R.string.mall_order_label_1));
				labelView.setVisibility(View.GONE);
			}
			// The discount is cast to int here, so 12.8 shows as 12, while the promotion line
			// below shows it with two decimals.
			couponMoneyView.setText(getString(R.string.text_coupon_title_1)+(int)preOrder.order.settlement_detail.discount+getString(R.string.mall_order_label_5));
			amountPromotionView.setText(moneyMark+formatPrice(preOrder.order.settlement_detail.discount));
			// An address picked by the user takes precedence over the server default. With
			// neither, the empty-address row is shown instead.
			if(orderData!=null && orderData.address!=null){
				showAddress(orderData.address);
			}else if(preOrder.default_address!=null){
				addressRow.setVisibility(View.VISIBLE);
				addressRelaRow.setVisibility(View.GONE);
				showAddress(preOrder.default_address);
			}else{
				addressRow.setVisibility(View.GONE);
				addressRelaRow.setVisibility(View.VISIBLE);
			}
			
			TextView payView=(TextView)findViewById(R.id.text_pay_amount);
			payView.setText(moneyMark+formatPrice(preOrder.order.settlement_detail.pay_amount));
			TextView discountView=(TextView)findViewById(R.id.text_pay_reduce);
			// With a discount of 12.8, this shows the prefix plus "12.80)". With no discount the
			// text is cleared.
			if(preOrder.order.settlement_detail.discount==0){
				discountView.setText("");
			}else{
				discountView.setText(discountPrefix+formatDecimal(preOrder.order.settlement_detail.discount)+")");
			}

			
		}

	}
	
	/**
	 * Writes the consignee, mobile and detailed address into the address row. Its visibility is
	 * left unchanged.
	 */
	public void showAddress(Address address){
		TextView userName=(TextView)addressRow.findViewById(R.id.text_user_name);
		TextView phone=(TextView)addressRow.findViewById(R.id.text_phone);
		TextView place=(TextView)addressRow.findViewById(R.id.text_address);
		userName.setText(address.consignee);
		phone.setText(address.mobile);
		place.setText(address.detailed_address);
	}
	
	/**
	 * Joins coupon ids with commas in the set's iteration order. An empty set gives "".
	 */
	public String joinCouponIds(){
		Iterator<Coupon> itr=orderData.coupons.iterator();
		StringBuilder sb=new StringBuilder();
		while(itr.hasNext()){
			Coupon coupon=itr.next();
			if(sb.length()>0){
				sb.append(",");
			}
			sb.append(coupon.id);
		}
		return sb.toString();
		
	}
	/**编织网址**/
	public String buildUrl(String url){
		// Example with coupons 7 and 12, delivery type 2, address 5 and message "hi":
		// url?shoppingcart=…&coupon_ids=7%2C12&deliver_type=2&address_id=5&message=hi. If a step
		// throws, the exception is caught and the URL built so far is returned.
		String result=url;
		try {
			result+="?shoppingcart="+URLEncoder.encode(orderData.shoppingcart,"UTF-8");
			if(orderData.coupons!=null && orderData.coupons.size()>0){
				result+="&coupon_ids="+URLEncoder.encode(joinCouponIds(),"UTF-8");
			}
			if(orderData.delivery!=null){
				result+="&deliver_type="+orderData.delivery.type;
			}else if(preOrder!=null && preOrder.deliver_types!=null){
				result+="&deliver_type=1";
			}
			if(orderData.address!=null){
				result+="&address_id="+orderData.address.id;
			}else if(preOrder!=null && preOrder.default_address!=null){
				result+="&address_id="+preOrder.default_address.id;
			}
			String msg=((EditText)footerView.findViewById(R.id.edit_msg)).getText().toString().trim();
			if(msg.length()>0){
				result+="&message="+URLEncoder.encode(msg,"UTF-8");
			}
			
			// Returning null makes both requestPreOrder and submitOrder stop without a request.
			if(StringUtil.getLength(msg)>1000){
				showToast(R.string.mall_order_label_2);
				result=null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 请求预订单数据
	 */
	public void requestPreOrder(){
		// All data travels in the query string, and params stays empty. The response is handed to
		// PreOrderCallback.
		String url=ApiConfig.BASE_URL+"/mall/pre_innner_order";
		url=buildUrl(url);
		if(url==null) return;
		HttpParams params=new HttpParams();
		Log.e("url", url);
		HttpClient.getInstance(this).get(url, params, new PreOrderCallback(this));
	}
	
	public void submitOrder(){
		String url=ApiConfig.BASE_URL+"/mall/inner_order_create";
		url=buildUrl(url);

		// The cart flag is only appended to a valid URL. The null check follows it.
		if(fromCart && url!=null){
			url+="&is_from_shoppingcart=true";
		}
		if(url==null) return;
		HttpParams params=new HttpParams();
		// The checks run in order: a missing delivery is reported first, then a missing address.
		// An address counts as present if the user chose one or the pre-order has a default. Only
		// when both are present is the order POSTed.
		if(orderData.delivery==null){
			showToast(R.string.mall_order_label_9);
		}else if(orderData.address==null && (preOrder==null || preOrder.default_address==null)){
			showToast(R.string.mall_order_label_10);
		}else{
			HttpClient.getInstance(this).post(url, params, new SubmitOrderCallback(this));
		}
	}
	
	public void onCouponChanged(){
		// Re-prices the order only when a coupon set is present. An empty set still triggers a
		// request, which then sends no coupon_ids.
		if(orderData.coupons!=null){
			requestPreOrder();
		}
	}
	
	/**
	 * The delivery name is shown at once, and the new price comes from the next pre-order
	 * response.
	 */
	public void onDeliveryChanged(){
		((TextView)footerView.findViewById(R.id.text_delivery)).setText(orderData.delivery.name);
		requestPreOrder();
	}
	
	public void onAddressChanged(){
		// Switches from the empty-address row to the filled row before showing the chosen address,
		// then re-prices.
		addressRow.setVisibility(View.VISIBLE);
		addressRelaRow.setVisibility(View.GONE);
		TextView userName=(TextView)addressRow.findViewById(R.id.text_user_name);
		TextView phone=(TextView)addressRow.findViewById(R.id.text_phone);
		TextView place=(TextView)addressRow.findViewById(R.id.text_address);
		userName.setText(orderData.address.consignee);
		phone.setText(orderData.address.mobile);
		place.setText(orderData.address.detailed_address);
		requestPreOrder();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs a matching request and result code and a non-null extras bundle.
		// Otherwise the result is ignored.
		if(requestCode==REQUEST_COUPON && resultCode==RESULT_COUPON && data!=null && data.getExtras()!=null){
			Bundle bundle=data.getExtras();
			HashSet<Coupon> couponIds=(HashSet<Coupon>)bundle.getSerializable("coupon");
			orderData.coupons=couponIds;
			if(orderData!=null){
				onCouponChanged();
			}
		}
		
		if(requestCode==REQUEST_DELIVERY && resultCode==RESULT_DELIVERY && data!=null && data.getExtras()!=null){
			Bundle bundle=data.getExtras();
			Delivery delivery=(Delivery)bundle.getSerializable("delivery");
			orderData.delivery=delivery;
			onDeliveryChanged();
		}
		
		if(requestCode==REQUEST_ADDRESS && resultCode==RESULT_ADDRESS && data!=null && data.getExtras()!=null){
			Bundle bundle=data.getExtras();
			Address address=(Address)bundle.getSerializable("address");
			orderData.address=address;
			onAddressChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_return:
			finish();
			break;
		case R.id.line1:
		case R.id.rela_1:
			// Both address rows open the address list in selection mode (isManageMode false),
			// passing the current id so it can be preselected.
			Intent intent3=new Intent(ActivityOrderConfirm.this,AddressManager.class);
			intent3.putExtra("isManageMode", false);
			if(orderData.address!=null){
				intent3.putExtra("id",orderData.address.id);
			}
			startActivityForResult(intent3, REQUEST_ADDRESS);
			break;					
		case R.id.rela_coupon:
			// Passes the discount ceiling and any coupons already picked, so the coupon screen
			// starts from the current selection.
			Intent intent=new Intent(this,ActivityCouponUseable.class);
			intent.putExtra("maxDiscount", maxDiscount);
			if(orderData.coupons!=null){
				Bundle bundle=new Bundle();
				bundle.putSerializable("coupon", orderData.coupons);
				intent.putExtras(bundle);
			}
			startActivityForResult(intent, REQUEST_COUPON);
			break;
		case R.id.btn_submit:
			submitOrder();
			break;
		case R.id.rela_delivery:
			// Does nothing until preOrder exists, because the list of delivery types comes from
			// it.
			if(preOrder!=null){
				Intent intent2=new Intent(this,ActivityDelivery.class);
				Bundle bundle2=new Bundle();
				bundle2.putSerializable("delivery", preOrder.deliver_types);
				intent2.putExtras(bundle2);
				if(orderData.delivery!=null){
					intent2.putExtra("type", orderData.delivery.type);
				}
				startActivityForResult(intent2, REQUEST_DELIVERY);
			}
			break;
		}
	}

}
