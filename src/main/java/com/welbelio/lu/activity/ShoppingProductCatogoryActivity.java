/*
 * Lists the goods under one navigation id, with three radio buttons choosing the ranking and a
 * popup choosing a category. Two PullHolder tasks load the first page: rankRequest for the
 * integrate and sales buttons, and priceRequest for price. Load-more calls loadProducts directly,
 * with the current product count as skip. Each successful response rebuilds the categories list
 * shown in the popup, always starting with a "全部分类" entry that has an empty id. The goods go into
 * the staging list fetchedGoods, and update() moves them into products for the adapter. Picking a
 * category sets categoryFilter, which is added to every later goods URL.
 */
package com.welbelio.lu.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.adapter.CategorySelectAdapter;
import com.adapter.ShoppingProductAdapter;
import com.base.http.HttpHelper;
import com.base.http.NetworkResponseHandler;
import com.base.http.RequestArgs;
import com.base.task.DataManager;
import com.base.task.PullHolder;
import com.base.task.TaskListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.common.ApiConfig;
import com.welbelio.lu.common.ScreenInfo;
import com.welbelio.lu.model.Categories;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.AbOnListViewListener;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.ui.ProductReviews;
import com.umeng.analytics.MobclickAgent;
import com.selrivio.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 商城商品分类列表
 */
public class ShoppingProductCatogoryActivity extends YlActivity implements View.OnClickListener {
    private String navigationId = "";
    private String titleText = "";
    private ImageButton backButton;
    private TextView titleView;
    private RadioGroup rankGroup;
    RadioButton integrateRankButton;
    RadioButton salesRankButton;
    RadioButton priceRankButton;
    String filterParams = "";
    DataManager requestManager;
    private HttpHelper networkClient;
    List<Goods> products = new ArrayList<Goods>();
    /**
     * Staging list for one response, filled by parseProducts and moved into products by update().
     */
    List<Goods> fetchedGoods = new ArrayList<Goods>();
    YlPullListView listView;
    PullHolder rankRequest;
    PullHolder priceRequest;
    ShoppingProductAdapter productAdapter;
    Handler handler = new Handler();

    // 类目选择弹窗
    PopupWindow categoryPopup;
    CategorySelectAdapter categoryAdapter;
    private ListView categoryListView;
    // 类目数据源
    private List<Categories> categories = new ArrayList<Categories>();
    /**
     * Used both as the request limit and as the full-page threshold for turning load-more on.
     */
    private int pageSize = 10;
    // 类目过滤参
    private String categoryFilter = "";
    // 根据主题皮肤更改界面
    boolean nightMode;
    // 根据主题选择的图标
    Drawable arrowDrawable;

