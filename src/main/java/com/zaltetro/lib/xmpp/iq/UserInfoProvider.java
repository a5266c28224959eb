/*
 * Builds a UserInfo from its XML by reading seven profile attributes from each item tag, stopping
 * at the closing query-user-tag2 tag. Unlike the robot providers, nothing is read from the element
 * the parser starts on.
 */
package com.zaltetro.lib.xmpp.iq;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.zaltetro.lib.ui.entity.UserInfo;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;

//接收xml消息
public class UserInfoProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		UserInfo userInfo = new UserInfo();
		
		boolean done = false;
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				// Each item overwrites every field, so with several items the last one wins, and a
				// missing attribute overwrites the field with null. With no item, no setter is
				// called.
				if (parser.getName().equals("item")) {
					String nickName = parser.getAttributeValue("", "nickname");
					userInfo.setNickName(nickName);
					
					String sex = parser.getAttributeValue("", "sex");
					userInfo.setSex(sex);
					
					String language = parser.getAttributeValue("", "language");
					userInfo.setLanguage(language);
					
					String city = parser.getAttributeValue("", "city");
					userInfo.setCity(city);
					
					String province = parser.getAttributeValue("", "province");
					userInfo.setProvince(province);
					
					String country = parser.getAttributeValue("", "country");
					userInfo.setCountry(country);
					
					String other = parser.getAttributeValue("", "other");
					userInfo.setOther(other);

				}
			} else if (eventType == XmlPullParser.END_TAG) {
			
				if (parser.getName().equals("query-user-tag2")) {
					done = true;
				}
			}
		}

		return userInfo;
	}
}
