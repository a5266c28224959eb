/*
 * Shows the user's addresses in a pull-to-refresh list, either to manage them or to pick one and
 * return it to the caller. The isManageMode extra decides the mode: manage mode hides the edit
 * button, while select mode retitles the screen and lets a row tap return that address. Header and
 * row taps all go through onClick by view id to create, select, set default, edit or delete.
 * Create and edit open AddressCreate for a result, and a matching result reloads the list through
 * refreshLoader. Server replies go to separate callback classes that are given this activity.
 */
package com.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.common.task.DataManager;
import com.common.task.PullHolder;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.activity.BaseActivity;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.zero.pullview.YlPullListView;
import com.mall.adapter.AddressAdapter;
import com.mall.model.Address;
import com.selrivio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressManager extends BaseActivity implements View.OnClickListener {
	private boolean nightMode;
	private boolean manageMode;

	/**
	 * Request code for launches of AddressCreate. onActivityResult reloads only when this code
	 * comes back with RESULT_SELECTED_ADDRESS and extras.
	 */
	public static final int REQUEST_EDIT_ADDRESS = 100;//编辑修改
	public static final int RESULT_SELECTED_ADDRESS = 101;

	/**
	 * List shared with AddressAdapter, so changes to it show after notifyDataSetChanged.
	 */
	List<Address> addresses = new ArrayList<Address>();
	List<Address> pendingAddresses = new ArrayList<Address>();
	private static int PAGE_SIZE = 20;

	/**
	 * Holders handed to DataManager: one reloads the list, the other carries the load-more
	 * callback. Both are built in setupList.
	 */
	PullHolder refreshLoader;
	PullHolder loadMoreLoader;

	DataManager loadManager = null;
	private HttpClient httpClient = null;
	YlPullListView listView = null;
	AddressAdapter addressAdapter;
	Handler handler = new Handler();

	private String doneText = "";

	/**
	 * Button labels for leaving and entering the adapter's edit mode, read in initViews.
	 */
	String editLabel = "";
	boolean isDefault = false;
	String addressId = "";


	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		nightMode = ((LuApplication) getApplication()).getPreferenceBoolean("FieldUser", "night_mode", false);
		if (nightMode) {
			setTheme(R.style.main_activity_night_mode);
		} else {
			setTheme(R.style.main_activity_white_mode);
		}
		setContentView(R.layout.activity_manage_address);
		loadAddressData();
		initViews();
		setupList();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		loadManager = DataManager.getInstance();
		httpClient = HttpClient.getInstance(this);
		listView = (YlPullListView) findViewById(R.id.mListView);
		// Refresh is on and load-more is off; address_list is requested with no paging parameters.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		editLabel = getString(R.string.text_setfavorite3);
		doneText = getString(R.string.text_wancheng);
		//新增地址栏
		View headerView = LayoutInflater.from(this).inflate(R.layout.view_manager_address_header, null);
		headerView.setOnClickListener(this);
		listView.addHeaderView(headerView);

		try {
			// Id of the caller's current address; getStringExtra returns null when the extra is
			// absent.
			addressId = getIntent().getStringExtra("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setupList() {
		manageMode = getIntent().getBooleanExtra("isManageMode", false);
		if (manageMode) findViewById(R.id.btn_edit).setVisibility(View.GONE);
		else ((TextView) findViewById(R.id.text_title)).setText(R.string.mall_address_title_select);
		addressAdapter = new AddressAdapter(this, addresses, manageMode);
		listView.setAdapter(addressAdapter);
		refreshLoader = new PullHolder();
		refreshLoader.listener = new RefreshCallback(this);
		loadMoreLoader = new PullHolder();
		loadMoreLoader.listener = new LoadMoreCallback(this);
		listView.setAbOnListViewListener(new PullListener(this));
		// The first load starts as soon as the adapter and pull listener are wired.
		loadManager.load(refreshLoader);
	}

	/**
	 * refresh and pullHolder are not part of the request; they are passed to AddressListCallback
	 * together with the reply.
	 */
	public void loadAddressList(final PullHolder pullHolder, final boolean refresh) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.baseUrl + "/mall/address_list";
		httpClient.get(url, params, new AddressListCallback(this, refresh, pullHolder));
	}

	/**
	 * Marks only the rows whose id matches as selected and clears the rest. The matching address
	 * is put in the result under "address" before the activity finishes; if no id matches, no
	 * result is set.
	 */
	public void selectAddress(Address model) {
		for (int i = 0; i < addresses.size(); i++) {
			Address m = addresses.get(i);
			if (model.id.equals(m.id)) {
				m.isSelected = true;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", m);
				intent.putExtras(bundle);
                setResult(0x6f, intent);
			} else {
				m.isSelected = false;
			}
		}
		addressAdapter.notifyDataSetChanged();
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.btn_edit:
				// Flips the adapter's editMode and swaps the button label, and
				// notifyDataSetChanged makes the rows redraw in the new mode.
				if (addressAdapter.editMode) {
					addressAdapter.editMode = false;
					addressAdapter.notifyDataSetChanged();
					((Button) findViewById(R.id.btn_edit)).setText(editLabel);
				} else {
					addressAdapter.editMode = true;
					addressAdapter.notifyDataSetChanged();
					((Button) findViewById(R.id.btn_edit)).setText(doneText);
				}
				break;
			case R.id.view_manager_address_header:
				Intent intent2 = new Intent(AddressManager.this, AddressCreate.class);
				intent2.putExtra("is_default", isDefault);
				intent2.putExtra("isCreate", true);
				startActivityForResult(intent2, REQUEST_EDIT_ADDRESS);
				break;
			// A row tap selects only outside manage mode. As with the other row buttons, the
			// tapped Address arrives in the view's tag.
			case R.id.lv_parent:
				if (!manageMode) selectAddress((Address) view.getTag());
				break;
			case R.id.lv_set_default:
				// Rows already marked default send no request; is_default is a string compared
				// with "true".
				if (!((Address) view.getTag()).is_default.equals("true"))
					setDefaultAddress((Address) view.getTag());
				break;
			case R.id.text_edit:
				// The row's address is passed as addressEdit with isCreate false, which makes
				// AddressCreate prefill the form and post to address_edit.
				Intent intent = new Intent(AddressManager.this, AddressCreate.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("addressEdit", (Serializable) view.getTag());
				intent.putExtra("isCreate", false);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
				break;
			case R.id.text_delete:
				deleteAddress((Address) view.getTag());
				break;
		}
	}

	public void deleteAddress(Address address) {
		String url = ApiConfig.baseUrl + "/mall/address_delete";
		RequestParams params = new RequestParams();
		params.put("id", address.id);
		// The deleted address is handed to DeleteCallback together with the reply.
		httpClient.post(url, params, new DeleteCallback(this, address));
	}

	/**
	 * Posts the row's fields back to address_edit with is_default forced to "true"; no city_code
	 * is sent.
	 */
	public void setDefaultAddress(Address address) {
		String url = ApiConfig.baseUrl + "/mall/address_edit";
		RequestParams params = new RequestParams();
		params.put("consignee", address.consignee);
		params.put("mobile", address.mobile);
		params.put("detailed_address", address.detailed_address);
		params.put("is_default", "true");
		params.put("id", address.id);
		HttpClient.getInstance(this).post(url, params, new SetDefaultCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == AddressManager.REQUEST_EDIT_ADDRESS && resultCode == AddressManager.RESULT_SELECTED_ADDRESS) {
			if (intent != null && intent.getExtras() != null) {
				// The returned address is read, but only the list refresh acts on the result.
				Address address = (Address) intent.getExtras().getSerializable("address");
				loadManager.load(refreshLoader);
			}
		}
	}


}
