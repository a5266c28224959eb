/*
 * Copies the seven profile fields of each received UserInfo packet into the SessionManager
 * singleton, looking it up through the stored context for every field. The cast throws
 * ClassCastException for any other packet type, which UserInfoFilter rejects.
 */
package com.zaltetro.lib.xmpp.iq;

import android.content.Context;

import com.zaltetro.lib.ui.entity.UserInfo;
import com.zaltetro.lib.xmpp.SessionManager;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class UserInfoListener implements PacketListener {
	private Context mContext;

	public UserInfoListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void processPacket(Packet packet) {
		UserInfo userInfo = (UserInfo)packet;
		
		// 在SessionManager中设置基本用户信息
		SessionManager.getInstance(mContext).setNickName(userInfo.getNickName());
		// Values are passed on as parsed, so an attribute missing from the item element arrives
		// here as null.
		SessionManager.getInstance(mContext).setSex(userInfo.getSex());
		SessionManager.getInstance(mContext).setLanguage(userInfo.getLanguage());
		SessionManager.getInstance(mContext).setCountry(userInfo.getCountry());
		SessionManager.getInstance(mContext).setProvince(userInfo.getProvince());
		SessionManager.getInstance(mContext).setCity(userInfo.getCity());
		SessionManager.getInstance(mContext).setOther(userInfo.getOther());
		
	}

}
