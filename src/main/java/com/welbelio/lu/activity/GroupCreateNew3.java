/*
 * Lets the user pick a star by keyword search and then creates a group with a POST to
 * /group/create, handing results back to the caller through setResult. onCreate applies a theme
 * from the stored night-mode flag, then builds the views, the pull list with its two loaders and
 * the search watcher, and finally reads an optional preset star from the intent. searchStars is
 * the one network path for both loaders: it fills starItems, which the adapter displays, and
 * starBuffer. Tapping a result returns that star with ResultConfig.C_STAR, and a successful
 * createGroup returns the new group id and an optional star with ResultConfig.C_GROUP.
 */
package com.welbelio.lu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.adapter.StarSearchAdapter;
import com.selrivio.LuApplication;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.star.Star;
import com.selrivio.view.YlActivity;
import com.selrivio.zero.listener.ActionListener;
import com.selrivio.zero.pullview.PullListView;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.net.http.RequestParams;
import com.selrivio.net.loader.ListLoadCallback;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GroupCreateNew3 extends YlActivity implements View.OnClickListener {
	public static final int REQUEST_CODE = 99;
	private static String TAG = "GroupViewPager";
	
	/**
	 * Null until initListView creates it. The adapter is built on this same list, so changes
	 * appear only after notifyDataSetChanged. starBuffer receives every star added here, and
	 * nothing in this class clears it.
	 */
	List<Star> starItems = null;
	ArrayList<Star> starBuffer = new ArrayList<Star>();
	
	PullListView listView = null;
	StarSearchAdapter adapter = null;
	DataManager dataHub;
	ListLoader refreshLoader;
	ListLoader loadMoreLoader;
	Handler handler = new Handler();
	private boolean nightMode;	
	Star star;
	
	private HttpClient2 httpClient = null;
	
	int offset = 0;
	/**
	 * Sent as the limit of each search page.
	 */
	int pageSize = 10;
	
	private EditText searchEdit = null;
	/**
	 * Stays empty unless initData finds a preset star. createGroup sends it as star_id only when
	 * it is non-empty and the call did not come from btn_edit.
	 */
	String starId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.nightMode = ((LuApplication) getApplication()).getBoolean("FieldUser",	"night_mode", false);
		if (this.nightMode)
			setTheme(R.style.main_activity_night_mode);
		else
			setTheme(R.style.main_activity_white_mode);
		setContentView(R.layout.activity_group_create_3);
		
		// These calls must run in this order. initListView calls dataHub.execute, so dataHub from
		// initViews must already exist. The watcher needs searchEdit and refreshLoader. initData
		// adds to starItems, which initListView creates.
		initViews();
		initListView();
		bindSearchWatcher();
		initData();
	}
	
	public void bindSearchWatcher() {
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				// An empty box fails the two-character check in searchStars, so this load sends no
				// request and the list keeps its rows.
				if (text == null || text.length() == 0)
					refreshLoader.callback.load();
						
				// Pulling is switched off while a keyword search is shown. The list is emptied,
				// and page 0 is requested through refreshLoader, whose identity makes onSuccess
				// clear the list once more before it adds the results.
				if (text != null && text.length() >= 2) {
					listView.setPullRefreshEnable(false);
					listView.setPullLoadEnable(false);					
					starItems.clear();
					searchStars(0, GroupCreateNew3.this.refreshLoader, false);
				}
			}
		});
	}
	
	public void initData() {
		try {
			// A missing extras bundle throws here and is absorbed by the catch. A bundle without
			// "star" yields null. In both cases starId stays empty.
			star = (Star) getIntent().getExtras().getSerializable("star");
			if (star != null) {
				starId = star.getId();
				// With a preset star the btn_edit path is hidden, so only btn_update remains, and
				// it sends star_id.
				findViewById(R.id.line1).setVisibility(View.GONE);
				findViewById(R.id.btn_edit).setVisibility(View.GONE);
				starItems.add(star);
				starBuffer.add(star);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs searchStars at offset 0 directly, bypassing dataHub. Pull-to-refresh and load-more
		// are then turned off for the initial list.
		refreshLoader.callback.load();
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}

	public void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		
		dataHub = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
	}
	
	public void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void initListView() {
		listView = (PullListView)findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		
		// The list must exist before the adapter, because the adapter is constructed on this very
		// instance.
		this.starItems = new ArrayList<Star>();
		this.adapter = new StarSearchAdapter(this, this.starItems, R.layout.item_search_result);
		listView.setAdapter(this.adapter);	
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows tagged with a Star react. Other clicks, such as on a header, are
				// ignored.
				if ((view == null) || (view.getTag() == null) || (!(view.getTag() instanceof Star)))
					return;
				
				Star star = (Star)view.getTag();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("star", star);
				intent.putExtras(bundle);
				// Returns the chosen star to the caller. The keyboard is hidden before finish so
				// the soft input does not stay up.
				setResult(ResultConfig.C_STAR, intent);
				hideKeyboard();
				finish();
			}
		});

		// searchStars compares the loader it receives against this field to decide whether to
		// clear the list first, so this object must stay the one used for refreshes.
		this.refreshLoader = new ListLoader();
		this.refreshLoader.callback = new ListLoadCallback() {
			public void load() {
				GroupCreateNew3.this.searchStars(0, GroupCreateNew3.this.refreshLoader, false);
			}
		};

		this.loadMoreLoader = new ListLoader();
		this.loadMoreLoader.callback = new ListLoadCallback() {
			public void load() {
				// The skip is the number of rows already shown. For example, with 10 stars listed
				// it requests skip=10&limit=10, and the results are appended.
				GroupCreateNew3.this.searchStars(GroupCreateNew3.this.starItems.size(), GroupCreateNew3.this.loadMoreLoader, false);
			}
		};

		this.listView.setAbOnListViewListener(new ActionListener() {

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

			public void onLoadMore() {
				GroupCreateNew3.this.dataHub.execute(GroupCreateNew3.this.loadMoreLoader);
			}

			public void onRefresh() {
				GroupCreateNew3.this.dataHub.execute(GroupCreateNew3.this.refreshLoader);
			}
		});	

		// The first refresh goes through searchStars, which only sends a request once the box
		// holds a long enough keyword.
		this.dataHub.execute(this.refreshLoader);
	}
	
	/**
	 * Title, intro and logo id come from the launching intent's extras, and logo_id is only sent
	 * when non-empty. fromEdit=true (btn_edit) leaves star_id out; fromEdit=false (btn_update)
	 * includes it when starId is set.
	 */
	public void createGroup(boolean fromEdit) {
		RequestParams params = new RequestParams();		

		Bundle bundle = getIntent().getExtras();
		String group_title = bundle.getString("title");
		String group_content = bundle.getString("intro");
		String logo_id = bundle.getString("id");
		
		if (!logo_id.equals(""))
			params.put("logo_id", logo_id);
		params.put("title", group_title);
		params.put("intro", group_content);
		
		boolean applyStar = true;
		if (fromEdit)
			applyStar = false;
		if (applyStar && (starId != null && !starId.equals("")))
			params.put("star_id", starId);

		String url = ApiConfig.API_BASE_URL + "/group/create";
		httpClient.post(url, params, new HttpResponseHandler() {
			public void onSuccess(int statusCode, String response) {
				try {
					// If the "group" object or its "id" is missing, a JSONException is caught and
					// only printed. The success toast may already be shown, but the activity stays
					// open and no result is set.
					JSONObject obj = new JSONObject(response).getJSONObject("group");
					GroupCreateNew3.this.showToast("创建成功");
					String id = obj.getString("id");
					Star star = null;
					// Without a "data" object the result carries no star.
					if (obj.optJSONObject("data") != null) {
						star = new Star(); 
						JSONObject dataObject = obj.getJSONObject("data");
						star.setName(dataObject.getString("name"));
					}
					// star is null when the response had no "data" object. Otherwise it holds only
					// the name.
					RespCreateGroup resp = new RespCreateGroup();
					resp.id = id;
					resp.star = star;				
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", resp);
					intent.putExtras(bundle);
					setResult(ResultConfig.C_GROUP, intent);
					GroupCreateNew3.this.finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFinish() {
			}

			// Shows the error's message followed by the fixed failure text.
			public void onFailure(int statusCode, String errorResponse, Throwable error) {
				showToast(error.getMessage());
				GroupCreateNew3.this.showToast("创建失败");
			}
		});
	}

	/**
	 * Requests one page of pageSize stars from the given offset. masked is not read.
	 * Keywords shorter than 2 by StringUtils.getLength send nothing and leave the list as
	 * it is.
	 */
	public void searchStars(int offset, final ListLoader loader, final boolean masked) {
		RequestParams params = new RequestParams();
		
		String keyword = this.searchEdit.getText().toString();
		if (StringUtils.getTextLength(keyword) >= 2) {
			// For example, with offset 20 and the keyword typed in the box, the URL becomes
			// /star/search?skip=20&limit=10&keyword=<URL-encoded keyword>. The single-argument
			// URLEncoder.encode uses the platform default charset.
			String url = ApiConfig.API_BASE_URL + "/star/search" + "?skip=" + offset + "&limit=" + pageSize + "&keyword=" + URLEncoder.encode(keyword);
			httpClient.get(url, params, new HttpResponseHandler() {
				public void onStart() {
					GroupCreateNew3.this.showProgressDialog();
				}
	
				public void onFinish() {
					GroupCreateNew3.this.removeProgressDialog();
				}
	
				public void onSuccess(int statusCode, String response) {
					try {
						JSONArray resp = new JSONObject(response).getJSONArray("stars");
						// Only a refresh replaces the list. A load-more call appends the new page
						// after the rows already shown.
						if (loader == GroupCreateNew3.this.refreshLoader)
							GroupCreateNew3.this.starItems.clear();
						for (int i = 0; i < resp.length(); i++) {
							// Each parsed star goes into both the displayed list and the buffer.
							Star star = new Star().parseFromJSON(resp.getJSONObject(i));
							GroupCreateNew3.this.starItems.add(star);
							GroupCreateNew3.this.starBuffer.add(star);
						}					
						
						// The page has arrived: the load-more indicator stops and the list redraws.
						GroupCreateNew3.this.listView.stopLoadMore();
						GroupCreateNew3.this.adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
	
				// Only a toast is shown. The list and the load indicators are left as they are.
				public void onFailure(int statusCode, String errorResponse, Throwable error) {
					GroupCreateNew3.this.showToast(error.getMessage());
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		// btn_edit creates the group without a star; btn_update creates it with starId when one
		// was preset.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			createGroup(true);
			break;
		case R.id.btn_update:
			createGroup(false);
			break;
		}
	}
}
