/*
 * Carries the user's seven optional tags as an XMPP iq. The setters fill the fields, and
 * getChildElementXML writes each non-null tag as an escaped attribute of one self-closing element
 * in the AppConstants.nsTag namespace.
 */
package com.zaltetro.lib.ui.entity;

import com.zaltetro.lib.util.AppConstants;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The user's tags (nickname, sex, language, place, other). Sent as a query-user-tag iq that sets
 * the non-null tags; the server answers with all tags in a query-user-tag2 iq.
 */
public class UserInfo extends IQ {
	private String nickName;
	private String sex;
	private String language;
	private String country;
	private String province;
	private String city;
	private String other;

	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getLanguage() { return language; }
	public void setLanguage(String language) { this.language = language; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getOther() { return other; }
	public void setOther(String other) { this.other = other; }

	@Override
	public String getChildElementXML() {
		// For example, with only nickName "a&b" and city "x" set, the result is <query-user-tag
		// xmlns="…" nickname="a&amp;b" city="x"/>.
		StringBuilder buf = new StringBuilder("<query-user-tag xmlns=\"").append(AppConstants.nsTag).append('"');
		String[][] tags = {{"nickname", nickName}, {"sex", sex}, {"language", language}, {"country", country},
				{"province", province}, {"city", city}, {"other", other}};
		for (String[] tag : tags) {
			// A null field writes no attribute, so with every field null the element carries only
			// xmlns.
			if (tag[1] != null) {
				buf.append(' ').append(tag[0]).append("=\"").append(StringUtils.escapeForXML(tag[1])).append('"');
			}
		}
		return buf.append("/>").toString();
	}
}
