/*
 * Shows the user's mall orders in a pull-to-refresh list and turns taps on each row's action views
 * into server calls or new screens. Each onResume builds a new adapter over orderList and two
 * PullHolder tasks. The refresh task asks for the first page, and the load-more task skips past
 * the rows already shown. Both tasks parse the response into the staging list orders, and their
 * update() then moves it into orderList. Cancel, delete and finish send the order id and then run
 * the refresh task again, and paymentHandler reloads or refreshes on messages 5 and 6. A receiver
 * registered in onStart and unregistered in onStop passes connection-state broadcasts to
 * handleState.
 */
package com.welbelio.lu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ShoppingOrderListAdapter;
import com.base.http.HttpHelper;
import com.base.http.NetworkResponseHandler;
import com.base.http.RequestArgs;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.base.task.TaskListener;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.model.Detail;
import com.welbelio.lu.model.Order;
import com.welbelio.lu.model.ShoppingCart;
import com.welbelio.lu.model.ShoppingOrderListItem;
import com.welbelio.lu.pay.OrderPayer;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.AbOnListViewListener;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.order.ActivityGoodsReturn;
import com.selrivio.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单列表
 */
public class ShoppingOrderList extends YlActivity implements View.OnClickListener {
    public static final int ORDER_REQUEST_CODE = 100;
    public static final int ORDER_REFRESH_REQUEST_CODE = 101;
    DataManager requestManager = null;
    private HttpHelper networkClient = null;
    private int defaultPageSize = 10;
    YlPullListView listView = null;
    Handler uiHandler = new Handler();
    PullHolder refreshRequest;
    PullHolder loadMoreRequest;
    ShoppingOrderListAdapter adapter;
    /**
     * Staging list for one response. loadOrderPage fills it, and update() appends it to orderList
     * and then empties it.
     */
    List<ShoppingOrderListItem> orders = new ArrayList<ShoppingOrderListItem>();
    /**
     * The list the adapter renders. Only a refresh response clears it, so load-more pages are
     * appended after the rows already shown.
     */
    List<ShoppingOrderListItem> orderList = new ArrayList<ShoppingOrderListItem>();
    // 每页条数
    int limit = 10;
    /**
     * Read from preferences in onCreate and passed to the library calls in handleState and in the
     * contact action.
     */
    private String groupId = "";
    private boolean nightMode;
    // 添加订单按钮
    private TextView addOrderView;
    /**
     * 确认收货对话框
     */
    private Dialog deleteDialog;

