/*
 * Receives the HTTP reply to changing one notification switch on AppSet. It holds the switch, the
 * new checked state and the setting key. Before a successful body is dispatched, it puts a
 * SettingsSwitchErrorListener into ResponseDispatcher.pendingCallback, then lets
 * SettingsSwitchDealHandler store the new value. A progress dialog spans the request, and a
 * network failure shows the throwable's message.
 */
package com.selrivio.activity;

import com.selrivio.callback.result.ResponseDispatcher;
import com.selrivio.net.http.HttpResponseHandler;
import com.selrivio.view.MySwitch;

/** @noinspection UnusedDeclaration*/
class SettingsSwitchCallback extends HttpResponseHandler {
    final AppSet activity;

    private final String key;
    private final MySwitch switchView;
    /**
     * The state the user switched to: the deal handler stores it, and the error listener reverts
     * the switch to its opposite.
     */
    private final boolean checked;

    SettingsSwitchCallback(AppSet view, MySwitch switchView, boolean isChecked, String key) {
        this.activity = view;
        this.switchView = switchView;
        this.checked = isChecked;
        this.key = key;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // pendingCallback is static and shared, so it is set just before this dispatch.
        // SettingsSwitchErrorListener sets it back to null when it runs.
        ResponseDispatcher.pendingCallback = new SettingsSwitchErrorListener(this, this.switchView, this.checked);
        ResponseDispatcher.handleActivityResponse(statusCode,
                                              response,
                                              this.activity,
                                              new SettingsSwitchDealHandler(this,
                                                      this.key,
                                                      this.checked));
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog();
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        this.activity.showToast(arg2.getMessage());
        this.activity.removeProgressDialog();
    }

    @Override
    public void onFinish() {
        this.activity.removeProgressDialog();
    }
}
