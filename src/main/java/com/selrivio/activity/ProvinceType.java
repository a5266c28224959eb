/*
 * Gson type token for a ProvinceModel, used by AddressPickerActivity to decode each province
 * entry.
 */
package com.selrivio.activity;

import com.google.gson.reflect.TypeToken;
import com.selrivio.model.address.ProvinceModel;

class ProvinceType extends TypeToken<ProvinceModel>{
    final AddressPickerActivity owner;

	ProvinceType(AddressPickerActivity addressPickerActivity) {
		owner = addressPickerActivity;
	}
}
