/*
 * A form where the user enters an external order id to add. createOrder POSTs that id as
 * "extern_order_id" to /mall/order_create, and ShoppingOrderAddHandler handles the reply. The add
 * button gets ShoppingOrderListCreateOrderClickListener, while onClick handles only the return
 * button and ignores every other id.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.YlActivity;

public class ShoppingOrderListAddOrder extends YlActivity implements View.OnClickListener {

    EditText orderIdEdit;
    private HttpClient2 networkClient = null;
    private ImageButton addButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_list_add_order);
        networkClient = HttpClient2.getInstance(this);
        findViewById(R.id.btn_return).setOnClickListener(this);

        orderIdEdit = (EditText) findViewById(R.id.edit_order_id);
        addButton = (ImageButton) findViewById(R.id.add_order);
        // The add button does not go through onClick; it has its own listener built with this
        // activity.
        addButton.setOnClickListener(new ShoppingOrderListCreateOrderClickListener(this));

    }

    public void createOrder(String orderId) {

        RequestParams params = new RequestParams();
        String requestUrl = ApiConfig.API_BASE_URL + "/mall/order_create";
        params.put("extern_order_id", orderId);

        networkClient.post(requestUrl, params, new ShoppingOrderAddHandler(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
                break;

        }
    }
}
