/*
 * HMS token-refresh service that pairs a new token with the stored request and answers the
 * JavaScript callback.
 */
package com.melvirex.push_module.plugin.huawei;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * Receives token refreshes from HMS. The callback, systemToken and brand are taken from
 * HuaweiPushCallbackManager.
 */
public class CustomPushService extends HmsMessageService {
    private final static String TAG = "CustomPushService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i(TAG, "receive token:" + token);
        UniJSCallback callback = HuaweiPushCallbackManager.getCallback();
        // With no stored callback, meaning HuaweiPushPlugin.getToken has not run in this process,
        // the token is only logged.
        if (callback != null) {
            // A null or empty token is reported as ERROR instead of producing an InitTokenDTO with
            // no token.
            if (token == null || token.isEmpty()) {
                Result.returnKeepResult(Result.ERROR, "华为推送获取regId失败", callback);
            } else {
                Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(HuaweiPushCallbackManager.getSystemToken(),token,HuaweiPushCallbackManager.getBrand()), callback);
            }
        }
    }

}
