/*
 * Shows goods search results for the keyword passed in the launching intent under "keywords".
 * onCreate reads that keyword, then initViews wires the sort radio group, the search box and its
 * buttons, and initList binds a GoodsPairAdapter to searchResults and sends the first request.
 * initViews must run first because searchGoods relies on the networkClient it assigns. searchGoods
 * builds a GET query from the keyword, the current sortParam, an offset and pageSize, and passes
 * the caller's ListLoader and append flag to SearchResponseHandler2. Tapping either half of a
 * result row logs an analytics event and opens ProductReviews for the tapped Goods.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.adapter.GoodsPairAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Goods;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingMallSearchResult extends YlActivity implements View.OnClickListener {

    DataManager dataManager;
    private HttpClient2 networkClient = null;
    Handler handler = new Handler();
    PullListView listView = null;
    ListLoader refreshTask;//刷新
    ListLoader loadMoreTask;//加载更多（下一页）
    GoodsPairAdapter adapter;
    /**
     * Appended verbatim to the query string, so it must be empty or begin with "&"; the empty
     * default adds nothing between "&type=good" and "&skip=".
     */
    String sortParam = "";

    List<Goods> goodsList = new ArrayList<Goods>();


    /**
     * Replaced in initList just before the adapter is created, so the adapter works on that new
     * instance.
     */
    List<Goods> searchResults = new ArrayList<Goods>();


    int pageSize = 10;

    private RadioGroup sortGroup;
    RadioButton integrateButton;
    RadioButton salesButton;
    RadioButton priceButton;

    EditText searchEdit;

    String keywords = "";

    //搜索结果时候有图片和一段文字
    ImageView backgroundImage;
    TextView backgroundText;

    private View footerView = null;

    private static String searchTagPrefix = "_sprt_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LuApplication application = (LuApplication) this.getApplication();

        setContentView(R.layout.activity_shopping_mall_search_result);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keywords = bundle.getString("keywords");
        }

        // Uses the same two-character threshold as searchGoods, so the dialog is only shown when
        // the first request is actually sent.
        if (StringUtils.getTextLength(keywords) >= 2) {
            showProgressDialog();
        }

        initViews();
        initList();
    }

    public void clearSearch() {
        searchEdit.setText("");
        // Emptying the box also reaches the SearchTextWatcher2 added in initViews, since setText
        // notifies registered watchers.
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edit_search_clear:
                clearSearch();
                break;

            case R.id.btn_cancel:
                finish();
                break;

            case R.id.content_left:
            case R.id.content_right:
                Object tagObject = v.getTag();
                // The instanceof test also rejects a null tag; row halves whose tag is not a Goods
                // do nothing.
                if (tagObject != null && (tagObject instanceof Goods)) {
                    Goods owith = (Goods) tagObject;
                    Map<String, String> mapping = new HashMap<String, String>();
                    mapping.put("TAB", owith.name);
                    // Reports event "SHOP_PRODUCT" with the goods name under key "TAB" and a value
                    // of 0.
                    MobclickAgent.onEventValue(getApplicationContext(), "SHOP_PRODUCT", mapping, 0);
                    Intent intent = new Intent(ShoppingMallSearchResult.this, ProductReviews.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", owith);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    public void initViews() {

        dataManager = DataManager.getInstance();

        networkClient = HttpClient2.getInstance(this);

        sortGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        integrateButton = (RadioButton) findViewById(R.id.rank_integrate);
        salesButton = (RadioButton) findViewById(R.id.rank_sales);
        priceButton = (RadioButton) findViewById(R.id.rank_price);

        backgroundImage = (ImageView) findViewById(R.id.search_bg_imageview);
        backgroundText = (TextView) findViewById(R.id.search_bg_textview);


        sortGroup.setOnCheckedChangeListener(new SortRadioListener(this));
        priceButton.setOnClickListener(new PriceSortClickListener(this));

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.edit_search_clear).setOnClickListener(this);
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        // The text is set before the watcher is attached, so this initial keyword does not trigger
        // SearchTextWatcher2.
        searchEdit.setText(keywords);
        searchEdit.addTextChangedListener(
                new SearchTextWatcher2(this));

        // Overrides the INVISIBLE set above, so the clear button ends up visible even when the
        // keyword is empty.
        findViewById(R.id.edit_search_clear).setVisibility(View.VISIBLE);

    }

    public void initList() {

        listView = (PullListView) findViewById(R.id.mListView);
        // Both pull refresh and pull-to-load-more start disabled.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        //初始化搜索结果列表
        searchResults = new ArrayList<Goods>();
        adapter = new GoodsPairAdapter(this, searchResults, R.layout.item_shopping_product);
        listView.setAdapter(adapter);

        footerView = getLayoutInflater().inflate(R.layout.view_delete_histroy, null);
        listView.addFooterView(footerView);
        // The footer is attached but hidden.
        footerView.setVisibility(View.INVISIBLE);

        refreshTask = new ListLoader();
        refreshTask.callback = new SearchRefreshCallback(this);

        loadMoreTask = new ListLoader();
        loadMoreTask.callback = new SearchLoadMoreCallback(this);

        listView.setAbOnListViewListener(new SearchTabListener(this));

        // First page: offset 0, using refreshTask, with append set to true.
        searchGoods(keywords, 0, refreshTask, true);
    }

    /**
     * Fetches one page of at most pageSize goods starting at offset skip. Keywords shorter than 2
     * by StringUtils.getTextLength send nothing, and the loader's callback is never run.
     */
    public void searchGoods(String keyword, int skip, ListLoader loader, final boolean append) {

        if (StringUtils.getTextLength(keyword) < 2) return;

        RequestParams params = new RequestParams();

        String requestUrl = ApiConfig.API_BASE_URL + "/search";
        // Example: keyword "red shoes", empty sortParam, skip 10 gives
        // "/search?keyword=red%20shoes&type=good&skip=10&limit=10" after the base URL.
        requestUrl += "?keyword=" + Uri.encode(keyword) + "&type=good" + sortParam + "&skip=" + skip + "&limit=" + pageSize;

        // params stays empty; every argument travels in the URL.
        networkClient.get(requestUrl, params, new SearchResponseHandler2(this, append, loader));
    }


}
