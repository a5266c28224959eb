/*
 * Lets a user claim the physical prize of a cloud-purchase round. onCreate reads the "id" and
 * "cloud_num" extras, loads city data from the base class and requests the default address, whose
 * response AddressLoadCallback handles. Tapping the address area opens AddressManager for a
 * result. onActivityResult turns the returned address's city codes into province, city and
 * district names and puts them in front of detailed_address before showAddress. submitReceive then
 * posts the goods id, round number, address id and an optional message, so the address field links
 * the picker result to the submit.
 */
package com.selrivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivio.R;
import com.selrivio.model.Address;
import com.selrivio.model.ShoppingOrderListItem;
import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.config2.ApiConfig;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 申领实物
 */
public class ShoppingYunGouGet extends AddressPickerActivity implements View.OnClickListener {

	// 记录地址
	private View addressLine, addressRow;
	private TextView drawbackView;
	private String unusedText = "";

	private DecimalFormat priceFormat = new DecimalFormat("0.00");

	private int cloudNum;
	private ShoppingOrderListItem orderItem;
	// 商品ID
	private String goodId = "";

	/**
	 * Starts as an empty Address, so the click handler and submitReceive have an object to read
	 * before any address has loaded or been picked.
	 */
	Address address = new Address();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_yungou_get);

		// 设置返回
		findViewById(R.id.btn_return).setOnClickListener(this);
		// 提交申请
		findViewById(R.id.btn_action_get).setOnClickListener(this);

		loadCityData();
		drawbackView = (TextView) findViewById(R.id.tv_drawback);
		addressLine = findViewById(R.id.line1);
		addressRow = findViewById(R.id.rela_1);
		addressLine.setOnClickListener(this);
		addressRow.setOnClickListener(this);

		goodId = getIntent().getExtras().getString("id");
		// getInt returns 0 if "cloud_num" is missing, and that 0 is what submitReceive then sends.
		cloudNum = getIntent().getExtras().getInt("cloud_num");

		loadDefaultAddress();
	}

	public void loadDefaultAddress() {
		String url = ApiConfig.API_BASE_URL + "/mall/default_address";
		RequestParams params = new RequestParams();
		HttpClient2.getInstance(this).get(url, params, new AddressLoadCallback(ShoppingYunGouGet.this));
	}

	public void submitReceive() {
		String url = ApiConfig.API_BASE_URL + "/mall/cloud_reward_receive";
		EditText reasonEdit = (EditText) findViewById(R.id.edit_reason);
		String reason = reasonEdit.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("good_id", goodId);
		params.put("cloud_num", String.valueOf(cloudNum));
		params.put("address_id", address.id);
		// The message is only sent when the trimmed reason has text; blank input leaves it out.
		if (reason != null && reason.length() != 0) {
			params.put("message", reason);
		}
		HttpClient2.getInstance(this).post(url, params, new SubmitCallback(ShoppingYunGouGet.this));
	}

	/**
	 * The request code used when opening AddressManager; the picker must answer with
	 * RESULT_ADDRESS, not RESULT_OK, to be accepted.
	 */
	public final static int REQUEST_ADDRESS = 110;
	public final static int RESULT_ADDRESS = 111;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_ADDRESS:
				if (resultCode == RESULT_ADDRESS && data != null && data.getExtras() != null) {
					address = (Address) data.getExtras().getSerializable("address");

					// Cleared first, so any level that finds no matching code ends up empty
					// instead of keeping a name from an earlier pick.
					selectedProvince = "";
					selectedCity = "";
					selectedDistrict = "";
					// city_codes holds province, city and district codes in order at indexes 0, 1
					// and 2. Each loop stops at its first match and searches only inside the
					// matched parent, so a city code is only checked against the cities of the
					// matched province.
					if (address.city_codes.size() != 0) {
						for (int i = 0; i < provinces.size(); i++) {
							if (address.city_codes.get(0).equals(provinces.get(i).getCode())) {
								selectedProvince = provinces.get(i).getName();
								List<CityModel> cityList = provinces.get(i).getCityList();
								for (int j = 0; j < cityList.size(); j++) {
									if (address.city_codes.get(1).equals(cityList.get(j).getCode())) {
										selectedCity = provinces.get(i).getCityList().get(j).getName();
										List<DistrictModel> districtList = cityList.get(j).getDistrictList();
										for (int k = 0; k < districtList.size(); k++) {
											if (address.city_codes.get(2).equals(districtList.get(k).getCode())) {
												selectedDistrict = provinces.get(i).getCityList().get(j).getDistrictList().get(k).getName();
												break;
											}
										}
										break;
									}
								}
								break;
							}
						}
					} else {
						selectedProvince = "";
						selectedCity = "";
						selectedDistrict = "";
					}
					// With province "A", city "B", district "C" and detail "No. 5", the shown
					// address becomes "ABCNo. 5". It is rebuilt from the freshly returned Address
					// each time, so repeat picks don't stack prefixes.
					address.detailed_address = new StringBuilder(String.valueOf(selectedProvince)).append(selectedCity).append(selectedDistrict).append(address.detailed_address).toString();
					showAddress();
				}
				break;
			default:
				break;
		}
	}

	public void showAddress() {
		// Shows the filled address line and hides the empty "choose address" row.
		addressLine.setVisibility(View.VISIBLE);
		addressRow.setVisibility(View.GONE);
		TextView userNameText = (TextView) addressLine.findViewById(R.id.text_user_name);
		TextView phoneText = (TextView) addressLine.findViewById(R.id.text_phone);
		TextView addressText = (TextView) addressLine.findViewById(R.id.text_address);
		userNameText.setText(address.consignee);
		phoneText.setText(address.mobile);
		addressText.setText(address.detailed_address);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_return:
				finish();
				break;
			case R.id.line1:
			case R.id.rela_1:
				Intent intent = new Intent(ShoppingYunGouGet.this, AddressManager.class);
				// false opens AddressManager for picking an address rather than managing
				// addresses, and the current id goes along with it.
				intent.putExtra("isManageMode", false);
				if (address != null) {
					intent.putExtra("id", address.id);
				}
				startActivityForResult(intent, REQUEST_ADDRESS);
				break;
			case R.id.btn_action_get:
				submitReceive();
				break;
			default:
				break;
		}
	}

}
