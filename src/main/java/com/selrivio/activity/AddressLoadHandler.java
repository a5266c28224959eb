/*
 * Turns the default-address JSON into an Address on the activity and resolves its region codes to
 * names using the activity's province list. It then prepends those names to the detailed address
 * and asks the activity to show it. Any exception, including a JSON or Gson parse failure, is only
 * printed, and showAddress is then skipped.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class AddressLoadHandler extends ResponseHandler{

	final AddressLoadCallback callback;
	
	
	AddressLoadHandler(final AddressLoadCallback callback) {
		super();
		this.callback = callback;
	}


	@Override
	public void deal(String result) {
		try {
			Gson gson = new Gson();
			Type type = new AddressTypeToken(this).getType();
			// The default_address member is read as a string, then parsed by Gson into the Address
			// type supplied by AddressTypeToken.
			callback.get.address = gson.fromJson((new JSONObject(result)).getString("default_address"), type);
			
			// The names are reset before matching, so a reload never keeps the names of an earlier
			// address.
			callback.get.selectedProvince="";
			callback.get.selectedCity="";
			callback.get.selectedDistrict="";
			// city_codes is read by position. Entry 0 is matched to a province code, entry 1 to a
			// city in that province, and entry 2 to a district in that city.
			if(callback.get.address.city_codes.size()!=0){
				// Matching stops at the first hit on each level. A level with no match leaves its
				// name empty.
				for (int i = 0; i < callback.get.provinces.size(); i++) {
					if (callback.get.address.city_codes.get(0).equals(callback.get.provinces.get(i).getCode())) {
						callback.get.selectedProvince = callback.get.provinces.get(i).getName();
						List<CityModel> citys = callback.get.provinces.get(i).getCityList();
						for (int j = 0; j < citys.size(); j++) {
							if (callback.get.address.city_codes.get(1).equals(citys.get(j).getCode())) {
								callback.get.selectedCity = callback.get.provinces.get(i).getCityList().get(j).getName();
								List<DistrictModel> districts = citys.get(j).getDistrictList();
								for (int k = 0; k < districts.size(); k++) {
									if (callback.get.address.city_codes.get(2).equals(districts.get(k).getCode())) {
										callback.get.selectedDistrict = callback.get.provinces.get(i).getCityList().get(j).getDistrictList().get(k).getName();
										break;
									}
								}
								break;
							}
						}
						break;
					}
				}
			}else{
				callback.get.selectedProvince="";
				callback.get.selectedCity="";
				callback.get.selectedDistrict="";
			}
			
			// Example: province "A", city "B", district "C" and detail "D" give "ABCD". An
			// unmatched level adds nothing because its name stays empty.
			callback.get.address.detailed_address = callback.get.selectedProvince
													+callback.get.selectedCity
													+callback.get.selectedDistrict
													+callback.get.address.detailed_address;
			callback.get.showAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
