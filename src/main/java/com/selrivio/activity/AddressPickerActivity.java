/*
 * Loads a province, city and district hierarchy from the cities.json asset and flattens it into
 * lookup tables for a subclass's pickers. loadCityData reads the whole asset through readStream,
 * has Gson turn each element of the top-level JSON array into a ProvinceModel, and appends it to
 * provinces. It then presets the selected province, city, district and zipcode to the first entry
 * at each level. Finally it fills provinceNames and three maps keyed by name: province to city
 * names, city to district names, and district to zipcode. Until loadCityData runs, the selections
 * are empty strings and provinceNames is null.
 */
package com.selrivio.activity;

import android.content.res.AssetManager;

import com.google.gson.Gson;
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

/**
 * 地址选择功能的activity基类，定义了一些地址选择的名称和常量
 * 
 */
public class AddressPickerActivity extends YlActivity
{
    /**
     * Kept in the asset's order, so index i matches provinces.get(i).
     */
    protected String[] provinceNames;

    protected Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    /**
     * Keyed by name alone, so a city or district name that appears in two places keeps only the
     * entry loaded last.
     */
    protected Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();
    protected Map<String, String> zipcodeByDistrict = new HashMap<String, String>();

    /**
     * Stays empty when the asset yields no provinces, and the city and district stay empty when
     * the first province has no cities.
     */
    protected String selectedProvince = "";
    protected String selectedCity = "";
    protected String selectedDistrict = "";
    protected String selectedZipcode = "";

    /**
     * 创建省市区列表, 加载省市区
     */
    protected List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
     * streams, so the caller's stream is closed on return. An empty stream gives an empty array.
     */
    public static byte[] readStream(InputStream inStream) throws Exception
    {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1)
        {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    protected void loadCityData()
    {
        AssetManager am = getAssets();
        InputStream isCity;
        String sCity = "";
        try
        {
            isCity = am.open("cities.json");
            byte[] data = readStream(isCity);
            // Decodes with the platform default charset.
            sCity = new String(data);
            isCity.close();
            Gson gson = new Gson();
            // JSON字符串转实体
            Type type = new ProvinceType(this).getType();
            // 获取子结点数组
            JSONArray jsonArray = new JSONArray(sCity);
            // 循环将json字符串转化为实体信息
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // getString turns each array element back into JSON text for Gson. provinces is
                // appended to and never cleared, so a second call adds every province again.
                ProvinceModel model = gson.fromJson(jsonArray.getString(i), type);
                provinces.add(model);
            }

            if (provinces != null && !provinces.isEmpty())
            {
                selectedProvince = provinces.get(0).getName();
                List<CityModel> cityList = provinces.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty())
                {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                    selectedZipcode = districtList.get(0).getZipcode();
                }
            }
            provinceNames = new String[provinces.size()];
            // 遍历所有省的数据
            for (int i = 0; i < provinces.size(); i++)
            {
                provinceNames[i] = provinces.get(i).getName();
                List<CityModel> cityList = provinces.get(i).getCityList();
                String[] cityNames = new String[cityList.size()]; // 该省的城市名列表
                // 遍历省下面的所有市的数据
                for (int j = 0; j < cityList.size(); j++)
                {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();

                    String[] districtNames = new String[districtList.size()];
                    DistrictModel[] districtByCity = new DistrictModel[districtList.size()];

                    // 遍历市下面所有区/县的数据
                    for (int k = 0; k < districtList.size(); k++)
                    {
                        // 区/县对应的邮编，保存到zipcodeByDistrict
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // A later district with the same name replaces the zipcode stored earlier.
                        this.zipcodeByDistrict.put(districtList.get(k).getName(), districtList.get(k).getZipcode());

                        districtByCity[k] = districtModel;
                        districtNames[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到districtNamesByCity
                    districtNamesByCity.put(cityNames[j], districtNames);
                }
                // 省-市的数据，保存到cityNamesByProvince
                cityNamesByProvince.put(provinces.get(i).getName(), cityNames);
            }
        }
        catch (Throwable e)
        {
            // Any Throwable, such as a missing asset, bad JSON or a null list, is only logged, and
            // the tables keep whatever was filled before the failing entry.
            e.printStackTrace();
        }
    }
}
