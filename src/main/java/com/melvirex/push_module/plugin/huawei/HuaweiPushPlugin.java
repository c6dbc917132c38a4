/*
 * Fetches an HMS push token on a background thread and answers the JavaScript callback. The
 * request is stored in HuaweiPushCallbackManager first, so that CustomPushService can also answer
 * it.
 */
package com.melvirex.push_module.plugin.huawei;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.melvirex.push_module.model.InitTokenDTO;
import com.melvirex.push_module.model.Result;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * 华为推送
 */
public class HuaweiPushPlugin {
    private static final String TAG = "com.norlelor";

    private static final String APP_ID = "YOUR_HUAWEI_APP_ID";

    public void getToken(String systemToken, String brand, Context context, UniJSCallback callback) {
        Log.d(TAG, "getToken:begin");
        HuaweiPushCallbackManager.setAll(systemToken, brand, callback);
        // HmsInstanceId.getToken is a blocking call and initPushSdk runs on the UI thread, so the
        // lookup runs on its own thread and replies from there.
        new Thread() {
            @Override
            public void run() {
                try {
                    //1.获取token
                    String token = HmsInstanceId.getInstance(context).getToken(APP_ID, "HCM");
                    Result.returnKeepResult(Result.SUCCESS, new InitTokenDTO(systemToken,token,brand), callback);
                } catch (ApiException e) {
                    // An HMS failure still returns an InitTokenDTO, but with HUAWEI_PUSH_ERROR and
                    // the exception message in place of the token.
                    Result.returnKeepResult(Result.HUAWEI_PUSH_ERROR, new InitTokenDTO(systemToken,"ApiException:"+e.getMessage(),brand), callback);
                    Log.e(TAG, "get token failed, " + e);
                }catch (NoClassDefFoundError er){
                    Result.returnKeepResult(Result.ERROR, new InitTokenDTO(systemToken,"Exception:"+er.getMessage(),brand), callback);
                }finally {
                    Log.d(TAG, "getToken:方法结束");
                }
            }
        }.start();
    }

}
