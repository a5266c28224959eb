package com.zaltetro.lib.xmpp;

import android.content.Context;

import com.zaltetro.lib.ui.entity.UserInfo;
import com.zaltetro.lib.util.ChatUtils;

/**
 * What this process knows of the chat session: the user's tags as the server last reported them
 * (UserInfoListener sets them) and the id of this session.
 */
public class SessionManager {
	private static SessionManager instance = null;

	private final UserInfo userInfo = new UserInfo();
	private String sessionId;

	private SessionManager(Context context) {
	}

	public static SessionManager getInstance(Context context) {
		if (instance == null)
			instance = new SessionManager(context);
		return instance;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * Made on first use from the current time, then kept for the life of the process.
	 */
	public String getSessionId() {
		if (sessionId == null) {
			sessionId = ChatUtils.getTimestampForId();
		}
		return sessionId;
	}

	public void setNickName(String nickName) { userInfo.setNickName(nickName); }
	public void setSex(String sex) { userInfo.setSex(sex); }
	public void setLanguage(String language) { userInfo.setLanguage(language); }
	public void setCountry(String country) { userInfo.setCountry(country); }
	public void setProvince(String province) { userInfo.setProvince(province); }
	public void setCity(String city) { userInfo.setCity(city); }
	public void setOther(String other) { userInfo.setOther(other); }
}