    /**
     * The order of steps matters. The theme is set before setContentView, and setupListeners needs
     * the views that initViews finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load theme used
        nightMode = ((LuApplication) this.getApplication()).getBooleanPref("FieldUser", "night_mode", false);

        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_shopping_product_catogory);
        // 获取搜索参
        Bundle bundle = this.getIntent().getExtras();
        requestManager = DataManager.getInstance();
        networkClient = HttpHelper.getInstance(this);
        // Without extras, navigationId and the title stay empty, and the URL carries an empty
        // navigation_id.
        if (bundle != null) {
            navigationId = bundle.getString("id");
            titleText = bundle.getString("name");
        }
        if (nightMode) {
            arrowDrawable = this.getResources().getDrawable(R.drawable.des_no_night);
        } else {
            arrowDrawable = this.getResources().getDrawable(R.drawable.des_no);
        }
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        initViews();
        setupListeners();
        setupAdapter();
    }

    /**
     * 初始化界面和监听
     */
    private void initViews() {
        backButton = (ImageButton) this.findViewById(R.id.btn_return);
        // Rank views
        rankGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        integrateRankButton = (RadioButton) this.findViewById(R.id.rank_integrate);
        salesRankButton = (RadioButton) this.findViewById(R.id.rank_sales);
        priceRankButton = (RadioButton) this.findViewById(R.id.rank_price);

        titleView = (TextView) this.findViewById(R.id.text_title);
        titleView.setText(titleText);
        // Init list view
        listView = (YlPullListView) this.findViewById(R.id.mListView);
        rankRequest = new PullHolder();
        rankRequest.listener = new TaskListener() {

            @Override
            public void get() {
                loadProducts(0, rankRequest, true);
            }

            @Override
            public void update() {
                // Runs after success, a network failure or a parse failure. It always closes the
                // progress dialog opened by a radio change.
                products.addAll(fetchedGoods);
                fetchedGoods.clear();
                productAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
        };
        priceRequest = new PullHolder();
        priceRequest.listener = new TaskListener() {

            @Override
            public void get() {
                loadProducts(0, priceRequest, true);
            }

            @Override
            public void update() {
                products.addAll(fetchedGoods);
                fetchedGoods.clear();
                productAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }
        };


        listView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // The integrate and sales buttons both run rankRequest. With neither checked,
                // priceRequest runs.
                if (integrateRankButton.isChecked()) {
                    requestManager.execute(rankRequest);
                } else if (salesRankButton.isChecked()) {
                    requestManager.execute(rankRequest);
                } else {
                    requestManager.execute(priceRequest);
                }
            }

            @Override
            public void onLoadMore() {
                // 根据不同类型加载下一页
                if (integrateRankButton.isChecked()) {
                    // Load-more skips requestManager and calls loadProducts with refresh=false.
                    // The shown count is the skip value: 10 products gives skip=10.
                    loadProducts(products.size(), rankRequest, false);
                } else if (salesRankButton.isChecked()) {
                    loadProducts(products.size(), rankRequest, false);
                } else {
                    loadProducts(products.size(), priceRequest, false);
                }
            }
        });

        // The first page is requested as soon as the views and holders exist.
        requestManager.execute(rankRequest);
    }

    public void loadProducts(int skip, final PullHolder holder, final boolean refresh) {
        RequestArgs params = new RequestArgs();
        // For example, navigationId "n1", skip 0 and categoryFilter "&category_id=c2" give
        // "/mall/goods?navigation_id=n1&skip=0&limit=10&contain_categories=true&category_id=c2".
        String url = ApiConfig.BASE_URL + "/mall" + "/goods" + "?navigation_id=" + navigationId + "&skip=" + skip + filterParams + "&limit=" + pageSize
                + "&contain_categories=true" + categoryFilter;
        networkClient.get(url, params, new NetworkResponseHandler() {
            @Override
            public void onResponse(String responseText, boolean success, boolean parameterError) {
                if (success) {
                    parseProducts(responseText, holder, refresh);
                } else {
                    // A network failure empties the staging list and still calls update(), so the
                    // dialog closes and products stays unchanged.
                    fetchedGoods.clear();
                    holder.listener.update();
                }
            }
        });
    }

    /**
     * An empty response returns without calling update(). Any JSON or Gson error falls through to
     * the catch block.
     */
    public void parseProducts(String response, PullHolder holder, boolean refresh) {
        try {
            fetchedGoods.clear();
            if (!response.equals("")) {
                Gson gson = new Gson();
                Type type = new TypeToken<Goods>() {
                }.getType();
                Type type1 = new TypeToken<Categories>() {
                }.getType();
                // Rebuilt on every response, including load-more pages. The first entry has an
                // empty id, which onClick turns into no category filter.
                categories.clear();
                Categories category = new Categories();
                category.id = "";
                category.name = "全部分类";
                categories.add(category);
                // 获取类型
                JSONArray categoriesJsonArray = new JSONObject(response).getJSONArray("categories");
                for (int i = 0; i < categoriesJsonArray.length(); i++) {
                    Categories product = gson.fromJson(categoriesJsonArray.getString(i), type1);
                    categories.add(product);
                }

                JSONArray resultsJsonArray = new JSONObject(response).getJSONArray("goods");
                // Same short-page rule as the order list: fewer than pageSize goods turns
                // load-more off.
                if (resultsJsonArray.length() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                //刷新操作
                if (refresh) {
                    // Cleared only on refresh, just before update() appends the staged goods.
                    products.clear();
                }
                for (int i = 0; i < resultsJsonArray.length(); i++) {
                    Goods product = gson.fromJson(resultsJsonArray.getString(i), type);
                    fetchedGoods.add(product);
                }
                holder.listener.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Emptying the staging list keeps a half-parsed page from being appended.
            fetchedGoods.clear();
            holder.listener.update();
        }
    }

    /**
     * 初始化按钮事件
     */
    private void setupListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rankGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Posting with zero delay shows the dialog only after the current checked-change
                // event has been handled. update() closes it when the load finishes.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showProgressDialog();
                    }
                }, 0);
            }
        });
        // 初始化类目选择的Popup
        View categoryPopupContentView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_category, null);
        categoryListView = (ListView) categoryPopupContentView.findViewById(R.id.mListView);
        categoryAdapter = new CategorySelectAdapter(this, R.layout.item_shopping_category_select, categories);
        categoryListView.setAdapter(categoryAdapter);
        // The popup is as wide as the screen, using the width ScreenInfo reports.
        categoryPopup = new PopupWindow(categoryPopupContentView, ScreenInfo.getInstance().screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        integrateRankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When only the all-categories entry exists there is nothing to choose, so the
                // button takes that entry's name and reloads instead of opening the popup.
                if(categories.size() == 1 && categories.get(0).id.equals("")) {
                    //没有子类性的直接做列表的排序
                    for (Categories category : categories) {
                        integrateRankButton.setText(category.name);
                        integrateRankButton.invalidate();
                        break;
                    }
                    categoryAdapter.selectedCategory = categories.get(0);
                    categoryAdapter.notifyDataSetChanged();
                    requestManager.execute(rankRequest);
                    return;
                }
                if (categoryPopup.isShowing()) {
                    categoryPopup.dismiss();
                } else {
                    // The up arrow marks the popup as open. Picking a category in onClick restores
                    // the down arrow.
                    Drawable drawableRight = getResources().getDrawable(R.drawable.icon_up);
                    drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                    integrateRankButton.setCompoundDrawables(null, null, drawableRight, null);
                    // A background drawable together with outside-touchable lets a touch outside
                    // the popup dismiss it.
                    categoryPopup.setBackgroundDrawable(new BitmapDrawable());
                    categoryPopup.setFocusable(true);
                    categoryPopup.setOutsideTouchable(true);
                    categoryPopup.showAsDropDown(v);
                }
            }
        });
        salesRankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestManager.execute(rankRequest);
            }
        });
        priceRankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestManager.execute(priceRequest);
            }
        });
    }

    // 初始化商品适配器
    private void setupAdapter() {
        productAdapter = new ShoppingProductAdapter(this, products, R.layout.item_shopping_product);
        listView.setAdapter(productAdapter);
    }

    @Override
    public void onClick(View v) {
        // Handles views created by the adapters. content_left and content_right carry a Goods tag,
        // and rl_high_score_ranking carries a Categories tag.
        switch (v.getId()) {
            case R.id.content_left:
            case R.id.content_right:
                Object tag = v.getTag();
                if (tag != null && tag instanceof Goods) {
                    Goods good = (Goods) tag;
                    /** 统计事件 */
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TAB", good.name);
                    // Records an analytics event with the goods name under "TAB", then opens
                    // ProductReviews with the goods serialized in the bundle.
                    MobclickAgent.onEventValue(this.getApplicationContext(), "SHOP_PRODUCT", map, 0);
                    Intent intent = new Intent(this, ProductReviews.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", good);
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                }
                break;
            case R.id.rl_high_score_ranking:
                tag = v.getTag();
                if (tag != null && tag instanceof Categories) {
                    Categories categoryDesc = (Categories) tag;
                    // 类目ID为空返回所有
                    if (categoryDesc.id.equals("")) {
                        categoryFilter = "";
                    } else {
                        categoryFilter = "&category_id=" + categoryDesc.id;
                    }
                    integrateRankButton.setText(categoryDesc.name);
                    categoryAdapter.selectedCategory = categoryDesc;
                    categoryAdapter.notifyDataSetChanged();
                    requestManager.execute(rankRequest);
                }
                // The popup closes and the down arrow comes back even when the tag is not a
                // Categories.
                categoryPopup.dismiss();
                Drawable drawableRight = null;
                if (nightMode) {
                    drawableRight = getResources().getDrawable(R.drawable.icon_down_night);
                } else {
                    drawableRight = getResources().getDrawable(R.drawable.icon_down);
                }

                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                integrateRankButton.setCompoundDrawables(null, null, drawableRight, null);
                break;
            default:
                break;
        }
    }
}
