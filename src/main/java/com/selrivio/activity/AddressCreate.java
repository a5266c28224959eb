/*
 * Lets the user enter a consignee, a mobile number, a detailed address and a
 * province/city/district region picked on three linked wheels. It then posts the form as a new
 * address or as an edit of one passed in. onCreate builds the wheels from the region data that
 * loadCityData fills in the superclass, then loadEditData reads the intent and, when editing,
 * moves the wheels to the stored region codes. Moving a wheel runs onChanged, which rebuilds the
 * lower wheels and stores the chosen district's name and code in the shared selection fields.
 * submit validates the form and sends those fields to the create or edit endpoint.
 */
package com.selrivio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivio.LuApplication;
import com.selrivio.R;
import com.selrivio.config2.ApiConfig;
import com.selrivio.model.Address;
import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.net.StringUtils;
import com.selrivio.net.http.HttpClient2;
import com.selrivio.net.http.RequestParams;
import com.selrivio.view.kankan.wheel.widget.OnWheelChangedListener;
import com.selrivio.view.kankan.wheel.widget.WheelView;
import com.selrivio.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.List;

public class AddressCreate extends AddressPickerActivity implements
		View.OnClickListener, OnWheelChangedListener {

	/**
	 * The address being edited, read from the "addressEdit" extra; null when none was passed, and
	 * submit reads its id only in edit mode.
	 */
	private Address address;
	/**
	 * True only when the caller passed isCreate=true; a missing extra means edit mode, so submit
	 * targets the edit endpoint and sends address.id.
	 */
	boolean isCreate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_address);
		// Order matters: the wheels must be found before listeners attach, the region data must be
		// loaded before the wheels get adapters, and loadEditData then moves the already populated
		// wheels to the edited address.
		initViews();
		initListeners();
		initWheels();
		loadEditData();
	}

	private void loadEditData() {
		isCreate = getIntent().getBooleanExtra("isCreate", false);
		if (isCreate) {
			((TextView) findViewById(R.id.text_title))
					.setText(R.string.mall_address_create_title2);
		}
		findViewById(R.id.btn_edit).setOnClickListener(this);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// addressText is first assigned here, after the wheels are built; onChanged and onClick
		// both write to it.
		addressText = (TextView) findViewById(R.id.tv_address);
		addressText.setOnClickListener(this);
		// Any exception while prefilling, such as a city_codes list with fewer than three entries,
		// is caught and printed, and the fields set so far stay in place.
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// 获取编辑对象
				address = (Address) bundle.getSerializable("addressEdit");
				if (address != null) {
					EditText editName = (EditText) findViewById(R.id.edit_name);
					EditText editMobile = (EditText) findViewById(R.id.edit_mobile);
					EditText editAddr = (EditText) findViewById(R.id.edit_addr);
					editName.setText(address.consignee);
					editMobile.setText(address.mobile);
					editAddr.setText(address.detailed_address);
					// city_codes holds the province, city and district codes in that order, and
					// each level is searched inside the match found at the level above, stopping
					// at the first match. Example: codes [P, C, D] with P at province 3, C at city
					// 1 of it and D at district 4 give indices 3, 1, 4. An unmatched code leaves
					// that index at its previous value.
					if (address.city_codes.size() != 0) {
						for (int i = 0; i < provinces.size(); i++) {
							if (address.city_codes.get(0).equals(
									provinces.get(i).getCode())) {
								provinceIndex = i;
								List<CityModel> citiesList = provinces.get(i)
										.getCityList();
								for (int j = 0; j < citiesList.size(); j++) {
									if (address.city_codes.get(1).equals(
											citiesList.get(j).getCode())) {
										cityIndex = j;
										List<DistrictModel> districtList = citiesList
												.get(j).getDistrictList();
										for (int k = 0; k < districtList.size(); k++) {
											if (address.city_codes.get(2)
													.equals(districtList.get(k)
															.getCode())) {
												districtIndex = k;
												break;
											}
										}
										break;
									}
								}
								break;
							}
						}

						// The text is built from the selection fields as they stand before the
						// wheels are moved below.
						addressText.setText(selectedProvince + selectedCity
								+ selectedDistrict);
						// Set from the top down: when a change reaches onChanged for a higher
						// wheel, it rebuilds the lower wheels and resets them to item 0, so the
						// lower ones must be set afterwards.
						provinceWheel.setCurrentItem(provinceIndex);
						cityWheel.setCurrentItem(cityIndex);
						districtWheel.setCurrentItem(districtIndex);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The checks run in a fixed order and only the first failing check shows a toast. Name and
	 * detail lengths use StringUtils.getTextLength. The name must be 2 to 20, the detail 2 to 500,
	 * the mobile 11 characters, and the region text must not be empty.
	 */
	private boolean validateInput(String consignee, String mobile,
			String detailedAddress) {
		boolean validateResult = false;
		if (consignee != null && consignee.length() != 0) {
			if (detailedAddress == null || detailedAddress.length() == 0) {
				showToast(R.string.mall_address_msg_2);
			} else {
				int nameLength = StringUtils.getTextLength(consignee);
				// Example: a name whose getTextLength is 1 stops here with msg_3, before the
				// detail or the mobile is checked.
				if (nameLength < 2) {
					showToast(R.string.mall_address_msg_3);
				} else {
					if (nameLength > 20) {
						showToast(R.string.mall_address_msg_4);
					} else {
						int length2 = StringUtils.getTextLength(detailedAddress);
						if (length2 < 2) {
							showToast(R.string.mall_address_msg_5);
						} else {
							// The mobile check uses the plain character count, not getTextLength,
							// and runs before the 500 limit on the detail, so a too-long detail
							// with a bad mobile reports the mobile.
							if (mobile.length() != 11) {
								showToast(R.string.mall_address_msg_mobile);
							} else if (length2 > 500) {
								showToast(R.string.mall_address_msg_6);
							} else {
								// The region counts as chosen when the visible region text is
								// non-blank; the wheels themselves are not consulted.
								if (addressText.getText().toString().trim() == null
										|| addressText.getText().toString()
												.trim().equals("")) {
									showToast("请选择省市区");
								} else {
									validateResult = true;
								}
							}
						}
					}
				}
			}
		} else {
			showToast(R.string.mall_address_msg_1);
		}
		return validateResult;
	}

	/**
	 * 创建/编辑地址
	 * <p>
	 * <b>请求Url</b>：/mall/address_create
	 * <p>
	 * <b>请求方式</b>：Post
	 * <p>
	 * consignee String Y 收货人
	 * <p>
	 * mobile String Y 手机号码
	 * <p>
	 * city_code String Y 区县编码
	 * <p>
	 * detailed_address String Y 详细的地址描述
	 * <p>
	 * is_default Boolean Y 是否为默认 地址 true false
	 * <p>
	 * edit的话需要传，id:地址id
	 */
	public void submit() {
		String url = ApiConfig.API_BASE_URL + "/mall/address_create";
		// isCreate decides both the endpoint and, below, whether the id is sent.
		if (!isCreate) {
			url = ApiConfig.API_BASE_URL + "/mall/address_edit";
		}
		EditText editName = (EditText) findViewById(R.id.edit_name);
		EditText editMobile = (EditText) findViewById(R.id.edit_mobile);
		EditText editAddr = (EditText) findViewById(R.id.edit_addr);

		String consignee = editName.getText().toString().trim();
		String mobile = editMobile.getText().toString().trim();
		String detailedAddress = editAddr.getText().toString().trim();
		boolean validateResult = validateInput(consignee, mobile,
				detailedAddress);
		// Validation has already shown its toast; removeProgressDialog is called and no request is
		// sent.
		if (!validateResult) {
			removeProgressDialog();
		} else {
			RequestParams params = new RequestParams();
			params.put("consignee", consignee);
			params.put("mobile", mobile);
			// selectedZipcode is the district code; in this file only onChanged sets it.
			params.put("city_code", selectedZipcode);
			params.put("detailed_address", detailedAddress);
			// The flag comes from the launching intent and falls back to false when the extra is
			// absent; getExtras() must be non-null here.
			params.put("is_default", getIntent().getExtras().getBoolean("is_default", false) + "");
			if (!isCreate) {
				params.put("id", address.id);
			}
			// AddressCreateCallback receives this activity and handles the response.
			HttpClient2.getInstance(this).post(url, params,
					new AddressCreateCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			submit();
			break;
		case R.id.tv_address:
			// Reveals the picker panel, refreshes the region text from the current selection and
			// hides the soft keyboard.
			findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
			addressText.setText(selectedProvince + selectedCity
					+ selectedDistrict);
			LuApplication.hideKeyboard(this);
			break;
		}
	}

	/**
	 * Province, city and district pickers
	 */
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private WheelView districtWheel;

	/**
	 * Indices matched by loadEditData from the edited address's codes; they stay 0 unless a match
	 * sets them.
	 */
	private int provinceIndex;
	private int cityIndex;
	private int districtIndex;

	private TextView addressText;

	/**
	 * Initializes components
	 */
	private void initViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
	}

	/**
	 * Initializes listeners
	 */
	private void initListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
	}

	/**
	 * Initializes wheels
	 */
	private void initWheels() {
		// loadCityData fills provinceNames and the name maps that the adapters below read.
		loadCityData();
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				provinceNames));
		// set visible item count
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCityWheel();
		updateDistrictWheel();
	}

	/**
	 * Wheel listener interface
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the city wheel, which in turn rebuilds the districts; a city
		// change rebuilds the districts only; a district change rebuilds nothing.
		if (wheel == provinceWheel) {
			updateCityWheel();
		} else if (wheel == cityWheel) {
			updateDistrictWheel();
		}
		// The name and code are read from the provinces model by the three current indices, while
		// the wheels display arrays from the name maps, so both must list entries in the same
		// order. Example: indices 2, 0, 3 read provinces[2], its city 0, and that city's district
		// 3.
		selectedDistrict = provinces.get(provinceWheel.getCurrentItem())
				.getCityList().get(cityWheel.getCurrentItem()).getDistrictList()
				.get(districtWheel.getCurrentItem()).getName();
		selectedZipcode = provinces.get(provinceWheel.getCurrentItem())
				.getCityList().get(cityWheel.getCurrentItem()).getDistrictList()
				.get(districtWheel.getCurrentItem()).getCode();
		addressText.setText(selectedProvince + selectedCity + selectedDistrict);
	}

	/**
	 * Updates the district wheel
	 */
	private void updateDistrictWheel() {
		// selectedCity is looked up under selectedProvince, so updateCityWheel must have set the
		// province first.
		int pCurrent = cityWheel.getCurrentItem();
		selectedCity = cityNamesByProvince.get(selectedProvince)[pCurrent];
		String[] areas = districtNamesByCity.get(selectedCity);

		// A city with no district entry gets a single blank item so the wheel still has one row.
		if (areas == null) {
			areas = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Resetting to 0 keeps the district index valid for the new, possibly shorter, list.
		districtWheel.setCurrentItem(0);
	}

	/**
	 * Updates the city wheel
	 */
	private void updateCityWheel() {
		int pCurrent = provinceWheel.getCurrentItem();
		selectedProvince = provinceNames[pCurrent];
		String[] cities = cityNamesByProvince.get(selectedProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		cityWheel.setCurrentItem(0);
		// Rebuilding the districts here keeps all three levels consistent after a province change.
		updateDistrictWheel();
	}

}
