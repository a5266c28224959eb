/*
 * On code 0, logs the raw reply at error level with no prefix. The try block guards only the
 * logging call.
 */
package com.selrivio.config;

import android.util.Log;

import com.selrivio.callback.ResponseHandler;

class CfgLogParser extends ResponseHandler {
    final CfgLogHandler owner;

    CfgLogParser(CfgLogHandler parent) {
        this.owner = parent;
    }

    @Override
    public void deal(String result) {
        try {
            Log.e("cfgService提示", result);

        } catch (Exception reason) {
            reason.printStackTrace();

            Log.e("CfgService", reason.toString());
        }
    }
}
