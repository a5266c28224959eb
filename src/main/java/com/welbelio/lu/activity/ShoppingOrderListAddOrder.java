/*
 * Lets the user type an external order id and send it to the server to create an order. An empty
 * field sends nothing. A non-empty id is posted as extern_order_id. Success shows a confirmation
 * toast, and a parameter error shows an error toast. The screen stays open after sending, and the
 * order list reloads in its onResume when the user goes back.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.base.http.HttpHelper;
import com.base.http.NetworkResponseHandler;
import com.base.http.RequestArgs;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.view.YlActivity;
import com.selrivio.R;

/**
 * 通过外部订单id添加订单
 */
public class ShoppingOrderListAddOrder extends YlActivity implements View.OnClickListener {
    private HttpHelper networkClient = null;
    private boolean nightMode;
    // 添加订单按钮
    private ImageButton addOrderButton;
    EditText orderIdInput;

    /**
     * The theme is chosen from the night_mode preference before setContentView, so the inflated
     * views use it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication thisApp = (LuApplication) getApplication();
        nightMode = thisApp.getBooleanPref("FieldUser", "night_mode", false);
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_shopping_order_list_add_order);
        networkClient = HttpHelper.getInstance(this);

        findViewById(R.id.btn_return).setOnClickListener(this);
        orderIdInput = (EditText) this.findViewById(R.id.edit_order_id);
        addOrderButton = (ImageButton) this.findViewById(R.id.add_order);

        addOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交订单
                String externOrderId = "";
                if(orderIdInput!=null){
                    externOrderId = orderIdInput.getText().toString();
                }
                // Only an empty string is skipped. Whitespace-only text is sent as typed.
                if(!externOrderId.equals("")){
                    createOrder(externOrderId);
                }
            }
        });
    }

    /**
     * 提交外部订单id创建订单
     */
    public void createOrder(String externOrderId) {
        RequestArgs params = new RequestArgs();

        String url = ApiConfig.BASE_URL + "/mall/order_create";
        params.put("extern_order_id", externOrderId);
        networkClient.post(url, params, new NetworkResponseHandler() {
            @Override
            public void onResponse(String s, boolean success, boolean paramsError) {
                // The success and parameter-error checks are independent. A response with neither
                // flag set shows nothing.
                if(success) {
                    try {
                        Toast.makeText(ShoppingOrderListAddOrder.this, getString(R.string.label_submit_finished), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                //error result toast
                if(paramsError){
                    Toast.makeText(ShoppingOrderListAddOrder.this, "订单id不正确" , Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Only the back button goes through here. The add button has its own listener set in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            default:
        }
    }

}
