/*
 * Shows the user's mall shopping cart in a pull-to-refresh list where items can be ticked, changed
 * in quantity, deleted or sent to checkout. onCreate binds a CartAdapter to cartItems and wires
 * the buttons, and every onResume hands refreshRequest to the DataManager singleton. loadCartPage
 * requests the cart, and parseCartResponse turns the reply into ShoppingCart objects. Tick state
 * lives in each item's isChecked flag: onCheckedChanged sets it and sums the ticked items into
 * total, while deleteCartItems and the checkout button read it back.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.adapters.CartAdapter;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.google.gson.Gson;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.ShoppingCart;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.order.ActivityOrderConfirm;
import com.selrivio.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Describe 购物车Activity
 *
 */
public class ShoppingCartActivity extends YlActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**夜间模式标志*/
    private boolean nightMode;
	YlPullListView listView;
	PullHolder refreshRequest;
	DataManager dataManager;
	private TextView sumText;
	/**
	 * Sum of style_price × num over ticked items. It is reset to 0 and rebuilt on every tick
	 * change, and sumText shows it with two decimals.
	 */
	private float total;
	private CheckBox checkAllBox;
	private Button editButton;
	/**
	 * The list the adapter displays. Ticking, the total, deletion and checkout all read their
	 * items from here.
	 */
	List<ShoppingCart> cartItems = new ArrayList<ShoppingCart>();
	/**
	 * Cleared at the start of every parse and refilled with the items from the latest reply.
	 */
	List<ShoppingCart> parsedItems = new ArrayList<ShoppingCart>();
	private List<ShoppingCart> checkedItems = new ArrayList<ShoppingCart>();
	CartAdapter cartAdapter = null;
	Handler handler = new Handler();
	private HttpClient requestHelper = null;
	/**
	 * The "0.00" pattern always prints two decimals, so 25 prints as "25.00" and 3.456 prints as
	 * "3.46".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
        // The night-mode preference picks the theme. The theme must be set before setContentView
        // so that the inflated layout uses it.
        nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser","night_mode",false);        
        if(nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_shopping_cart);
        listView = (YlPullListView) findViewById(R.id.mListView);
        sumText = (TextView)findViewById(R.id.sum); 
        // total is still 0 here, so the label starts at the money mark followed by "0.00".
        sumText.setText(getString(R.string.mark_money)+priceFormat.format(total));
        listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
        // The adapter shares cartItems itself, so any change to an item's fields needs
        // notifyDataSetChanged before the list redraws.
        cartAdapter = new CartAdapter(this, cartItems);
        listView.setAdapter(cartAdapter);
        dataManager = DataManager.getInstance();
        requestHelper = HttpClient.getInstance(ShoppingCartActivity.this);
        checkAllBox = (CheckBox)findViewById(R.id.item_check_all);
        checkAllBox.setOnCheckedChangeListener(this);
        editButton = (Button)findViewById(R.id.btn_edit);
        editButton.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_accounts).setOnClickListener(this);
        refreshRequest = new PullHolder();
        // Holds the refresh callback. onResume queues this same holder each time the screen
        // returns to the foreground.
        refreshRequest.listener = new CartRefreshListener(this);

		listView.setAbOnListViewListener(new CartListViewListener(this));
    }
    
	@Override
    public void onResume()
    {
        super.onResume();
        // Re-queues the refresh on every resume, including the first one after onCreate, so
        // returning from checkout reloads the cart.
        dataManager.execute(refreshRequest);
    }
    
    public void loadCartPage(int skip, PullHolder holder, boolean clearOld) {
		RequestParams params = new RequestParams();
		String api = ApiConfig.API_HOST + "/mall/shoppingcart_info";
		// Sends a GET with no parameters. The response handler receives holder and clearOld so
		// that it can pass them on to parseCartResponse.
		requestHelper.get(api, params, new CartInfoResponseHandler(this, holder, clearOld));
	}
	
	public void parseCartResponse(String json, PullHolder pullHolder, boolean clearOld)
	{
		try
		{
			// Cleared before parsing, so after a failed parse the list holds only the items
			// decoded before the exception. When json is empty, nothing is parsed and the listener
			// is not called.
			parsedItems.clear();
			if(!json.equals("")) {
				Gson gson = new Gson();
				Type listType = new CartItemTypeToken(this).getType();
				JSONObject jsonObject = new JSONObject(json);
				JSONArray goodsArray = jsonObject.getJSONArray("shoppingcart");
				// With clearOld true the displayed list is emptied before the new items are
				// decoded. With false, the existing items stay in place.
				if(clearOld)
					cartItems.clear();
				for(int i = 0; i < goodsArray.length(); i++) {
					// Each array element is re-serialised to a string and decoded by Gson into a
					// ShoppingCart using the type token.
					ShoppingCart cartItem = gson.fromJson(goodsArray.getString(i), listType);
					parsedItems.add(cartItem);
				}
				// Runs after every item parsed; any exception above jumps to the catch, which runs
				// it too.
				pullHolder.listener.update();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			pullHolder.listener.update();
		}
	}
	
	/**
	 * Sends the item's current quantity. Callers change num on the shared object before calling,
	 * so the list already shows the new count while the post is in flight.
	 */
	public void updateCartItem(final ShoppingCart item) {
		RequestParams params = new RequestParams();
		String api = ApiConfig.API_HOST + "/mall/shoppingcart_edit";
		params.put("good_id", item.good_id);
		params.put("num", item.num+""); 
		params.put("style_index", item.style_index+""); 
		HttpClient.getInstance(ShoppingCartActivity.this).post(api, params, new CartEditResponseHandler(this));
	}
	
	public void deleteCartItems(final List<ShoppingCart> items) {
		RequestParams params = new RequestParams();
		String api = ApiConfig.API_HOST + "/mall/shoppingcart_delete";
		// Builds a JSON-like array of "good_id,style_index" strings from the ticked entries of
		// cartItems. For example, ids a and b with style 0 and 2 give ["a,0","b,2"], and nothing
		// ticked gives [].
		String good_id_indexes = "[";
		for(int i=0;i<cartItems.size();i++){
			if(cartItems.get(i).isChecked){
				good_id_indexes += "\"" + cartItems.get(i).good_id +
						","+cartItems.get(i).style_index+"\"" + ",";
			}
		}
		// drop the trailing comma, but keep the opening bracket when nothing is checked
		String ss = (good_id_indexes.endsWith(",") ? good_id_indexes.substring(0, good_id_indexes.length()-1) : good_id_indexes)+"]";
		params.put("good_id_indexes", ss); 
		HttpClient.getInstance(ShoppingCartActivity.this).post(api, params, new CartDeleteResponseHandler(this));
	}
    
	 @Override
	 public void onClick(View v) {
		 Intent intent = null;
		 switch(v.getId()) {
		 case R.id.btn_return:
		 	this.finish();
		 	break;
		 case R.id.btn_edit:
		 	// Toggles between the two label strings and swaps the checkout bar (rela_account) for
		 	// the delete bar (rela_delete) and back.
		 	if(editButton.getText().equals("编辑")){
		 		editButton.setText("完成");
		 		findViewById(R.id.rela_account).setVisibility(View.GONE);
		 		findViewById(R.id.rela_delete).setVisibility(View.VISIBLE);
		 	}else{
		 		editButton.setText("编辑");
		 		findViewById(R.id.rela_account).setVisibility(View.VISIBLE);
		 		findViewById(R.id.rela_delete).setVisibility(View.GONE);
		 	}
		 	break;
		 case R.id.btn_add:
			// The + and − buttons carry their ShoppingCart in the view tag, so the quantity change
			// applies to the shared list object.
			ShoppingCart item = (ShoppingCart)v.getTag();
			item.num ++; // 数量+1
			updateCartItem(item);
			break;
		 case R.id.btn_remove:
			ShoppingCart item1 = (ShoppingCart)v.getTag();
			// The quantity never drops below 1. At 1 the tap does nothing and no request is sent.
			if(item1.num > 1) {
				item1.num --; // 数量-1
				updateCartItem(item1);
			}
			break;
		 case R.id.btn_accounts:
			 // Rebuilt from scratch on each tap, so it holds exactly the currently ticked items.
			 // With nothing ticked, checkout is not opened.
			 checkedItems.clear();
			 for(int i=0;i<cartItems.size();i++){
				 if(cartItems.get(i).isChecked){
					 checkedItems.add(cartItems.get(i));
				 }
			 }
			if(!checkedItems.isEmpty()){
				intent = new Intent(this, ActivityOrderConfirm.class);
				Bundle b = new Bundle();
				// The ArrayList is passed as Serializable under "shoppingcart", together with
				// isFromCart=true, for the order confirm screen.
				b.putSerializable("shoppingcart", (Serializable) checkedItems);
				b.putBoolean("isFromCart", true);
				intent.putExtras(b);
				startActivity(intent);
			}
			break;
		 case R.id.btn_delete:
		 	deleteCartItems(cartItems);
			break;
		 default:
		 	break;
		 }
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.item_check:
			// Row checkboxes must carry their list position as a String tag. Any other tag makes
			// parseInt or the cast throw.
			int pos = Integer.parseInt((String) buttonView.getTag());
			if (isChecked) {
				cartItems.get(pos).isChecked = true;
				cartAdapter.notifyDataSetChanged();
			} else {
				cartItems.get(pos).isChecked = false;
				cartAdapter.notifyDataSetChanged();
			}
			
			// Recomputed over the whole list rather than adjusted by one item. For example, ticked
			// items priced 12.5×2 and 3×1 give 28.0, which shows as "28.00".
			total = 0;
			for(int j=0;j<cartItems.size();j++){
				if(cartItems.get(j).isChecked){
					total += cartItems.get(j).style_price*cartItems.get(j).num;
				}
			}
			sumText.setText(getString(R.string.mark_money) + priceFormat.format(total));
			break;
		case R.id.item_check_all:
			if (isChecked) {
				total = 0;
				for(int i=0;i<cartItems.size();i++){
					cartItems.get(i).isChecked = true;
					total += cartItems.get(i).style_price*cartItems.get(i).num;
				}
				cartAdapter.notifyDataSetChanged();
				sumText.setText(getString(R.string.mark_money) + priceFormat.format(total));
			} else {
				// Unticking "all" clears every flag and resets the sum to 0.
				total = 0;
				for(int i=0;i<cartItems.size();i++){
					cartItems.get(i).isChecked = false;
				}
				cartAdapter.notifyDataSetChanged();
				sumText.setText(getString(R.string.mark_money) + priceFormat.format(total));
			}
			break;
		default:
			break;
		}
	}
}
