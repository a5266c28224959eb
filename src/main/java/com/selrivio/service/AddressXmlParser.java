/*
 * Builds a province, city and district tree from SAX events: startElement creates a fresh model
 * for each of the three element names, and endElement attaches the finished one to its parent. The
 * current fields carry the open element between the two callbacks. Call getProvinces after the
 * parser has finished the document.
 */
package com.selrivio.service;

import com.selrivio.model.address.CityModel;
import com.selrivio.model.address.DistrictModel;
import com.selrivio.model.address.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AddressXmlParser extends DefaultHandler {

	// 存储所有的解析对象
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();

	public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	/**
	 * Each matching start tag replaces one of these objects, and a district's end tag joins the
	 * city opened last, so districts must sit inside a city and cities inside a province.
	 */
	ProvinceModel currentProvince = new ProvinceModel();
	CityModel currentCity = new CityModel();
	DistrictModel currentDistrict = new DistrictModel();

	// 接收文档的开始的通知
	public void startDocument() throws SAXException {
	}

	// 接收元素开始的通知，包括名字、属性值列表
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("province")) {
			currentProvince = new ProvinceModel();
			// Attributes are read by position, not by name: the name must be the first attribute,
			// and a district's zipcode the second.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCityList(new ArrayList<CityModel>());
		} else if (qName.equals("city")) {
			currentCity = new CityModel();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistrictList((new ArrayList<DistrictModel>()));
		} else if (qName.equals("district")) {
			currentDistrict = new DistrictModel();
			currentDistrict.setName(attributes.getValue(0));
			currentDistrict.setZipcode(attributes.getValue(1));
		} 
	}

	// 接收字符数据的通知
	public void characters(char ch[], int start, int length)
			throws SAXException {
	}

	// 接收元素末尾的通知
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("district")){
			currentCity.getDistrictList().add(currentDistrict);
		} else if (qName.equals("city")){
			currentProvince.getCityList().add(currentCity);
		}else if (qName.equals("province")){
			provinces.add(currentProvince);
		}
	}
}
