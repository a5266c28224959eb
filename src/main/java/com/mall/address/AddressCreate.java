/*
 * Lets the user enter or edit a delivery address: name, mobile, street details, and a province,
 * city and district picked on three linked wheels. It then posts the address to the mall create or
 * edit endpoint. onCreate binds the wheels, attaches listeners and fills the wheels from
 * loadAddressData's lists before it reads the intent, so that an address being edited can be
 * mapped back to wheel positions. Turning a wheel refreshes the wheels below it and stores the
 * chosen district's name and code in selectedDistrict and selectedZipcode; submitAddress sends
 * that code as city_code. The isCreate extra picks the endpoint and decides whether an id is sent.
 */
package com.mall.address;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.StringUtils;
import com.common.http.HttpClient;
import com.common.http.RequestParams;
import com.welbelio.lu.LuApplication;
import com.welbelio.lu.activity.BaseActivity;
import com.welbelio.lu.config.ApiConfig;
import com.welbelio.lu.model.address.CityModel;
import com.welbelio.lu.model.address.DistrictModel;
import com.welbelio.lu.view.kankan.wheel.widget.OnWheelChangedListener;
import com.welbelio.lu.view.kankan.wheel.widget.WheelView;
import com.welbelio.lu.view.kankan.wheel.widget.adapters.ArrayWheelAdapter;
import com.mall.model.Address;
import com.selrivio.R;

import java.util.List;

public class AddressCreate extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {
    /**
     * Set from the isCreate extra: true posts to address_create, and false posts to address_edit
     * with the edited address's id.
     */
    boolean isCreate;
    /**
     * Address passed in the addressEdit extra. It stays null when creating, and submitAddress
     * reads its id only in edit mode.
     */
    private Address editingAddress;
    private WheelView provinceWheel, cityWheel, districtWheel;
    /**
     * Wheel positions found for the edited address's codes. Each one stays 0 when its code has no
     * match, so that wheel shows its first entry.
     */
    private int provinceIndex, cityIndex, districtIndex;
    private TextView addressView;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The theme has to be chosen before setContentView inflates the layout, because views
        // inflated earlier would not pick up the styled theme.
        boolean nightMode = ((LuApplication) getApplication()).getPreferenceBoolean("FieldUser", "night_mode", false);
        if (nightMode) {
            setTheme(R.style.main_activity_night_mode);
        } else {
            setTheme(R.style.main_activity_white_mode);
        }
        setContentView(R.layout.activity_create_address);

