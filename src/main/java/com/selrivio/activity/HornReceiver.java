/*
 * Shows the latest horn in the fragment's horn text. It decodes the "horn" object with Gson and
 * writes the sender's nick, or the username when the nick is empty, then a full-width colon and
 * the message. Empty content is ignored, and any parse error is only logged.
 */
package com.selrivio.activity;

import com.google.gson.Gson;
import com.selrivio.model.Horn;
import com.selrivio.callback.ResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class HornReceiver extends ResponseHandler {
	final ToastResponseHandler owner;

	HornReceiver(ToastResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void deal(String content) {
		try {
			if (!content.equals("")) {
				Gson gson = new Gson();
				Type resultType = new HornTypeToken(this).getType();
				JSONObject root = new JSONObject(content);

				String data = root.getString("horn");
				Horn newHorn = gson.fromJson(data, resultType);

				StringBuilder sb = new StringBuilder();
				if (newHorn.user.nick.equals(""))
					sb.append(newHorn.user.username);
				else
					sb.append(newHorn.user.nick);
				sb.append("：").append(newHorn.msg);
				owner.fragment.hornText.setText(sb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
