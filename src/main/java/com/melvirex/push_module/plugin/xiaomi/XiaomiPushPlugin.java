package com.melvirex.push_module.plugin.xiaomi;

import android.content.Context;
import android.util.Log;

import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 小米推送, also used for brands that have no plug-in of their own.
 */
public class XiaomiPushPlugin {
    private static final String TAG = "com.norlelor";

    private static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    private static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        // registerPush talks to the push service and blocks, so it runs on a thread of its own.
        new Thread() {
            @Override
            public void run() {
                MiPushClient.registerPush(context, APP_ID, APP_KEY);
                String regId = MiPushClient.getRegId(context);
                if (regId == null || regId.isEmpty()) {
                    Result.returnKeepResult(Result.ERROR, "小米推送获取regId失败：注册未成功", callback);
                } else {
                    Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken, regId, brand), callback);
                }
            }
        }.start();
    }
}
