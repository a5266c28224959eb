/*
 * Lists the user's mall orders and handles the actions on each row. onCreate reads the
 * customer-service group id, logs in to KefuApi and wires the return button, the pull list and the
 * add-order button. Each onResume rebuilds the adapter over orderList, creates fresh refresh and
 * load-more loaders, shows a progress dialog and runs refreshTask through DataManager;
 * loadOrderPage sends GET /mall/order_list with skip and limit. onClick dispatches row buttons by
 * view id and reads the view tag as an order id, delivery id, order number or
 * ShoppingOrderListItem. Cancel, delete and finish each POST the order id to their own endpoint.
 * An XMPP status receiver is registered only between onStart and onStop.
 */
package com.selrivio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltetro.lib.c.KefuApi;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.ShoppingOrderListAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Detail;
import com.selrivio.model.Order;
import com.selrivio.model.ShoppingCart;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingOrderList extends YlActivity implements View.OnClickListener {

    public static final int STATUS_PENDING = 100;

    public static final int STATUS_DONE = 101;

    /**
     * Links the pay button's startActivityForResult to the check in onActivityResult.
     */
    private static final int PAY_REQUEST_CODE = 1;



    DataManager dataManager = null;
    ListLoader refreshTask;
    ListLoader loadMoreTask;
    private HttpClient2 networkClient = null;
    private int pageSize = 10;
    ShoppingOrderListAdapter adapter;
    private TextView addOrderButton;


    PullListView listView = null;
    Handler handler = new Handler();


    List<ShoppingOrderListItem> allOrders = new ArrayList<ShoppingOrderListItem>();
    /**
     * The list the adapter displays; each onResume builds a new adapter over this same instance.
     */
    List<ShoppingOrderListItem> orderList = new ArrayList<ShoppingOrderListItem>();

    /**
     * Sent as limit by loadOrderPage.
     */
    int pageLimit = 10;

    private String groupId = "";
    private Dialog confirmDialog;
    // 接收Xmpp连接状态消息的广播接收者
    private BroadcastReceiver messageReceiver = new XmppStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LuApplication application = (LuApplication) this.getApplication();
        // Group id used both for the online check in handleResult and for opening the chat in
        // onClick.
        groupId = application.getString("FieldConfig", "groupid");

        setContentView(R.layout.activity_shopping_order_list);

        KefuApi.loginWithOpenUdid(this);


        initViews();
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////// 初始化views
    // ////////////////////////////////////////////////////////////////////////////////

    private void initViews() {

        findViewById(R.id.btn_return).setOnClickListener(this);

        dataManager = DataManager.getInstance();

        networkClient = HttpClient2.getInstance(this);

        listView = (PullListView) findViewById(R.id.mListView);
        // Pull-to-refresh is on, load-more is off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);

        addOrderButton = (TextView) findViewById(R.id.add_order);
        addOrderButton.setOnClickListener(new ShoppingOrderListAddOrderClickListener(this));

    }


    /**
     * 启动和停止时,向系统注册和注销XMPP状态的接收广播
     */
    @Override
    public void onStart() {
        super.onStart();

        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
        this.registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // 取消注册广播接收者
        unregisterReceiver(messageReceiver);
    }

    /**
     * 处理广播传来的状态码
     */
    void handleResult(int status) {
        // Only status 3 acts, by checking whether the group is online; 1, 2 and 4 to 6 are
        // ignored, and any other value throws IllegalStateException.
        switch (status) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                KefuApi.checkOnline(this.groupId, this);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            default:
                throw new IllegalStateException();
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // /////////////////////////////// 加载数据部分
    // ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the screen returns to the foreground, including after the pay, query and
        // goods-return screens close.
        loadOrders();
    }

    private void loadOrders() {


        // A new adapter, new loaders and a new listener replace the previous ones on each call.
        adapter = new ShoppingOrderListAdapter(ShoppingOrderList.this, orderList);
        listView.setAdapter(adapter);

        //刷新的内容回调
        refreshTask = new ListLoader();
        refreshTask.callback = new ShoppingOrderListRefreshCallback(this);

        //加载更多的回调
        loadMoreTask = new ListLoader();
        loadMoreTask.callback = new ShoppingOrderListLoadMoreCallback(this);

        //列表监听，刷新和加载更多
        listView.setAbOnListViewListener(new ShoppingOrderListPagingListener(this));

        showProgressDialog();

        // The first page is requested through DataManager with refreshTask rather than by calling
        // loadOrderPage directly.
        dataManager.execute(refreshTask);
    }

    public void loadOrderPage(int skip, ListLoader loader, final boolean append) {
        RequestParams params = new RequestParams();
        String requestUrl = ApiConfig.API_BASE_URL + "/mall/order_list";
        // Example: skip 20 produces "?skip=20&limit=10".
        requestUrl += "?skip=" + skip + "&limit=" + pageLimit;

        networkClient.get(requestUrl, params, new ShoppingOrderListQueryHandler(ShoppingOrderList.this, append, loader));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the pay screen is handled; it toasts the "pay_result"
        // extra and reruns refreshTask.
        if (requestCode == PAY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String msg = data.getExtras().getString("pay_result");
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            dataManager.execute(refreshTask);
        }
    }

    public void cancelOrder(String id) {

        RequestParams params = new RequestParams();
        String requestUrl = ApiConfig.API_BASE_URL + "/mall/inner_order_cancel";

        // Cancel, delete and finish all send the order id in the same "id" form field and differ
        // only in endpoint and response handler.
        params.put("id", id);

        HttpClient2.getInstance(this).post(requestUrl, params, new ShoppingOrderCancelHandler(this));

    }

    public void deleteOrder(String id) {

        RequestParams requestParams = new RequestParams();

        String url = ApiConfig.API_BASE_URL + "/mall/inner_order_delete";

        requestParams.put("id", id);

        HttpClient2.getInstance(this).post(url, requestParams, new ShoppingOrderDeleteHandler(this));

    }

    public void finishOrder(String id) {

        RequestParams params = new RequestParams();
        String requestUrl = ApiConfig.API_BASE_URL + "/mall/inner_order_finish";

        params.put("id", id);

        HttpClient2.getInstance(this).post(requestUrl, params, new ShoppingOrderConfirmReceiptHandler(this));
    }

    public void dismissDialog() {
        // confirmDialog is null until showDeleteDialog has run once, and it holds only the most
        // recently shown dialog.
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }


    /**
     * Opened from the m_textview_confirm button with the alert_confirm_goods layout; the tapped
     * view is handed to the OK listener, and Cancel gets a listener built from this activity
     * alone.
     */
    public void showDeleteDialog(View view) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View oauthView = factory.inflate(R.layout.alert_confirm_goods, null);

        confirmDialog = new Dialog(this, R.style.dialog_normal);
        confirmDialog.setContentView(oauthView);
        oauthView.findViewById(R.id.btn_ok).setOnClickListener(new ShoppingOrderListItemClickListener(this, view));
        oauthView.findViewById(R.id.btn_cancel).setOnClickListener(new ShoppingOrderListReloadClickListener(this));
        confirmDialog.show();
    }


    /**
     * Requires the view's tag to be a ShoppingOrderListItem whose order has details, and copies
     * each detail into a ShoppingCart for the goods-return screen.
     */
    public void goodsReturn(View view) {
        //获取点击的item的内容

        ShoppingOrderListItem wrapper = (ShoppingOrderListItem) view.getTag();
        Order owith = wrapper.order;
        List<ShoppingCart> shoppingCarts = new ArrayList<ShoppingCart>();
        for (int i = 0; i < owith.details.size(); i++) {
            Detail detail = owith.details.get(i);
            ShoppingCart shoppingCart = new ShoppingCart();
            shoppingCart.good = detail.good;
            shoppingCart.good_id = detail.good_id;
            // Narrowed to int with a cast.
            shoppingCart.num = (int) detail.num;
            shoppingCart.style_index = detail.style_index;
            shoppingCarts.add(shoppingCart);
        }
        Intent intent = new Intent(this, ActivityGoodsReturn.class);
        Bundle bundle = new Bundle();
        // The list is an ArrayList, so this cast to Serializable succeeds.
        bundle.putSerializable("shoppingcart", (Serializable) shoppingCarts);
        intent.putExtra("id", owith.id);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {

        String orderNo = "";


        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;


            case R.id.m_textview_query: {
                Intent intent = new Intent(ShoppingOrderList.this, ActivityQuery.class);
                Bundle bundle = new Bundle();
                // The tag of the query button carries the delivery id as a String.
                bundle.putString("deliverId", (String) v.getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.m_textview_confirm: {

                showDeleteDialog(v);

            }
            break;
            case R.id.m_textview_cancel: {

                String orderId = (String) v.getTag();

                cancelOrder(orderId);

            }
            break;

            case R.id.m_textview_pay: {

                // The tag of the pay button carries the order number, sent as extra "no".
                orderNo = (String) v.getTag();
                Intent intent = new Intent(ShoppingOrderList.this, ActivityOrderPay.class);
                intent.putExtra("no", orderNo);
                startActivityForResult(intent, PAY_REQUEST_CODE);
            }
            break;


            case R.id.m_textview_contact: {
                // The chat's opening message is R.string.text_alert_msg_3 followed by the tag
                // string of the contact button.
                KefuApi.openChatActivity(this, groupId, "客服小秘书", getString(R.string.text_alert_msg_3) + (String) v.getTag(), Boolean.FALSE, 5, null, null, Boolean.TRUE, new ShoppingOrderListNoOpCallback(this));

                // Uses the username as the nickname when nick is empty.
                KefuApi.setUserTagNickname(LuApplication.currentUser.nick.equals("") ? LuApplication.currentUser.username : LuApplication.currentUser.nick, this);

            }
            break;

            case R.id.m_textview_return_goods:

                goodsReturn(v);
                break;

            case R.id.m_textview_delete:

                // The tag of the delete button carries the order id.
                deleteOrder((String) v.getTag());

                break;
        }
    }
}
