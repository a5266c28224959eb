/*
 * Reads the package.version string from a version-check response. If LuApplication.isNewerVersion
 * reports that version as newer, it shows an update notification for the push message that started
 * the check. A malformed body is printed and gives no notification.
 */
package com.selrivio;

import com.google.gson.Gson;
import com.selrivio.model.MyMsg;
import com.selrivio.callback.ResponseHandler;

import org.json.JSONObject;

class VersionCheckResultHandler extends ResponseHandler {
    final VersionCheckHandler parent;
    private final MyMsg msg;

    VersionCheckResultHandler(VersionCheckHandler versioncheckhandler,
            MyMsg mymsg) {
        super();
        parent = versioncheckhandler;
        msg = mymsg;
    }

    public void deal(String s) {
        try {
            new Gson();
            // A body without a "package" object or a "version" key throws and goes to the catch.
            String s1 = (new JSONObject(s)).getJSONObject("package")
                    .getString("version");
            // If the version is not newer, the method returns quietly and no notification is
            // shown.
            if (LuApplication.isNewerVersion(parent.application, s1))
                parent.application.showUpdateNotification(msg);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
