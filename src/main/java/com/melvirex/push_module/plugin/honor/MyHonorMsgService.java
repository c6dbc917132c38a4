/*
 * Honor SDK message service that forwards a new push token to the callback stored by
 * HonorPushPlugin. It builds the reply from the stored system token and brand.
 */
package com.melvirex.push_module.plugin.honor;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class MyHonorMsgService extends HonorMessageService {
    @Override
    public void onNewToken(String pushToken) {
        super.onNewToken(pushToken);
        // This is null when getToken has not run in this process, and then the token is not
        // reported.
        UniJSCallback callback = HonorPushCallbackManager.getCallback();
        if (callback != null) {
            if (pushToken == null || pushToken.isEmpty()) {
                Result.returnKeepResult(Result.ERROR, "荣耀推送获取regId失败", callback);
            } else {
                Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(HonorPushCallbackManager.getSystemToken(),pushToken,HonorPushCallbackManager.getBrand()), callback);
            }
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        // Data messages go only to the base class and are not sent to JavaScript.
        super.onMessageReceived(msg);
    }
}
