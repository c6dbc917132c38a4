/*
 * Starts the push client and asks it for the registration id, answering the page from the
 * listener. getToken returns at once. onSuccess answers with the system token, the id and the
 * brand, and onFail answers ERROR with the error code in the text.
 */
package com.melvirex.push_module.plugin.vivo;

import android.content.Context;
import android.util.Log;

import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * vivo推送
 */
public class VivoPushPlugin {
    private static final String TAG = "com.norlelor";

    private static final String APP_ID = "YOUR_VIVO_APP_ID";
    private static final String APP_KEY = "YOUR_VIVO_APP_KEY";

    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        // getInstance takes the context; initialize must come before getRegId so the client holds
        // the app's credentials.
        PushClient pushClient = PushClient.getInstance(context);
        pushClient.initialize(APP_ID, APP_KEY);
        // The listener is the only path to the page, and each of its two methods sends exactly one
        // answer.
        pushClient.getRegId(new IPushQueryActionListener() {
            @Override
            public void onSuccess(String regId) {
                Log.d(TAG, "vivo推送服务注册成功：" + regId);
                Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken, regId, brand), callback);
            }

            @Override
            public void onFail(Integer errorCode) {
                Log.d(TAG, "vivo推送服务异常：" + errorCode);
                // errorCode is an Integer and is concatenated as is, so a null code shows as
                // "null".
                Result.returnKeepResult(Result.ERROR, "vivo推送服务异常：" + errorCode, callback);
            }
        });
    }
}
