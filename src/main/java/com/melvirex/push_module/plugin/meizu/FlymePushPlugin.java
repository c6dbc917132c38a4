/*
 * Gets the device's push id from the push SDK and answers the page with the system token, that id
 * and the brand, or with an error text. The two SDK calls block, so they run on a new thread and
 * the answer comes back from that thread.
 */
package com.melvirex.push_module.plugin.meizu;

import android.content.Context;
import android.util.Log;

import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;
import com.meizu.cloud.pushsdk.PushManager;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 魅族推送
 */
public class FlymePushPlugin {
    /**
     * Log tag shared with the other push plug-ins.
     */
    private static final String TAG = "com.norlelor";

    /**
     * Credentials handed to PushManager.register on each getToken.
     */
    private static final String APP_ID = "YOUR_MEIZU_APP_ID";
    private static final String APP_KEY = "YOUR_MEIZU_APP_KEY";

    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        // register and getPushId block, so they run on a thread of their own.
        new Thread() {
            @Override
            public void run() {
                try {
                    PushManager.register(context, APP_ID, APP_KEY);
                    String token = PushManager.getPushId(context);
                    // Kept alive, so the page's callback can still take later answers after this
                    // one.
                    Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken, token, brand), callback);
                } catch (RuntimeException e) {
                    // A RuntimeException from register or getPushId becomes an ERROR answer whose
                    // data is the exception's message after a fixed prefix.
                    Log.e(TAG, "get pushId failed, " + e);
                    Result.returnKeepResult(Result.ERROR, "魅族推送服务异常：" + e.getMessage(), callback);
                }
            }
        }.start();
    }
}
