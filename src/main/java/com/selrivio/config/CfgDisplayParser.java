/*
 * On code 0, logs a fixed confirmation text followed by the whole reply, at error level. Nothing
 * is parsed or stored.
 */
package com.selrivio.config;

import android.util.Log;

import com.selrivio.callback.ResponseHandler;

class CfgDisplayParser extends ResponseHandler {
    final CfgDisplayHandler owner;

    CfgDisplayParser(CfgDisplayHandler parent) {
        this.owner = parent;
    }

    @Override
    public void deal(String result) {
        try {
            Log.e("cfgService提示", "已经更新配置\n" + result);

        } catch (Exception reason) {
            reason.printStackTrace();

            Log.e("CfgService", reason.toString());
        }
    }
}
