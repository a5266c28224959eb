/*
 * Shows the user's favored stars in a pull-to-refresh list and lets them unfavor several at once.
 * onCreate reads strings and views in bindViews, then initList builds the adapter and header and
 * starts the first load through the shared DataManager with the refresh loader. loadFavors pages
 * through the server using the last loaded favor's create time as a cursor, and deleteSelected
 * posts the chosen star ids. onClick toggles edit mode, in which image taps flip each favor's
 * isSelected flag and keep selectedFavors in step, then notify the adapter to redraw.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.star.Favor;
import com.selrivio.view.MyImageView;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.config2.ApiConfig;
import com.selrivio.ui.adapter.FavorGridAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SetLiked extends YlActivity implements View.OnClickListener{

	private String tag = "SetLiked";
	// 显示列表
	PullListView listView = null;
	FavorGridAdapter adapter = null;
	Handler handler = new Handler();
	
	
	/**
	 * Sent as the limit parameter of every page request built in loadFavors.
	 */
	int pageSize = 21;	// 每次加载的数量
	List<Favor> favors = null;
	List<Favor> loadedFavors = null;
	
	int offset = 0;
	ListLoader refreshRequest, loadMoreRequest;
	private HttpClient2 apiClient = null;
	
	// 顶部显示关注数
	TextView infoText;
	private String normalInfoText = "";
	/**
	 * The favor count shown in the header is built as countPrefix + favors.size() + countSuffix.
	 */
	String countPrefix = "", countSuffix = "";
	String hintText = "";
	String editLabel = "", cancelLabel = "";
	private String deleteLabel = "";
	LinearLayout delContainer;
	Button editButton,deleteButton;
	// 已选择的
	HashSet<Favor> selectedFavors;
	
	// 获取动态数据
	DataManager favorManager;
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_liked);
		
		// bindViews must run first because initList uses favorManager, which bindViews sets, to
		// start the first load.
		bindViews();
		initList();
	
		
	}

	// 获取控件
	public void bindViews(){
		// 获取多语
		Resources r = getResources();
		normalInfoText = r.getString(R.string.text_setliked1);
		countPrefix = r.getString(R.string.text_setliked2);
		countSuffix = r.getString(R.string.text_setliked3);
		hintText = r.getString(R.string.text_setliked4);
		editLabel = r.getString(R.string.text_setliked5);
		cancelLabel = r.getString(R.string.text_setliked6);
		deleteLabel = r.getString(R.string.text_setliked7);
		
		delContainer = (LinearLayout) findViewById(R.id.btn_del_container);
		
		
		// 返回
		findViewById(R.id.btn_return).setOnClickListener(this);
		// 设定编辑模式
		editButton = (Button) findViewById(R.id.btn_edit);
		editButton.setOnClickListener(this);
		// 删除
		deleteButton = (Button) findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(this);
		selectedFavors = new HashSet<Favor>();
		
		// 动态数据获取
		favorManager = DataManager.getInstance();
		apiClient = HttpClient2.getInstance(this);
	}
	
	// 初始化列表
	public void initList(){
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);   
    	listView.setPullLoadEnable(true);   
		// 列表数据适配
    	favors = new ArrayList<Favor>();
		// The six ids are the three image views and three name texts of one item_set_liked_line
		// row.
		adapter = new FavorGridAdapter(this, favors, R.layout.item_set_liked_line, new int[]{R.id.img_1,R.id.img_2,R.id.img_3,R.id.text_name_1,R.id.text_name_2,R.id.text_name_3});
		View vHeader = LayoutInflater.from(this).inflate(R.layout.view_setliked_header, null);
		infoText = (TextView) vHeader.findViewById(R.id.text_info);
		listView.addHeaderView(vHeader);
		
		
		
        listView.setAdapter(adapter);
        // Refresh and load-more use separate loaders, each with its own callback; the initial load
        // below goes through the refresh loader.
        refreshRequest = new ListLoader();
        refreshRequest.callback = new LikedLoadTask(this);
        loadMoreRequest = new ListLoader();
        loadMoreRequest.callback = new LikedMoreTask(this);
        listView.setAbOnListViewListener(new LikedTabListener(this));
		
		// 加载数据
		favorManager.execute(refreshRequest);
	}
	
	
	// 加载关注
	public void loadFavors(ListLoader loader, boolean isRefresh){
		RequestParams params = new RequestParams();
		// The cursor is the create time of the last loaded favor; for example, with 21 favors
		// loaded it is favors.get(20).getCreate_time(), and an empty list gives an empty cursor.
		String sort = favors.size() == 0 ? "" : favors.get(favors.size() -1 ).getCreate_time();
		
		// A refresh always restarts from the empty cursor, so it asks for the first page again.
		if(isRefresh)
			sort = "";
		String url = new StringBuilder(String.valueOf(ApiConfig.API_BASE_URL)).
				append("/star/favored").
				append("?last_sort=").
				append(URLEncoder.encode(sort)).
				append("&limit=").
				append(pageSize).toString();

        // isRefresh and the loader are handed on to the response callback.
        apiClient.get(url, params, new LikedRequestCallback(this, isRefresh, loader));
	}
	
	
	// 删除选择的
	public void deleteSelected(){
		RequestParams params = new RequestParams();
		Iterator<Favor> iterator =  selectedFavors.iterator();
		
		StringBuilder stringBuilder = new StringBuilder();
		// HashSet iteration order is unspecified, so the ids are joined in no particular order.
		while(iterator.hasNext()){
			stringBuilder.append(iterator.next().getStar_id());
			stringBuilder.append(";");
		}
		
		String starIds = stringBuilder.toString();
		// 去掉";"
		if(starIds.endsWith(";"))
		{
			// Drops the trailing separator, so ids 5 and 9 give "5;9;" and then "5;9".
			starIds = starIds.substring(0, starIds.length()-1);
		}
		params.put("star_ids", starIds);
		apiClient.post(ApiConfig.API_BASE_URL+"/star/unfavor", params, new LikedCancelCallback(this));

	}
	
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
			
		case R.id.btn_edit:
			// 切换编辑模式
			boolean mode = adapter.editMode;
			adapter.editMode = !mode;
			adapter.notifyDataSetChanged();
			// The delete panel is hidden in both directions because nothing is selected right
			// after a switch.
			delContainer.setVisibility(View.GONE);
			listView.setPullRefreshEnable(!adapter.editMode);  
			editButton.setText(mode ? editLabel : cancelLabel);
			
			if(mode){ // 编辑模式转换成普通模式
				// Flags are reset before the set is cleared, otherwise the cleared favors would
				// still draw as selected.
				for (Favor favor : selectedFavors) {
					favor.isSelected = false;
				}
				adapter.notifyDataSetChanged();
				infoText.setText(countPrefix + favors.size() + countSuffix);
				selectedFavors.clear();
				
				deleteButton.setText(cancelLabel);
			}
			else{ // 普通模式转换成编辑模式
				infoText.setText(normalInfoText);
			}
		
			break;
			
		case R.id.btn_del:
			// With nothing selected the delete button, then labeled cancelLabel, only leaves edit
			// mode.
			if(selectedFavors.size() == 0){	// 一个都没选择
				adapter.editMode = false;
				delContainer.setVisibility(View.GONE);
				listView.setPullRefreshEnable(!adapter.editMode);  
				editButton.setText(editLabel);
				infoText.setText(countPrefix + favors.size() + countSuffix);
				adapter.notifyDataSetChanged();
			}
			else{
				// 删除所选的关注
				deleteSelected();
			}
			break;	
		
		}
		
		// 选择
		if(v instanceof MyImageView){
			if(adapter.editMode){
				Favor favor = (Favor) ((MyImageView)v).param1;
				favor.isSelected = !favor.isSelected;
				// 同步数据集
				if(selectedFavors.contains(favor)){
					selectedFavors.remove(favor);
				}
				else
					selectedFavors.add(favor);
				
				if(selectedFavors.size() == 0){
					deleteButton.setText(cancelLabel);
					delContainer.setVisibility(View.GONE);
				}else{
					deleteButton.setText(deleteLabel);
					delContainer.setVisibility(View.VISIBLE);
				}
					
				
				adapter.notifyDataSetChanged();
			}
			else{
				Favor favor = (Favor) ((MyImageView)v).param1;
				// 跳转到个人界面
				Intent intent = new Intent(this, BeautyInfo.class);
				Bundle bundle = new Bundle();
				// BeautyInfo receives the favor's star as the serializable extra "star".
				bundle.putSerializable("star", favor.getStar());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	}
	
	
}
