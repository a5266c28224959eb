/*
 * Routes a server reply by its HTTP status and by the integer "code" in its JSON body. Code 0
 * reaches ResponseHandler.deal; other codes show a toast, open the register screen or close the
 * screen, and a failed reply can go to the one-shot StringCallback in pendingCallback instead.
 * handleActivityResponse serves YlActivity hosts, knows more codes and calls doCode;
 * handleContextResponse serves a plain Context. Both methods share the static pendingCallback and
 * clear it after one use. Both catch every exception, so a reply that isn't JSON or lacks "code"
 * only produces a trace or a log line.
 */
package com.selrivio.callback.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.selrivio.DebugState;
import com.selrivio.R;
import com.selrivio.activity.RegisterActivity;
import com.selrivio.callback.ResponseHandler;
import com.selrivio.callback.StringCallback;
import com.selrivio.net.StringUtils;
import com.selrivio.view.YlActivity;

import org.json.JSONObject;

public class ResponseDispatcher {
    // One-shot receiver for the raw response of the next failed request.
    public static StringCallback pendingCallback;
    /**
     * Copied once when the class initializes; as a plain boolean it does not follow later changes
     * to DebugState.monitorEnabled.
     */
    public static boolean debugMode = DebugState.monitorEnabled;

    /**
     * The order of checks matters: first a non-200 status, then a pending callback for any nonzero
     * code, then the switch, then doCode. For example, status 200 with code 8001 and no callback
     * shows the message, calls deal, then calls doCode(8001, message).
     */
    public static void handleActivityResponse(int statusCode, String response, YlActivity host, ResponseHandler handler) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            String message = "";
            try {
                // A missing or malformed message leaves it empty and processing continues;
                // handleContextResponse stops instead.
                message = StringUtils.formatMessage(json.getString("message"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            if (statusCode != 200) {
                host.showToast(message);
                return;
            } else if (code != 0 && pendingCallback != null) {
                pendingCallback.onResult(response);
                pendingCallback = null;
                return;
            } else {
                int i2;
                switch (code) {
                    case 0:
                        handler.deal(response);
                        break;
                    case 4:
                        Intent intent = new Intent(host, RegisterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("optionShowIndex", Integer.valueOf(1));
                        bundle.putSerializable("action", "finish");
                        intent.putExtras(bundle);
                        host.startActivity(intent);
                        break;
                    // Codes 8000 to 8003 show a toast and also pass the reply to deal, so deal has
                    // to accept these nonzero codes.
                    case 8000:
                        host.showToast(message);
                        handler.deal(response);
                        break;
                    case 8001:
                        host.showToast(message);
                        handler.deal(response);
                        break;
                    case 8002:
                        host.showToast(message);
                        handler.deal(response);
                        break;
                    case 8003:
                        host.showToast(message);
                        handler.deal(response);
                        break;
                    case 5000:
                        Log.i("topic", "帖子不存在");
                        // falls through to the 5001 handling
                    case 5001:
                        Log.i("topic", "帖子不可见");
                        host.showToast(host.getResources().getString(R.string.text_topic_not_exsit_info));
                        host.finish();
                        break;
                    case 12000:
                        i2 = R.string.mall_coupon_text_6;
                        host.showToast(i2);
                        break;
                    default:
                        host.showToast(message);
                        Log.e("Message", code + ", " + message);
                        break;
                }
                // Runs after every switch branch, including after deal for code 0.
                handler.doCode(code, message);
                return;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * This method never calls doCode and does not guard the message separately, so a missing
     * message ends the whole call in the catch.
     */
    public static void handleContextResponse(int statusCode, String response, Context activity, ResponseHandler handler) {
        try {
            JSONObject json = new JSONObject(response);
            String message = StringUtils.formatMessage(json.getString("message"));
            int code = json.getInt("code");
            if (statusCode != 200) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                Log.e("statusCode", statusCode + ", ");
            } else {
                switch (code) {
                    case 0:
                        handler.deal(response);
                        break;
                    case 4:
                        Intent intent = new Intent(activity, RegisterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("optionShowIndex", Integer.valueOf(1));
                        intent.putExtras(bundle);
                        // On the next line, case 4 casts the Context to Activity. A Context that
                        // is not an Activity throws there after the register screen has already
                        // started, and the catch logs the error.
                        activity.startActivity(intent);
                        ((Activity) activity).finish();
                        break;
                    default:
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        Log.e("Message", code + ", " + message);
                        break;
                }
                // Runs after the switch's toast, so a failed reply both shows its message and
                // reaches the callback; with no callback set, it is only logged. For example, code
                // 7 with a callback set shows a toast, logs, calls onResult, then clears the
                // field.
                if (code != 0) {
                    if (pendingCallback == null) {
                        Log.e("CheckResult deal", "错误处理对象为空！, code = " + response);
                    } else {
                        pendingCallback.onResult(response);
                        pendingCallback = null;
                    }
                }
            }
        } catch (Exception e) {
            // Logs the full reply along with the exception; this also covers exceptions thrown
            // from deal or onResult.
            Log.e("CheckResult", response + "\n" + e.toString());
        }
    }
}
