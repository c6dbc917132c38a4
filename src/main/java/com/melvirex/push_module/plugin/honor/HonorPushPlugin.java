/*
 * Asks the Honor push SDK for a token and answers the JavaScript callback with the result. The
 * request is stored in HonorPushCallbackManager before the SDK is touched, so a token that comes
 * through MyHonorMsgService.onNewToken can also be answered.
 */
package com.melvirex.push_module.plugin.honor;

import android.content.Context;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class HonorPushPlugin {

    private static final String TAG = "com.norlelor";

    /**
     * If checkSupportHonorPush returns false, the caller gets an error reply.
     */
    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        // This is set first so the values are already in place whenever the SDK invokes
        // MyHonorMsgService.onNewToken.
        HonorPushCallbackManager.setAll(systemToken, brand, callback);
        if(HonorPushClient.getInstance().checkSupportHonorPush(context)) {
            HonorPushClient.getInstance().init(context, true);
            HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    Log.d(TAG, "Honor推送服务注册成功：" + token);
                    // This reply uses the values captured by this call rather than the manager's,
                    // so a later getToken cannot change its systemToken or brand.
                    Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken,token,brand), callback);
                }
                @Override
                public void onFailure(int errorCode, String errorString) {
                    Log.d(TAG, "Honor推送服务异常：" + errorCode + "-" + errorString);
                    Result.returnKeepResult(Result.ERROR, "Honor推送服务异常：" + errorCode + "-" + errorString, callback);
                }
            });
        } else {
            Result.returnKeepResult(Result.ERROR, "Honor推送服务异常：设备不支持Honor推送", callback);
        }
    }
}