        // The wheels are bound, listened to and filled before initFromIntent runs, because
        // initFromIntent sets their current items from the edited address.
        bindViews();
        setListeners();
        setupWheels();
        initFromIntent();
    }

    private void initFromIntent() {
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        // Only the create flow replaces the title text; editing keeps the layout's own title.
        if (isCreate) ((TextView) findViewById(R.id.text_title)).setText(R.string.mall_address_create_title2);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        addressView = (TextView) findViewById(R.id.tv_address);
        addressView.setOnClickListener(this);
        // Any exception while restoring the edited address is printed, and the form stays as far
        // as it was filled.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                Object data = bundle.getSerializable("addressEdit");
                if (data != null) {
                    editingAddress = (Address) data;
                    ((EditText) findViewById(R.id.edit_name)).setText(editingAddress.consignee);
                    ((EditText) findViewById(R.id.edit_mobile)).setText(editingAddress.mobile);
                    ((EditText) findViewById(R.id.edit_addr)).setText(editingAddress.detailed_address);
                    // city_codes is read as province, city and district codes in that order, and
                    // each code is matched by getCode against the loaded lists. For example, codes
                    // found at province 3, city 1 and district 5 give the indices 3, 1 and 5.
                    if (editingAddress.city_codes.size() != 0) {//获取省市区信息
                        //为省找到对应的下标
                        for (int i = 0; i < provinces.size(); i++) {
                            if (editingAddress.city_codes.get(0).equals(provinces.get(i).getCode())) {
                                provinceIndex = i;
                                //为市找到对应的下标
                                List<CityModel> cityModels = provinces.get(i).getCityList();
                                for (int j = 0; j < cityModels.size(); j++) {
                                    if (editingAddress.city_codes.get(1).equals(cityModels.get(j).getCode())) {
                                        cityIndex = j;
                                        //为区找到对应的下标
                                        List<DistrictModel> districtModels = cityModels.get(j).getDistrictList();
                                        for (int k = 0; k < districtModels.size(); k++) {
                                            if (editingAddress.city_codes.get(2).equals(districtModels.get(k).getCode())) {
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
                        addressView.setText(selectedProvince + selectedCity + selectedDistrict);
                        Log.d("test", String.valueOf(provinceIndex) + String.valueOf(cityIndex) + String.valueOf(districtIndex));
                        // The wheels are applied from the top down, so each lower wheel is
                        // positioned after the wheel whose list it depends on.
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
     * Checks the rules in a fixed order and shows a toast only for the first one that fails; it
     * returns true only when all of them pass. The rules are: name and address are non-empty, the
     * name is 2 to 20 by StringUtils.textLength, the address is at least 2, the mobile has exactly
     * 11 characters, the address is at most 500, and a region text is present. A 1-character name
     * shows msg_3 and returns false without checking the mobile.
     */
    private boolean validateInput(String name, String mobile, String address) {
        if (name == null || name.length() == 0) showToast(R.string.mall_address_msg_1);
        else if (address == null || address.length() == 0) showToast(R.string.mall_address_msg_2);
        else {
            int length = StringUtils.textLength(name);
            if (length < 2) showToast(R.string.mall_address_msg_3);
            else if (length > 20) showToast(R.string.mall_address_msg_4);
            else {
                length = StringUtils.textLength(address);
                if (length < 2) showToast(R.string.mall_address_msg_5);
                else {
                    if (mobile.length() != 11) showToast(R.string.mall_address_msg_mobile);
                    else if (length > 500) showToast(R.string.mall_address_msg_6);
                    else if (addressView.getText().toString().trim() == null || addressView.getText().toString().trim().equals(""))
                        showToast("请选择省市区");
                    else return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads and trims the three text fields, then validates them. If validation fails, it removes
     * the progress dialog and sends nothing; otherwise it posts the form, and
     * AddressSubmitCallback handles the reply.
     */
    public void submitAddress() {
        String url = ApiConfig.baseUrl + "/mall/address_create";
        if (!isCreate) {
            url = ApiConfig.baseUrl + "/mall/address_edit";
        }
        Log.d("test", url);
        EditText nameText = (EditText) findViewById(R.id.edit_name);
        EditText mobileText = (EditText) findViewById(R.id.edit_mobile);
        EditText addressText = (EditText) findViewById(R.id.edit_addr);
        String name = nameText.getText().toString().trim();
        String mobile = mobileText.getText().toString().trim();
        String address = addressText.getText().toString().trim();
        if (!validateInput(name, mobile, address)) {
            removeProgressDialog();
        } else {
            RequestParams params = new RequestParams();
            params.put("consignee", name);
            params.put("mobile", mobile);
            params.put("city_code", selectedZipcode);//拿区县级代码
            Log.d("test",selectedZipcode);
            params.put("detailed_address", address);
            // is_default is taken from the launching intent. AddressManager's edit launch does not
            // put it, so editing sends the default false.
            params.put("is_default", String.valueOf(getIntent().getExtras().getBoolean("is_default", false)));
            // Only an edit sends the id, which tells the server which record to change.
            if (!isCreate) params.put("id", editingAddress.id);
            HttpClient.getInstance(this).post(url, params, new AddressSubmitCallback(this));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_edit:
                submitAddress();
                break;
            // Tapping the region field shows the wheel panel, refreshes the text from the current
            // selection and hides the soft keyboard so it does not cover the wheels.
            case R.id.tv_address:
                findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
                addressView.setText(selectedProvince + selectedCity + selectedDistrict);
                LuApplication.hideInputMethod(this);
                break;
        }
    }


    //选择省市区
    private void bindViews() {
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
    }

    private void setListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    /**
     * loadAddressData has to run first so that provinceNames and the name maps exist. updateCities
     * then fills the city wheel and, through its own call, the district wheel; the final
     * updateDistricts repeats that last step.
     */
    private void setupWheels() {
        loadAddressData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));//添加省类
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
        selectedDistrict = provinces.get(provinceWheel.getCurrentItem()).getCityList().get(cityWheel.getCurrentItem()).getDistrictList().get(districtWheel.getCurrentItem()).getName();//选中的县
        selectedZipcode = provinces.get(provinceWheel.getCurrentItem()).getCityList().get(cityWheel.getCurrentItem()).getDistrictList().get(districtWheel.getCurrentItem()).getCode();//获取区的代码
        addressView.setText(selectedProvince + selectedCity + selectedDistrict);
    }

    /**
     * Looks up the current city's name under the selected province in cityNames, then that city's
     * districts in districtNames. A city with no entry gets a single blank item so the wheel is
     * not empty, and the wheel is reset to the first district.
     */
    private void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        selectedCity = cityNames.get(selectedProvince)[pCurrent];
        String districts[] = districtNames.get(selectedCity);
        if (districts == null) {
            districts = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districts));//添加县
        districtWheel.setCurrentItem(0);
    }

    /**
     * Takes the province name at the wheel's position and loads its cities, using one blank item
     * if it has none. It resets the city wheel to 0 and then cascades to updateDistricts so the
     * districts match the new first city.
     */
    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String cities[] = cityNames.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cities));//添加市
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }
}
