/*
 * Lists the user's saved addresses and lets them create, edit, delete or mark one as default;
 * outside manage mode it also lets them pick one and returns it to the caller. onCreate loads the
 * region data and sets up the pull list with a header that opens AddressCreate. It then runs
 * refreshLoader through DataManager, and loadAddressList issues the list request whose
 * AddressListCallback gets the loader and a full-sync flag. Row actions arrive through onClick,
 * keyed by view id with the Address in the view tag. The create and edit screens are opened for a
 * result, so a return with RESULT_CODE_SELECTED reloads the list.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.adapter.AddressAdapter;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Address;
import com.selrivio.net.data.DataManager;
import com.selrivio.net.loader.ListLoader;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.zero.pullview.PullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressManager extends AddressPickerActivity implements
		View.OnClickListener {

	/**
	 * Request code for AddressCreate; onActivityResult reloads only when this request returns
	 * RESULT_CODE_SELECTED.
	 */
	public static final int REQUEST_CODE = 100;
	public static final int RESULT_CODE_SELECTED = 101;
	private static int PAGE_SIZE = 20;
	ListLoader refreshLoader;
	ListLoader loadMoreLoader;
	AddressAdapter adapter;
	/**
	 * From the isManageMode extra; false when absent, which gives the select mode where tapping a
	 * row returns it.
	 */
	private boolean isManageMode;
	/**
	 * Shared with AddressAdapter, which displays this list; selectAddress updates the isSelected
	 * flags of its entries in place.
	 */
	List<Address> addresses = new ArrayList<Address>();
	List<Address> selectedAddresses = new ArrayList<Address>();
	DataManager repository = null;
	private HttpClient2 httpClient = null;
	PullListView listView = null;
	Handler handler = new Handler();
	private String doneLabel = "";
	String editLabel = "";
	boolean isDefault = false;
	String addressId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);
		loadCityData();
		initViews();
		initAdapter();
	}

	private void initViews() {
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.btn_edit).setOnClickListener(this);
		repository = DataManager.getInstance();
		httpClient = HttpClient2.getInstance(this);
		listView = (PullListView) findViewById(R.id.mListView);
		listView.setPullRefreshEnable(true);
		// Pull-to-refresh is on and load-more is off.
		listView.setPullLoadEnable(false);
		editLabel = getString(R.string.text_setfavorite3);
		doneLabel = getString(R.string.text_wancheng);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.view_manager_address_header, null);
		headerView.setOnClickListener(this);
		listView.addHeaderView(headerView);
		// addressId is null when the launching intent has no "id" extra.
		try {
			addressId = getIntent().getStringExtra("id");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initAdapter() {
		isManageMode = getIntent().getBooleanExtra("isManageMode", false);
		if (isManageMode) {
			findViewById(R.id.btn_edit).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.text_title))
					.setText(R.string.mall_address_title_select);
		}
		adapter = new AddressAdapter(this, addresses, isManageMode);
		listView.setAdapter(adapter);
		// refreshLoader and loadMoreLoader each carry their own callback; only refreshLoader is
		// executed, here and on return from the create or edit screen.
		refreshLoader = new ListLoader();
		refreshLoader.callback = new AddressManagerLoadCallback(this);
		loadMoreLoader = new ListLoader();
		loadMoreLoader.callback = new AddressManagerRefreshCallback(this);
		listView.setAbOnListViewListener(new AddressManagerEditListener(this));
		repository.execute(refreshLoader);
	}

	/**
	 * Sends a GET for the list with no parameters; the loader and isFullSync go to
	 * AddressListCallback for use with the response.
	 */
	public void loadAddressList(ListLoader loader, boolean isFullSync) {
		RequestParams params = new RequestParams();
		String url = ApiConfig.API_BASE_URL + "/mall/address_list";
		httpClient.get(url, params, new AddressListCallback(this,
				isFullSync, loader));
	}

	public void selectAddress(Address address) {
		// Marks the address with the same id as selected and every other one as unselected, and
		// sets result code 111 with the matched address as the "address" extra before closing. If
		// no id matches, no result is set before finishing.
		for (int i = 0; i < addresses.size(); i++) {
			Address currentAddress = addresses.get(i);
			if (address.id.equals(currentAddress.id)) {
				currentAddress.isSelected = true;
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putSerializable("address", currentAddress);
				intent.putExtras(extras);
				setResult(111, intent);
			} else {
				currentAddress.isSelected = false;
			}
		}
		adapter.notifyDataSetChanged();
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.view_manager_address_header:
			Intent intent = new Intent(AddressManager.this, AddressCreate.class);
			intent.putExtra("is_default", isDefault);
			intent.putExtra("isCreate", true);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.btn_edit:
			// Toggles the adapter's bottom bar and swaps the button label between the edit and
			// done labels.
			if (adapter.showBottomBar) {
				adapter.showBottomBar = false;
				adapter.notifyDataSetChanged();
				((Button) findViewById(R.id.btn_edit)).setText(editLabel);

			} else {
				adapter.showBottomBar = true;
				adapter.notifyDataSetChanged();
				((Button) findViewById(R.id.btn_edit)).setText(doneLabel);
			}
			break;
		case R.id.lv_parent:
			if (!isManageMode) {
				selectAddress((Address) v.getTag());
			}
			break;
		case R.id.lv_set_default:
			// is_default is a string; only an address whose flag is not "true" is sent, so tapping
			// the current default does nothing.
			if (!((Address) v.getTag()).is_default.equals("true")) {
				setDefaultAddress(((Address) v.getTag()));
			}
			break;
		case R.id.text_edit:
			Intent intentEdit = new Intent(AddressManager.this,
					AddressCreate.class);
			Bundle bundle = new Bundle();
			// The row's Address goes as "addressEdit" with isCreate false, which AddressCreate
			// reads to prefill the form and to target the edit endpoint.
			bundle.putSerializable("addressEdit", ((Serializable) v.getTag()));
			intentEdit.putExtra("isCreate", false);
			intentEdit.putExtras(bundle);
			startActivityForResult(intentEdit, REQUEST_CODE);
			break;
		case R.id.text_delete:
			deleteAddress(((Address) v.getTag()));
			break;

		}

	}

	/**
	 * Posts the id to the delete endpoint; AddressDeleteCallback receives the address to handle
	 * the response.
	 */
	public void deleteAddress(final Address address) {
		String url = ApiConfig.API_BASE_URL + "/mall/address_delete";
		RequestParams params = new RequestParams();
		params.put("id", address.id);
		httpClient.post(url, params, new AddressDeleteCallback(this,
				address));
	}

	/**
	 * Reuses the edit endpoint and resends the stored consignee, mobile, detail and id with
	 * is_default forced to "true"; no city_code is sent.
	 */
	public void setDefaultAddress(final Address address) {
		String url = ApiConfig.API_BASE_URL + "/mall/address_edit";
		RequestParams params = new RequestParams();
		// 收货人
		params.put("consignee", address.consignee);
		// 电话
		params.put("mobile", address.mobile);
		// 详细描述
		params.put("detailed_address", address.detailed_address);
		// 是否设为默认地址
		params.put("is_default", "true");
		params.put("id", address.id);
		HttpClient2.getInstance(this).post(url, params,
				new AddressSetDefaultCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return with extras reloads the whole list through refreshLoader.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE_SELECTED) {
			if (data != null) {
				if (data.getExtras() != null) {
					Address address = (Address) data.getExtras()
							.getSerializable("address");
					repository.execute(refreshLoader);
				}
			}
		}
	}

}
