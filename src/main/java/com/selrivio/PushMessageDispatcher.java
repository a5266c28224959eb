/*
 * Processes one custom push message on the main thread. It records the click, parses the message's
 * custom JSON into MyMsg and, if the JSON has ticker, title and text, shows a notification chosen
 * by subtype. Separately, it uses red_dot_type to set a stored flag under FieldUser and to show
 * badges on the static MainActivity and MoreActivity instances when they exist. Any exception goes
 * to the outer catch, which stops the remaining steps.
 */
package com.selrivio;

import android.util.Log;

import com.google.gson.Gson;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.selrivio.model.MyMsg;

import org.json.JSONObject;

class PushMessageDispatcher implements Runnable {
    final PushMessageHandler parent;
    private final UMessage message;

    PushMessageDispatcher(PushMessageHandler pushmessagehandler,
            UMessage umessage) {
        super();
        parent = pushmessagehandler;
        message = umessage;
    }

    public void run() {
        try {
            UTrack.getInstance(parent.application.getApplicationContext())
                    .trackMsgClick(message);
            Gson gson = new Gson();
            java.lang.reflect.Type type = (new PushMessageTypeToken(this))
                    .getType();
            // Gson fills MyMsg from the same custom string that is parsed into JSON below.
            MyMsg mymsg = (MyMsg) gson.fromJson(message.custom, type);
            // The empty default means an unparsable custom string gives an object without the
            // three keys, so the notification step logs and is skipped.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject = new JSONObject(message.custom);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // All three keys must be present before any notification is shown.
            if (jsonobject.has("ticker") && jsonobject.has("title")
                    && jsonobject.has("text")) {
                // Subtypes 41, 101, 50 and 61 each show their own kind of notification, and 1020
                // starts a version check. Any other value, such as 7, is only logged.
                switch (mymsg.subtype) {
                case 41:
                    parent.application.showTopicNotification(mymsg);
                    break;

                case 101:
                    parent.application.showNoticeNotification(mymsg);
                    break;

                case 50:
                    parent.application.showMessageNotification(mymsg);
                    break;

                case 1020:
                    parent.application.checkNewestVersion(mymsg);
                    break;

                case 61:
                    parent.application.showLetterNotification(mymsg);
                    break;

                default:
                    Log.e("id", (new StringBuilder(
                            String.valueOf(mymsg.subtype))).append(", ")
                            .toString());
                    break;
                }
            } else {
                Log.e("info", "ticker || title || text ");
            }
            // The red-dot handling runs whether or not the notification step ran. A null
            // red_dot_type throws here and ends the method through the outer catch.
            if (mymsg.red_dot_type.equals("im")) {
                parent.application.putString("FieldUser", "keyPointLetter",
                        "true");
                // If the letters conversation screen exists and is running, its messages are
                // refreshed in place, and no notification or badge is shown.
                if (LuApplication.lettersConversations != null
                        && LuApplication.lettersConversations.isActivityRun)
                    LuApplication.lettersConversations.refreshMessages();
                else {
                    parent.application.showImNotification(mymsg);
                    if (LuApplication.mainActivity != null)
                        LuApplication.mainActivity.setTabBadgeVisible(true);
                    if (LuApplication.moreActivity != null)
                        LuApplication.moreActivity.setRedDotVisible(R.id.iv_my_letter_red_msg, true);
                }
            }
            // Each red-dot type sets a different FieldUser key. The four comparisons are against
            // different literals, so at most one branch runs.
            if (mymsg.red_dot_type.equals("notify")) {
                parent.application.putString("FieldUser", "keyPointNotice",
                        "true");
                if (LuApplication.mainActivity != null)
                    LuApplication.mainActivity.setTabBadgeVisible(true);
                if (LuApplication.moreActivity != null)
                    LuApplication.moreActivity.setRedDotVisible(R.id.iv_my_letter_red_msg, true);
            }
            if (mymsg.red_dot_type.equals("message")) {
                parent.application.putString("FieldUser", "keyPointMsg",
                        "true");
                if (LuApplication.mainActivity != null)
                    LuApplication.mainActivity.setTabBadgeVisible(true);
                if (LuApplication.moreActivity != null)
                    LuApplication.moreActivity.setRedDotVisible(R.id.iv_my_letter_red_msg, true);
            }
            if (mymsg.red_dot_type.equals("favored_topic")) {
                parent.application.putString("FieldUser", "keyPointFavorite",
                        "true");
                if (LuApplication.mainActivity != null)
                    LuApplication.mainActivity.setTabBadgeVisible(true);
                if (LuApplication.moreActivity != null)
                    LuApplication.moreActivity.setRedDotVisible(R.id.img_red_point_favorite, true);
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
        }
    }
}
