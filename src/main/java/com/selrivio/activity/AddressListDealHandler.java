/*
 * Parses an address list reply for AddressManager and prepares each address for display. Gson
 * turns the JSON field addresses into Address objects, which are appended to the activity's
 * staging list selectedAddresses. Each staged address gets a displayAddress built from the
 * province, city and district names its codes match in the activity's region tables, followed by
 * its detailed text. The address whose id equals the activity's addressId is marked selected. Only
 * after all this are the shown addresses cleared on refresh and the loader's callback told to
 * update; any exception stops both list indicators instead.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.model.Address;
import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.net.loader.ListLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** @noinspection UnusedDeclaration*/
class AddressListDealHandler extends ResponseHandler {
    final AddressListCallback parent;
    private final boolean refresh;
    private final ListLoader callback;
    AddressListDealHandler(AddressListCallback ref, boolean refresh, ListLoader callback) {
        this.parent = ref;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public void deal(String response) {

        try {

            Gson gson = new Gson();
            // A TypeToken subclass keeps the generic type ArrayList<Address> at runtime, so Gson
            // builds Address elements rather than generic maps.
            Type tagListType = new AddressListTypeToken(this).getType();

            JSONObject root = new JSONObject(response);
            // getString throws if addresses is missing. Control then goes to the catch below, and
            // the shown list is left untouched.
            String addressList = root.getString("addresses");

            ArrayList<Address> addresses = gson.fromJson(addressList, tagListType);

            // An empty reply sets isDefault to true; a reply with any address sets it to false.
            this.parent.activity.isDefault = addresses.size() == 0;
            this.parent.activity.selectedAddresses.addAll(addresses);

            // The staging list holds only this response's items, because it is recreated in each
            // load.
            for (int i = 0; i < this.parent.activity.selectedAddresses.size(); i++) {

                // city_codes is read by position: index 0 is matched against province codes, 1
                // against that province's cities and 2 against that city's districts. A list with
                // fewer than three codes throws once a deeper level is searched, and that aborts
                // the whole parse.
                if (this.parent.activity.selectedAddresses.get(i).city_codes.size() != 0) {

                    // The names are reset before each search, so a code missing from the tables
                    // leaves that level empty instead of carrying over the previous address's
                    // name.
                    this.parent.activity.selectedProvince = "";
                    this.parent.activity.selectedCity = "";
                    this.parent.activity.selectedDistrict = "";

                    for (int j = 0; j < this.parent.activity.provinces.size(); j++) {

                        if (this.parent.activity.selectedAddresses.get(i).city_codes.get(0)
                                                                                    .equals(this.parent.activity.provinces.get(j).getCode())) {

                            // Once the province matches, its name is fixed, and only this
                            // province's cities are searched next.
                            this.parent.activity.selectedProvince = this.parent.activity.provinces.get(j).getName();
                            List<CityModel> cityList = this.parent.activity.provinces.get(j).getCityList();

                            for (int k = 0; k < cityList.size(); k++) {

                                if (this.parent.activity.selectedAddresses.get(i).city_codes.get(1)
                                                                                            .equals(cityList.get(k).getCode())) {

                                    this.parent.activity.selectedCity = this.parent.activity.provinces.get(j).getCityList().get(k).getName();
                                    List<DistrictModel> districtList = cityList.get(k).getDistrictList();

                                    for (int m = 0; m < districtList.size(); m++) {

                                        if (this.parent.activity.selectedAddresses.get(i).city_codes.get(2)
                                                                                                    .equals(districtList.get(m).getCode())) {

                                            this.parent.activity.selectedDistrict = this.parent.activity.provinces.get(j)
                                                                                                                    .getCityList()
                                                                                                                    .get(k)
                                                                                                                    .getDistrictList()
                                                                                                                    .get(m)
                                                                                                                    .getName();

                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Each break stops its loop at the first match, so when codes repeat
                            // in the tables, the earliest entry wins.
                            break;
                        }
                    }
                } else {
                    // An address with no codes shows only its detailed text.
                    this.parent.activity.selectedProvince = "";
                    this.parent.activity.selectedCity = "";
                    this.parent.activity.selectedDistrict = "";
                }

                // Example: names A, B and C with detail D give ABCD, with no separators. If only
                // the province matched, the result is A followed by D.
                this.parent.activity.selectedAddresses.get(i).displayAddress = this.parent.activity.selectedProvince
                        + this.parent.activity.selectedCity
                        + this.parent.activity.selectedDistrict
                        + this.parent.activity.selectedAddresses.get(i).detailed_address;
            }

            // A null or empty addressId marks no address. If ids repeat, each matching address is
            // marked.
            if (this.parent.activity.addressId != null && this.parent.activity.addressId.length() > 0) {
                Address address;
                for (int i = 0; i < this.parent.activity.selectedAddresses.size(); i++) {

                    address = this.parent.activity.selectedAddresses.get(i);
                    if (address.id.equals(this.parent.activity.addressId)) {
                        // This loop only sets the flag; it never clears one that was set earlier.
                        address.isSelected = true;
                    }

                }
            }

            // Reached only after a full parse. The loader's callback moves the staged items into
            // the visible list.
            // The clear comes after parsing, so a parse failure during refresh keeps the shown list.
            if (this.refresh) {
                this.parent.activity.addresses.clear();
            }
            this.callback.callback.update();

        } catch (Exception e) {
            // On failure, the staged items stay in selectedAddresses and update is never called,
            // so both indicators are stopped here.
            e.printStackTrace();
            this.parent.activity.listView.stopLoadMore();
            this.parent.activity.listView.stopRefresh();
        }
    }
}