    /**
     * The theme is chosen from the night_mode preference before setContentView, so the inflated
     * views use it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LuApplication thisApp = (LuApplication) getApplication();
        nightMode = thisApp.getBooleanPref("FieldUser", "night_mode", false);

        groupId = thisApp.getStringPref("FieldConfig", "groupid");
        Log.d("test", "dd" + groupId);
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }

        setContentView(R.layout.activity_shopping_order_list);
        com.zaltetro.lib.c.b_2.c(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        requestManager = DataManager.getInstance();
        networkClient = HttpHelper.getInstance(this);
        listView = (YlPullListView) this.findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        // Load-more starts off. loadOrderPage turns it on only when a full page arrives.
        listView.setPullLoadEnable(false);
        addOrderView = (TextView) this.findViewById(R.id.add_order);

        addOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交订单
                Intent intent = new Intent(ShoppingOrderList.this, ShoppingOrderListAddOrder.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 开启监听
         */
        //监听Appkefu库内部消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED");
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.MESSAGE_RECEIVED");       //收到消息
        intentFilter.addAction("com.zaltetro.lib.action.XMPP.WORKGROUP_ONLINESTATUS");
        // Registering here pairs with unregisterReceiver in onStop. The pairing matters because
        // unregisterReceiver throws if the receiver is not registered.
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        /**
         * 关闭监听
         */
        unregisterReceiver(connectionReceiver);
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Three actions are filtered, but only the connection-changed action is handled. A
            // missing connection_state extra is read as state 1.
            if ("com.zaltetro.lib.action.XMPP.CONNECTION_CHANGED".equals(intent.getAction())) {
                int state = intent.getIntExtra("connection_state", 1);
                handleState(state);
            }
        }
    };

    /**
     * States 1, 2, 4, 5 and 6 are ignored, and state 3 makes the group call with groupId. Any
     * other value throws IllegalStateException from inside onReceive.
     */
    private void handleState(int state) {
        switch (state) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                break;
            case 3:
                // 接入指定的客服组ID
                com.zaltetro.lib.c.b_2.c(groupId, this);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * 此部分处理订单展示的部分逻辑等
     */

    private static final int STATE_UNKNOWN = 0x00000001;

    /**
     * Reloads every time the activity comes back to the foreground, for example after the pay or
     * add-order screens, so the list shows changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Load list
        loadOrders();
    }

    /**
     * Each call replaces the adapter, both holders and the list listener, but reuses the same
     * orderList. It then shows the progress dialog and runs the refresh task.
     */
    private void loadOrders() {
        adapter = new ShoppingOrderListAdapter(this, orderList);
        listView.setAdapter(adapter);
        refreshRequest = new PullHolder();
        refreshRequest.listener = new TaskListener() {
            @Override
            public void get() {
                // Skip 0 with refresh=true, so the response clears orderList before update()
                // appends the new page.
                loadOrderPage(0, refreshRequest, true);
            }

            @Override
            public void update() {
                // 加载结束后关闭进度框并刷新列表
                dismissProgressDialog();
                orderList.addAll(orders);
                orders.clear();
                adapter.notifyDataSetChanged();
            }
        };

        loadMoreRequest = new PullHolder();
        loadMoreRequest.listener = new TaskListener() {
            @Override
            public void get() {
                // The shown row count is the skip value. With 10 rows shown the request uses
                // skip=10&limit=10.
                loadOrderPage(orderList.size(), loadMoreRequest, false);
            }

            @Override
            public void update() {
                orderList.addAll(orders);
                orders.clear();
                adapter.notifyDataSetChanged();
            }
        };
        listView.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                requestManager.execute(refreshRequest);
            }

            @Override
            public void onLoadMore() {
                requestManager.execute(loadMoreRequest);
            }
        });
        // This dialog is dismissed by refreshRequest's update() or by a failed request.
        showProgressDialog();
        requestManager.execute(refreshRequest);
    }

    /**
     * 加载订单列表
     */
    public void loadOrderPage(int index, final PullHolder holder, final boolean refresh) {
        RequestArgs params = new RequestArgs();
        // The paging values go in the query string, and params stays empty. For example, index 20
        // gives "/mall/order_list?skip=20&limit=10".
        String url = ApiConfig.BASE_URL + "/mall/order_list" + "?skip=" + index + "&limit=" + limit;
        networkClient.get(url, params, new NetworkResponseHandler() {

            @Override
            public void onResponse(String responseText, boolean success, boolean parameterError) {
                if (success) {
                    try {
                        // Emptied first, so entries left from an earlier response are not appended
                        // a second time.
                        orders.clear();
                        JSONArray array = new JSONObject(responseText).getJSONArray("orders");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ShoppingOrderListItem member = ShoppingOrderListItem.fromJSON(object);
                            orders.add(member);
                        }
                        // A short page means there is nothing more: 7 items with a limit of 10
                        // turns load-more off. Exactly 10 items turns it on, even if the next page
                        // turns out empty.
                        if (array.length() < limit) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        //刷新操作
                        if (refresh) {
                            // Cleared here, before update(), so a refresh replaces the list
                            // instead of adding to it.
                            orderList.clear();
                        }
                        holder.listener.update();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure still calls update(), so the dialog closes and any items
                        // parsed before the failure are appended.
                        holder.listener.update();
                    }
                } else {
                    // On failure only the dialog is closed. Both lists stay as they were.
                    dismissProgressDialog();
                }
            }
        });

    }

    /**
     * Sends the order id to the cancel endpoint. On success it shows a toast and runs the refresh
     * task so the row shows its new state. A failure is silent.
     */
    public void cancelOrder(String orderId) {
        RequestArgs params = new RequestArgs();
        String url = ApiConfig.BASE_URL + "/mall/inner_order_cancel";
        params.put("id", orderId);
        HttpHelper.getInstance(this).post(url, params, new NetworkResponseHandler() {
            @Override
            public void onResponse(String s, boolean success, boolean paramsError) {
                if(success) {
                    try {
                        Toast.makeText(ShoppingOrderList.this, getString(R.string.label_cancelled),
                                Toast.LENGTH_SHORT).show();
                        // Runs the refresh task through requestManager, which reloads from skip 0
                        // and replaces orderList.
                        requestManager.execute(refreshRequest);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId) {
        RequestArgs params = new RequestArgs();
        String url = ApiConfig.BASE_URL + "/mall/inner_order_delete";
        params.put("id", orderId);
        HttpHelper.getInstance(this).post(url, params, new NetworkResponseHandler() {
            @Override
            public void onResponse(String s, boolean success, boolean paramsError) {
                if(success) {
                    try {
                        Toast.makeText(ShoppingOrderList.this, getString(R.string.label_deleted),
                                Toast.LENGTH_SHORT).show();
                        requestManager.execute(refreshRequest);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 完成订单
     */
    public void finishOrder(String orderId) {
        RequestArgs params = new RequestArgs();
        String url = ApiConfig.BASE_URL + "/mall/inner_order_finish";
        params.put("id", orderId);
        HttpHelper.getInstance(this).post(url, params, new NetworkResponseHandler() {
            @Override
            public void onResponse(String s, boolean success, boolean paramsError) {
                if(success) {
                    try {
                        Toast.makeText(ShoppingOrderList.this, getString(R.string.label_has_finished), Toast.LENGTH_SHORT).show();
                        requestManager.execute(refreshRequest);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /** 关闭确认收货对话框 */
    public void dismissDeleteDialog() {
        // deleteDialog is null until showDeleteDialog has run once.
        if (deleteDialog != null) {
            deleteDialog.cancel();
        }
    }

    /**
     * 展示确认收货的交互对话框
     *
     * @param button
     */
    public void showDeleteDialog(final View button) {
        // Each call inflates a new dialog and replaces the field. The tapped view's tag must be
        // the order id as a String, because OK casts it.
        View view = LayoutInflater.from(this).inflate(R.layout.alert_confirm_goods, null);
        deleteDialog = new Dialog(this, R.style.dialog_normal);
        deleteDialog.setContentView(view);
        View ok = view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish request is sent before the dialog closes. Its result arrives later
                // through the response callback.
                finishOrder((String) button.getTag());
                dismissDeleteDialog();
            }
        });
        View cancel = view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDeleteDialog();
            }
        });
        deleteDialog.show();
    }

    /**
     * 商品退货
     *
     * @param button
     */
    public void goodsReturn(View button) {
        // Unlike the other actions, this button's tag is a whole ShoppingOrderListItem, not an id
        // string.
        ShoppingOrderListItem deleteOrder = (ShoppingOrderListItem) button.getTag();
        Order order = deleteOrder.order;
        List<ShoppingCart> carts = new ArrayList<ShoppingCart>();
        /**
         * 动态生成购物车对象
         */
        for (int i = 0; i < order.details.size(); ++i) {
            Detail item = order.details.get(i);
            ShoppingCart cart = new ShoppingCart();
            cart.good = item.good;
            cart.good_id = item.good_id;
            // The detail quantity is cast to int, which drops any fraction: 2.0 becomes 2.
            cart.num = (int)item.num;
            cart.style_index = item.style_index;
            carts.add(cart);
        }
        Intent intent = new Intent(ShoppingOrderList.this, ActivityGoodsReturn.class);
        Bundle bundle = new Bundle();
        // ArrayList implements Serializable, and its ShoppingCart elements are written along with
        // it when the bundle is serialized.
        bundle.putSerializable("shoppingcart", (Serializable) carts);
        intent.putExtra("id", deleteOrder.order.id);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Dispatches on the view id. Query, confirm, cancel, pay and delete views carry a String tag.
     * The contact tag is appended to a message, and the refund and return-goods views carry a
     * ShoppingOrderListItem.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.m_textview_query:
                Intent intent = new Intent(this, ActivityQuery.class);
                Bundle bundle = new Bundle();
                bundle.putString("deliverId", (String)v.getTag());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.m_textview_confirm:
                showDeleteDialog(v);
                break;
            case R.id.m_textview_cancel:
                String orderId = (String) v.getTag();
                cancelOrder(orderId);
                break;
            case R.id.m_textview_pay:
                // 发起订单支付
                String orderId1 = (String) v.getTag();
                OrderPayer orderPayer = new OrderPayer(this, paymentHandler);
                orderPayer.pay(orderId1);
                break;
            case R.id.m_textview_contact:
                /**
                 * 联系卖家
                 */
                Bitmap agentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.kefu);
                Bitmap userBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user);
                String userName = "客服小秘书";
                // The tag is joined to the localized prefix by string concatenation.
                String msg = this.getString(R.string.text_alert_msg_3) + (String) v.getTag();
                com.zaltetro.lib.c.b_2.a(this, groupId, userName,
                        msg,
                        false,
                        5,
                        agentBitmap,
                        userBitmap,
                        true,
                        new ShoppingOrderListKefuCallback(this));

                // An empty nick falls back to the username.
                com.zaltetro.lib.c.b_2.h(LuApplication.currentUser.nick.equals("") ? LuApplication.currentUser.username : LuApplication.currentUser.nick, this);
                break;
            case R.id.m_textview_return:
                /**
                 * 申请退款
                 */
                ShoppingOrderListItem deleteOrder = (ShoppingOrderListItem) v.getTag();
                Intent intent1 = new Intent(ShoppingOrderList.this, ApplyDrawback.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("ShoppingOrderListItem", deleteOrder);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.m_textview_return_goods:
                /**
                 * 商品退货
                 */
                goodsReturn(v);
                break;
            case R.id.m_textview_delete:
                String deleteOrderId = (String) v.getTag();
                deleteOrder(deleteOrderId);
                break;
            default:
                break;
        }
    }

    /**
     * Message 5 runs loadOrders again, which builds a new adapter and shows the dialog. Message 6
     * only runs the refresh task. Other what values are ignored.
     */
    private Handler paymentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    loadOrders();
                    break;
                case 6:
                    requestManager.execute(refreshRequest);
                    break;
            }
        }
    };

}
