/*
 * Order confirmation screen that takes the cart items passed in the launching Intent and turns
 * them into a JSON array on orderData. It then asks the server for a pre-order settlement and
 * shows the totals, freight, discount and address that refreshPreOrderViews reads from preOrder.
 * Coupon, delivery and address choices come back from sub-activities started for result; each one
 * updates orderData and sends the pre-order request again, so prices are always recomputed on the
 * server. Submitting posts to the create endpoint with the same query string built by
 * appendOrderParams. preOrder has package visibility, and this class only reads it.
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单确认界面. 进入此界面后:<br>
 * <ul>
 * <li>1. 加载优惠券 </li>
 * <li>2. 配送方式, 配送地址数据</li>
 * <li>3. 提交订单
 * </ul>
 */
public class ActivityOrderConfirm extends YlActivity implements View.OnClickListener{
    
    /**
     * Request and result code pairs; onActivityResult acts on a returned screen only when both
     * codes of a pair match.
     */
    public static final int REQUEST_COUPON = 100;
    public static final int RESULT_COUPON = 101;
    public static final int REQUEST_ADDRESS = 110;
    public static final int RESULT_ADDRESS = 111;
    public static final int REQUEST_DELIVERY = 120;
    public static final int RESULT_DELIVERY = 121;
    private PullListView listView;
    private TextView totalView;
    private TextView freightView;
    private TextView promotionView;
    private PreOrderAdapter cartAdapter;
    private TextView couponMoneyView;
    private View addressLayout;
    private View emptyAddressLayout;
    PreOrder preOrder;
    private OrderDataId orderData;
    private View headerView;
    private View footerView;
    /**
     * First summed from the cart styles, then replaced by the server's max_discount on each
     * refresh; it is handed to the coupon picker.
     */
    private float maxDiscount;
    private Handler handler = new Handler();
    /**
     * Replaced by the Intent extra in loadCartFromIntent, which may be null if the extra holds
     * nothing.
     */
    private ArrayList<ShoppingCart> cartList = new ArrayList();
    /**
     * Resource strings filled in initViews before any price is rendered.
     */
    private String markMoney = "", reduceTitle = "";
    /**
     * When true, submitOrder adds is_from_shoppingcart=true to the create request.
     */
    private boolean fromCart = false;
    
    TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        infoText = (TextView) findViewById(R.id.text_info);
        
