/*
 * Gives address-picking screens a province, city and district table loaded from the cities.json
 * asset. A subclass calls loadAddressData, which parses the file with org.json and Gson into
 * provinces, fills name-keyed lookup maps, and presets the selection to the first province, city
 * and district.
 */
package com.welbelio.lu.activity;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.model.address.ProvinceModel;
import com.selrivio.view.YlActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BaseActivity extends YlActivity{
	
	
	/**
	 * 地址管理
	 */
	protected String[] provinceNames;

	protected Map<String, String[]> cityNames = new HashMap<String, String[]>();
	
	protected Map<String, String[]> districtNames = new HashMap<String, String[]>();

	protected Map<String, String> zipcodes = new HashMap<String, String>();
	
	public String selectedProvince = "";
	public String selectedCity = "";
	public String selectedDistrict = "";
	
	protected String selectedZipcode = "";
	
	public List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, closes both streams, and
	 * returns all bytes; an empty stream gives an empty array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		byte[] data = outStream.toByteArray();
		return data;
	}
	
	/**
	 * Each call appends to provinces, so calling it twice repeats every province in the list while
	 * the maps are just overwritten.
	 */
	protected void loadAddressData() {
		AssetManager assetManager = getAssets();
		try {
			InputStream in = assetManager.open("cities.json");
			byte[] buf = readStream(in);
    		// Decoded with the platform default charset.
    		String json = new String(buf);
    		in.close();
    		
    		Gson gson = new Gson();
    		// The type is a single ProvinceModel; each array element is taken back as JSON text
    		// and parsed on its own.
    		Type listType = new TypeToken<ProvinceModel>(){}.getType();
    		JSONArray array = new JSONArray(json);
    		for (int i = 0; i < array.length(); i++) {
    			ProvinceModel province = gson.fromJson(array.getString(i), listType);
    			provinces.add(province);
    		}
    		
    		// Defaults come from the first entries, so on an empty file the selections stay empty
    		// strings.
    		if(provinces != null && !provinces.isEmpty()) {
    			selectedProvince = provinces.get(0).getName();
    			List<CityModel> cities = provinces.get(0).getCityList();
    			if(cities != null && !cities.isEmpty()) {
    				selectedCity = cities.get(0).getName();
    				List<DistrictModel> districts = cities.get(0).getDistrictList();
    				selectedDistrict = districts.get(0).getName();
    				selectedZipcode = districts.get(0).getZipcode();
    			}
    		}
    		
    		// Maps are keyed by name: province to its city names, city to its district names,
    		// district to its zipcode. When names repeat, the later entry overwrites the earlier
    		// one in each HashMap.
    		provinceNames = new String[provinces.size()];
    		for (int i = 0; i < provinces.size(); i++) {
    			// 遍历所有省的数据
    			provinceNames[i] = provinces.get(i).getName();
    			List<CityModel> cities = provinces.get(i).getCityList();
    			String[] cityNamesArray = new String[cities.size()];
    			for (int j = 0; j < cities.size(); j++) {
    				// 遍历省下面的所有市的数据
    				cityNamesArray[j] = cities.get(j).getName();
    				List<DistrictModel> districts = cities.get(j).getDistrictList();
    				String[] districtNamesArray = new String[districts.size()];
    				DistrictModel districtArray[] = new DistrictModel[districts.size()];
    				for (int k = 0; k < districts.size(); k++) {
    					// 遍历市下面所有区/县的数据
    					DistrictModel districtModel = new DistrictModel(
    							districts.get(k).getName(), districts.get(k)
    									.getZipcode());
    					// 区/县对于的邮编，保存到zipcodes
    					zipcodes.put(districts.get(k).getName(), districts.get(k)
    							.getZipcode());
    					districtArray[k] = districtModel;
    					districtNamesArray[k] = districtModel.getName();
    				}
    				// 市-区/县的数据，保存到districtNames
    				districtNames.put(cityNamesArray[j], districtNamesArray);
    			}
    			// 省-市的数据，保存到cityNames
    			cityNames.put(provinces.get(i).getName(), cityNamesArray);
    		}
		} catch (Throwable e) {
			// Any error, including a bad file, is printed and leaves in place whatever was loaded
			// before it.
			e.printStackTrace();
		}
	}
}
