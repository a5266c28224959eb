/*
 * Shows the user's favoured mall goods in a pull-to-refresh list. onCreate applies the night or
 * day theme, then initViews gets the view and service singletons, and initAdapterAndLoad binds a
 * FavoredAdapter to favoredItems and queues the first refresh behind a progress dialog.
 * loadFavoredPage requests one page by skip and pageLimit and hands the reply, holder and clearOld
 * to FavoredResponseHandler. The only click handled here is the return button.
 */
package com.welbelio.lu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.adapters.FavoredAdapter;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.Favor;
import com.welbelio.lu.view.YlActivity;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.selrivio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 收藏商品
 *
 */
public class ShoppingMallFavored extends YlActivity implements View.OnClickListener{
    FavoredAdapter favoredAdapter;
	PullHolder refreshRequest, loadMoreRequest;
    /**夜间模式标志*/
	private boolean nightMode;
    DataManager dataManager = null;
    private HttpClient requestHelper = null;
    @SuppressWarnings("unused")
	private int defaultPageSize = 10;
    YlPullListView listView = null;
	Handler handler = new Handler();
	List<Favor> favors = new ArrayList<Favor>();
	/**
	 * The list shown by the adapter.
	 */
	List<Favor> favoredItems = new ArrayList<Favor>();
    /**
     * Page size sent as the limit query parameter.
     */
    int pageLimit = 10;
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        nightMode = ((LuApplication)getApplication()).getBooleanPref("FieldUser","night_mode",false);
        if(nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_shopping_mall_favored);
        // initViews must run first, because initAdapterAndLoad uses the listView and dataManager
        // it assigns.
        initViews();
        initAdapterAndLoad();
    }
    
    private void initViews() {
        findViewById(R.id.btn_return).setOnClickListener(this);
        dataManager = DataManager.getInstance();
        requestHelper = HttpClient.getInstance(ShoppingMallFavored.this);
        listView = (YlPullListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        // Pull-up load-more is switched off in the list, although a load-more holder is still
        // created.
        listView.setPullLoadEnable(false);
    }
	 
	private void initAdapterAndLoad() {
		favoredAdapter = new FavoredAdapter(this, favoredItems, R.layout.item_shopping_mall_favored);
        listView.setAdapter(favoredAdapter);
        
        refreshRequest = new PullHolder();
		refreshRequest.listener = new FavoredRefreshListener(this);
		loadMoreRequest = new PullHolder();
		loadMoreRequest.listener = new FavoredLoadMoreListener(this);
		listView.setAbOnListViewListener(new FavoredListViewListener(this));
		// The progress dialog is opened before the first refresh is queued.
		showProgressDialog();
		dataManager.execute(refreshRequest);
	}
    
    public void loadFavoredPage(int skip, PullHolder holder, boolean clearOld) {
		RequestParams params = new RequestParams();
		// Paging is carried in the query string. For example, skip=10 requests
		// "/mall/favored_goods?skip=10&limit=10", which is the second page of ten.
		String api = ApiConfig.API_HOST + "/mall/favored_goods" + "?skip=" + skip + "&limit=" + pageLimit;
		requestHelper.get(api, params, new FavoredResponseHandler(this, clearOld, holder));
	}
    
	 @Override
	 public void onClick(View v) {
		
	 	switch(v.getId())
	 	{
	 	 case R.id.btn_return:
	 		 this.finish();
	 		 break;
	 	default:
	 		break;
	 	}
	 }
}