        initViews();
    }
    
    /**
     * Order matters: orderData must exist and loadCartFromIntent must fill orderData.shoppingcart
     * before requestPreOrder, because appendOrderParams URL-encodes that string first.
     */
    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        listView = (PullListView) this.findViewById(R.id.mListView);
        headerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_header, null);
        addressLayout = headerView.findViewById(R.id.line1);
        emptyAddressLayout = headerView.findViewById(R.id.rela_1);
        addressLayout.setOnClickListener(this);
        emptyAddressLayout.setOnClickListener(this);
        
        footerView = LayoutInflater.from(this).inflate(R.layout.order_confirm_footer, null);
        totalView = (TextView) footerView.findViewById(R.id.amount_total);
        freightView = (TextView) footerView.findViewById(R.id.amount_freight);
        promotionView = (TextView) footerView.findViewById(R.id.amount_promotion);
        couponMoneyView = (TextView) footerView.findViewById(R.id.text_coupon_money);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        footerView.findViewById(R.id.rela_coupon).setOnClickListener(this);
        footerView.findViewById(R.id.rela_delivery).setOnClickListener(this);
        
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false); // 是否可以上拉刷新
        // Header and footer are attached here, before loadCartFromIntent sets the adapter.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        
        markMoney = getString(R.string.mark_money);
        // Opens a parenthesis that refreshPreOrderViews closes after the discount amount.
        reduceTitle = "(" + getString(R.string.mall_order_title_11);
        orderData = new OrderDataId();
       
        //加载List
        loadCartFromIntent();
        requestPreOrder();
    }
    
    /**
     * 加载购物车数据并累计最大优惠额
     */
    public void loadCartFromIntent(){
    	// Any exception, such as missing extras or a null style, is only printed, so the cart JSON
    	// may stay unbuilt.
    	try {
	    	cartList =(ArrayList<ShoppingCart>) getIntent().getExtras().getSerializable("shoppingcart");
	        fromCart = getIntent().getExtras().getBoolean("isFromCart");
	        
			cartAdapter = new PreOrderAdapter(this, cartList);
			listView.setAdapter(cartAdapter);
			if(cartList!=null){
				for(int i = 0;i<cartList.size();i++){
					ShoppingCart shop = cartList.get(i);
					Style st = shop.getStyle();
					// Adds each line's max discount times its quantity, e.g. max_discount 5 with
					// num 3 adds 15.
					maxDiscount += st.max_discount*shop.num;
				
				}
			}
			
			
			buildCartJson();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * 从json字符串中加载
	 */
	private void loadCartFromJson() {
		try {
			// Reads a local json.txt, parses its "good" field with Gson and appends one cart line
			// with fixed quantity and style index.
			String str = FileUtils.readFile(this, "json.txt");
			Gson gson = new Gson();
			Goods good = null;
			Type type = new GoodsTypeToken2(this).getType();
			JSONObject jObject = new JSONObject(str);
			good = gson.fromJson(jObject.getString("good"),type);
			
			ShoppingCart car = new ShoppingCart();
			car.good = good;
			car.num = 3;
			car.style_index = 9;
			cartList.add(car);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    /**
     * 创建购物车数据<br>
     * 建立数组并保存为json字符串
     */
    private void buildCartJson(){
    	try {
		    //创建json数组
		    JSONArray jsonArray = new JSONArray();
		    // Each entry carries good_id, num and style_index, e.g.
		    // [{"good_id":12,"num":2,"style_index":0}], in cart order.
		    for(int i = 0;i<cartList.size();i++){
		    	ShoppingCart car = cartList.get(i); 
		    	JSONObject jsonObj = new JSONObject();
		    	jsonObj.put("good_id", car.good.id);
		    	jsonObj.put("num", car.num);
		    	jsonObj.put("style_index", car.style_index);
		    	jsonArray.put(i, jsonObj);
		    }
		    orderData.shoppingcart = jsonArray.toString();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 格式化金额
     */
    public static String formatPrice(float f) {
    	Log.e("paseFloat2", "-------");
        // The "#.00" pattern drops the leading zero below 1, so 0.5 gives ".50" and 0 gives ".00";
        // the checks below prepend "0", giving "0.50" and "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");//格式化设置  
        String p = decimalFormat.format(f);
        if (f == 0){  
             p = 0+p;  
        }  
        // String.valueOf(0.5f) is "0.5", so positive values under 1 match here; 1.5 gives "1.5"
        // and is left as "1.50".
        if(f>0&&String.valueOf(f).startsWith("0")){//起步价格为0.05---0.9  
              p = 0+p;  
        }  
        return p;
    }
    
    public static String formatPriceOrZero(float f) {
        // Zero shows as a bare "0"; other values always have two decimals, e.g. 0.5 gives "0.50"
        // and 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        return f == 0 ? "0" : df.format(f);
    }
    /**
     * 刷新预约单页面
     */
    public void refreshPreOrderViews() {
        // Nothing is drawn until a pre-order has been received.
        if (preOrder == null) {
            Log.d("preOrder", preOrder == null ? "true" + "---" : "false" + "---");
            return;
        }
        // The first delivery type becomes the default only when none is chosen yet, so a user's
        // choice survives later refreshes.
        if (preOrder.deliver_types != null && preOrder.deliver_types.size() > 0 && orderData != null) {
            if (orderData.delivery == null) { // 初始化第一个配送方式
                orderData.delivery = preOrder.deliver_types.get(0);
            }
        }
        // The server's value replaces the sum taken from the cart styles.
        maxDiscount = preOrder.order.settlement_detail.max_discount;
        totalView.setText(markMoney+formatPriceOrZero(preOrder.order.settlement_detail.total_price));
        float freightPrice = preOrder.order.settlement_detail.deliver_price;
        TextView freightLabelView = (TextView) footerView.findViewById(R.id.text_freight_label);
        freightLabelView.setVisibility(View.VISIBLE);
        // With freight due, the label shows the free-shipping threshold; with none, the
        // free-freight text is shown and the label hidden.
        if (freightPrice > 0) {
            String label_3 = getString(R.string.mall_order_label_3);
            String label_4 = getString(R.string.mall_order_label_4);
            freightLabelView.setText(label_3 + preOrder.deliver_free_total_price + label_4);
            String freght = formatPriceOrZero(preOrder.order.settlement_detail.deliver_price);
            freightView.setText(markMoney+freght);
        } else {
            freightView.setText(R.string.mall_order_label_1);
            freightLabelView.setVisibility(View.GONE);
        }
        String couponTitle = getString(R.string.text_coupon_title_1);
        String couponLabel = getString(R.string.mall_order_label_5);
        // The cast truncates the discount, so 12.8 is shown as 12 in the coupon title.
        couponTitle += (int)preOrder.order.settlement_detail.discount + couponLabel;
        couponMoneyView.setText(couponTitle);
        promotionView.setText(markMoney+formatPrice(preOrder.order.settlement_detail.discount));
        
        // Address precedence: a picked address, then the server default, otherwise the empty
        // placeholder. The first branch leaves visibility as onAddressChanged set it.
        if (orderData != null && orderData.address != null) {
            showAddress(orderData.address);
        } else if (preOrder.default_address != null) {
            addressLayout.setVisibility(View.VISIBLE);
            emptyAddressLayout.setVisibility(View.GONE);
            showAddress(preOrder.default_address);
            
        } else {
            addressLayout.setVisibility(View.GONE);
            emptyAddressLayout.setVisibility(View.VISIBLE);
        }
        
        TextView payAmountView = (TextView) findViewById(R.id.text_pay_amount);
        payAmountView.setText(markMoney+ formatPrice(preOrder.order.settlement_detail.pay_amount));
        
        
        TextView payReduceView = (TextView) findViewById(R.id.text_pay_reduce);
        // An exact zero discount clears the reduction text instead of showing "(…0)".
        if (preOrder.order.settlement_detail.discount == 0) {
            payReduceView.setText("");
        } else {         
            payReduceView.setText(reduceTitle + formatPriceOrZero(preOrder.order.settlement_detail.discount)
                    + ")");
        }
    }
    
    public void showAddress(Address address) {
        TextView userNameView = (TextView) addressLayout.findViewById(R.id.text_user_name);
        TextView phoneView = (TextView) addressLayout.findViewById(R.id.text_phone);
        TextView addressView = (TextView) addressLayout.findViewById(R.id.text_address);
        userNameView.setText(address.consignee);
        phoneView.setText(address.mobile);
        addressView.setText(address.detailed_address);
    }
    /**
     * Comma-joined coupon ids in HashSet iteration order, e.g. ids 3 and 7 give "3,7" or "7,3". It
     * expects orderData.coupons to be non-null.
     */
    public String joinCouponIds() {
        Iterator<Coupon> it = orderData.coupons.iterator();
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            Coupon item = it.next();
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item.id);
        }
        return builder.toString();
    }
    /**
     * 拼写url字符串
     */
    public String appendOrderParams(String url) {
    	// Builds the shared query for the pre-order and create calls. shoppingcart always comes
    	// first with "?"; the other parameters follow with "&" only when a value exists. Any
    	// exception is printed, and the URL built so far is returned.
    	String msg = "";
        try {
        	url += "?shoppingcart=" + URLEncoder.encode(orderData.shoppingcart, "UTF-8");
            if (orderData.coupons != null && orderData.coupons.size() > 0) {
                url += "&coupon_ids=" + URLEncoder.encode(joinCouponIds(), "UTF-8");
            }
            if (orderData.delivery != null) {
                url += "&deliver_type=" + orderData.delivery.type;
            } else if (preOrder != null && preOrder.deliver_types != null) {
                url += "&deliver_type=1";
            }
            if (orderData.address != null) {
                url += "&address_id=" + orderData.address.id;
            } else if (preOrder != null && preOrder.default_address != null) {
                url += "&address_id=" + preOrder.default_address.id;
            }
            EditText msgView = (EditText) footerView.findViewById(R.id.edit_msg);
            msg = msgView.getText().toString().trim();
            if (msg.length() > 0) {
                url += "&message=" + URLEncoder.encode(msg, "UTF-8");
            }
            // The length check runs after the message is appended; returning null tells both
            // callers to send nothing.
            if (StringUtils.getTextLength(msg) > 1000) {
                showToast(R.string.mall_order_label_2);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    
    /**
     * 开始请求
     */
    public void requestPreOrder(){
        // A GET whose response goes to OrderConfirmSubmitHandler; a null URL means the message was
        // too long, and the toast has already been shown.
        String url1= ApiConfig.API_BASE_URL+"/mall/pre_innner_order";
        url1= appendOrderParams(url1);
        
        if (url1 != null) {
            RequestParams params = new RequestParams();
            Log.e("url", url1);
            HttpClient2.getInstance(this).get(url1, params, new OrderConfirmSubmitHandler(this));
        }
    }
    
    public void submitOrder() {
    	// Checks run in order: an overlong message stops silently after its toast, then a missing
    	// delivery, then a missing picked or default address. Only when all pass is the POST sent.
    	String url1= ApiConfig.API_BASE_URL+"/mall/inner_order_create";
    	url1= appendOrderParams(url1);
    	//如果是站内购物车
    	if(fromCart && url1 != null)
    		url1 += "&is_from_shoppingcart=true";
    	if (url1 != null) {
            if(orderData.delivery==null){
                showToast(R.string.mall_order_label_9);
            }else if (orderData.address == null && (preOrder == null || preOrder.default_address==null)) {
                showToast(R.string.mall_order_label_10);
            } else {
                RequestParams params = new RequestParams();
                HttpClient2.getInstance(this).post(url1, params, new OrderConfirmPayHandler(this));
            }
        }
    }
    
    /**
     * A null set skips the request; an empty set still refreshes, and appendOrderParams then omits
     * coupon_ids.
     */
    public void onCouponsChanged() {
        if (orderData.coupons != null) {
            requestPreOrder();
        }
    }
    
    /**
     * Expects orderData.delivery to be set, as onActivityResult does just before calling this.
     */
    public void onDeliveryChanged() {
        TextView deliveryView = (TextView) footerView.findViewById(R.id.text_delivery);
        deliveryView.setText(orderData.delivery.name);
        requestPreOrder();
    }

    /**
     * Reveals the address block, fills it from orderData.address and refreshes prices, since the
     * address can change freight.
     */
    public void onAddressChanged() {
        addressLayout.setVisibility(View.VISIBLE);
        emptyAddressLayout.setVisibility(View.GONE);
        TextView userNameView = (TextView) addressLayout.findViewById(R.id.text_user_name);
        TextView phoneView = (TextView) addressLayout.findViewById(R.id.text_phone);
        TextView addressView = (TextView) addressLayout.findViewById(R.id.text_address);
        userNameView.setText(orderData.address.consignee);
        phoneView.setText(orderData.address.mobile);
        addressView.setText(orderData.address.detailed_address);
        requestPreOrder();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned set replaces the whole selection rather than merging with it.
        if (requestCode == REQUEST_COUPON && resultCode == RESULT_COUPON && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                @SuppressWarnings("unchecked")

                HashSet<Coupon> coupons = (HashSet<Coupon>) bundle
                        .getSerializable("coupon");
                orderData.coupons = coupons;
                if (orderData != null) {
                    onCouponsChanged();
                }
            }
        }
        if (requestCode == REQUEST_DELIVERY && resultCode == RESULT_DELIVERY && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // The returned delivery object replaces the current one and is shown through
                // onDeliveryChanged.
                PreOrder.Delivery delivery = (PreOrder.Delivery) bundle.getSerializable("delivery");
                 
                orderData.delivery = delivery;
                onDeliveryChanged(); 
                 
            }
        }
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_ADDRESS && data != null) {
            if (data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                Address address = (Address) bundle.getSerializable("address");
                orderData.address = address;   
                onAddressChanged();              
            }
        }
        // Payment result: shows the pay_result text, opens ShoppingOrderList and finishes this
        // screen, so going back does not return to the confirmed order.
        if(requestCode == 8888 &&  resultCode == RESULT_OK){
      	  Toast.makeText(ActivityOrderConfirm.this, data.getExtras().getString("pay_result"), Toast.LENGTH_SHORT).show();
      	Intent intent = new Intent(ActivityOrderConfirm.this,ShoppingOrderList.class);
            startActivity(intent);
            finish();
        }
        
    }

	@Override
	public void onClick(View v) {
		Intent intent;
        Bundle bundle;
        switch (v.getId()) {
        case R.id.btn_return:
        	finish();
        break;
        // The filled address block and the empty placeholder both open AddressManager in picking
        // mode, passing the current id when one is set.
        case R.id.line1:
        case R.id.rela_1:
            intent = new Intent(this,AddressManager.class);
            intent.putExtra("isManageMode", false);
            if (orderData.address != null) {
                intent.putExtra("id", orderData.address.id);
            }
            startActivityForResult(intent, REQUEST_ADDRESS);
            break;
        
        case R.id.rela_coupon:
            intent = new Intent(this, ActivityCouponUseable.class);
            // The picker gets the current maximum discount and the existing selection, so it can
            // limit and preselect coupons.
            intent.putExtra("maxDiscount", maxDiscount);
            if (orderData.coupons != null) {
                bundle = new Bundle();
                bundle.putSerializable("coupon", orderData.coupons);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_COUPON);
            break;
        case R.id.btn_submit:
        	submitOrder();
        	break;
        case R.id.rela_delivery:
            // Delivery options come from the pre-order, so the tap does nothing until one has
            // loaded.
            if (preOrder != null) {
                intent = new Intent(this, ActivityDelivery.class);
                bundle = new Bundle();
                bundle.putSerializable("delivery", preOrder.deliver_types);
                intent.putExtras(bundle);
                if (orderData.delivery != null) {
                    intent.putExtra("type", orderData.delivery.type);
                }
                startActivityForResult(intent, REQUEST_DELIVERY);
            }
            break;
        }
	}
}
