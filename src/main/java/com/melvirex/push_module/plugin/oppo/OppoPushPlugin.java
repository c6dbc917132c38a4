/*
 * Registers with the push SDK and answers the page through its callback when registration ends.
 * getToken returns at once, and the reply comes later from onRegister. A success carries the
 * system token, the register id and the brand.
 */
package com.melvirex.push_module.plugin.oppo;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * OPPO推送
 */
public class OppoPushPlugin {
    private static final String TAG = "com.norlelor";

    private static final String APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";

    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        // init comes before register, on the caller's thread.
        HeytapPushManager.init(context, false);
        HeytapPushManager.register(context, APP_KEY, APP_SECRET, new ICallBackResultService() {
            // Only onRegister is overridden here; the result reaches the page from this method
            // alone.
            @Override
            public void onRegister(int responseCode, String registerID) {
                // 0 means registered; any other code comes without an id.
                if (responseCode == 0) {
                    Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken, registerID, brand), callback);
                } else {
                    Log.d(TAG, "OPPO推送服务异常：" + responseCode);
                    // The data is a plain string, so Result sends it as JSON text with its quotes,
                    // e.g. "\"OPPO推送服务异常：-1\"" for code -1.
                    Result.returnKeepResult(Result.ERROR, "OPPO推送服务异常：" + responseCode, callback);
                }
            }
        });
    }
}
