/*
 * Displays product search results for the keyword passed in the "keywords" extra. onCreate reads
 * the keyword and applies the theme, initViews wires the sort buttons and search box, and initList
 * binds a GoodsAdapter to loadedGoods and fires the first search. loadSearchResults builds the
 * query from the keyword, sortParams, skip and pageLimit, and skips any keyword that measures
 * shorter than 2. Tapping a product tile logs an analytics event and opens ProductReviews with
 * that Goods.
 */
package com.welbelio.lu.activity;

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

import com.adapters.GoodsAdapter;
import com.common.StringUtils;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Goods;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.ui.ProductReviews;
import com.umeng.analytics.MobclickAgent;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingMallSearchResult extends YlActivity implements View.OnClickListener
{
	DataManager dataManager;
	private RadioGroup sortGroup;
	RadioButton sortIntegrateButton, sortSalesButton, sortPriceButton;
	GoodsAdapter resultAdapter;
    boolean nightMode;
	ImageView bgImage;
	TextView bgText;
	PullHolder refreshRequest, loadMoreRequest;
	Handler handler = new Handler();
	private HttpClient requestHelper = null;
	YlPullListView listView = null;
	/**
	 * Appended directly after "&type=good", so any non-empty value must begin with its own "&".
	 */
	String sortParams = "";
	List<Goods> goodsList = new ArrayList<Goods>();
	List<Goods> loadedGoods = new ArrayList<Goods>();
	int pageLimit = 10;
	/**
	 * Stays empty when the intent has no extras.
	 */
	String keywords = "";
	private View footerView = null;
	EditText searchInput;
	
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser","night_mode",false);
        if(nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_shopping_mall_search_result);
        
    	Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			keywords = bundle.getString("keywords");
		}
        // Uses the same length-2 threshold as loadSearchResults, so the dialog is only shown when
        // a request will actually be sent.
        if(StringUtils.measureLength(keywords)>=2) {
        	showProgressDialog();
        }
        initViews();
        initList();
    }
    
    public void clearSearchInput() {
    	searchInput.setText("");
        findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
    }

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.edit_search_clear:
			clearSearchInput();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.content_left:
		case R.id.content_right:
			Object obj = v.getTag();
			// Both product tiles carry their Goods in the view tag. Any other tag is ignored.
			if (obj != null && obj instanceof Goods)
			{
				Goods tmpGoods = (Goods) obj;
				Map<String, String> tabMap = new HashMap<String, String>();
				tabMap.put("TAB", tmpGoods.name);
				// Logs a "SHOP_PRODUCT" event with the product name under "TAB" and a value of 0
				// before opening the detail screen.
				MobclickAgent.onEventValue(getApplicationContext(), "SHOP_PRODUCT", tabMap, 0);
				Intent intent1 = new Intent(ShoppingMallSearchResult.this, ProductReviews.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("goods", tmpGoods);
				intent1.putExtras(bundle);
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}

	public void initViews()
	{
		dataManager = DataManager.getInstance();
		requestHelper = HttpClient.getInstance(ShoppingMallSearchResult.this);
		sortGroup = (RadioGroup) findViewById(R.id.radiogroup);
		sortIntegrateButton = (RadioButton) findViewById(R.id.rank_integrate);
		sortSalesButton = (RadioButton) findViewById(R.id.rank_sales);
		sortPriceButton = (RadioButton) findViewById(R.id.rank_price);
		bgImage = (ImageView) findViewById(R.id.search_bg_imageview);
		bgText = (TextView) findViewById(R.id.search_bg_textview);
		sortGroup.setOnCheckedChangeListener(new SortCheckedChangeListener(this));
		sortPriceButton.setOnClickListener(new PriceSortClickListener(this));
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setOnClickListener(this);
		findViewById(R.id.edit_search_clear).setVisibility(View.INVISIBLE);
		searchInput = (EditText) findViewById(R.id.edit_search);
		// The initial keyword is set before the TextWatcher is attached, so filling the box does
		// not fire the watcher.
		searchInput.setText(keywords);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// The clear button is made visible here because the box has just been filled with the
		// keyword, which overrides the hidden state set above.
		findViewById(R.id.edit_search_clear).setVisibility(View.VISIBLE);
	}
    
	public void initList()
	{
		listView = (YlPullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// A fresh list is assigned before the adapter is created, and the adapter displays this
		// object.
		loadedGoods = new ArrayList<Goods>();
		resultAdapter = new GoodsAdapter(this, loadedGoods, R.layout.item_shopping_product);
		listView.setAdapter(resultAdapter);
		footerView = getLayoutInflater().inflate(R.layout.view_delete_histroy,null);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.INVISIBLE);
		refreshRequest = new PullHolder();
		refreshRequest.listener = new SearchRefreshListener(this);
		loadMoreRequest = new PullHolder();
		loadMoreRequest.listener = new SearchLoadMoreListener(this);
		listView.setAbOnListViewListener(new SearchListViewListener(this));
		// The first search uses the refresh holder, starting from skip 0 and clearing old results.
		loadSearchResults(keywords, 0, refreshRequest, true);
	}
	
    public void loadSearchResults(String keyword, int skip, PullHolder holder, boolean clearOld) {
    	// Keywords that measure shorter than 2 send no request, so their holder is never answered.
    	if(StringUtils.measureLength(keyword)<2) {
    		return;
    	}
		RequestParams params = new RequestParams();
		// For example, "red tea" with no sort, skip 0 and limit 10 gives
		// "/search?keyword=red%20tea&type=good&skip=0&limit=10". Uri.encode escapes the space and
		// any reserved characters.
		String api = ApiConfig.API_HOST + "/search" + "?keyword=" + Uri.encode(keyword) + "&type=good" + sortParams + "&skip=" + skip + "&limit=" + pageLimit;
		requestHelper.get(api, params, new SearchResponseHandler(this, clearOld, holder));
	}
}
