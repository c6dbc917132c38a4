/*
 * Static holder that carries the latest Honor request's system token, brand and callback from
 * HonorPushPlugin.getToken to MyHonorMsgService, which the SDK calls when it delivers a token.
 * Only one request is kept: each setAll overwrites the previous one. All values stay null until
 * setAll runs, and in that case the service sends nothing.
 */
package com.melvirex.push_module.plugin.honor;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class HonorPushCallbackManager {
    private static String systemToken ;
    private static String brand ;
    private static UniJSCallback callback;

    public static void setCallback(UniJSCallback c) {
        callback = c;
    }

    public static UniJSCallback getCallback() {
        return callback;
    }

    public static String getSystemToken() {
        return systemToken;
    }

    public static void setSystemToken(String systemToken) {
        HonorPushCallbackManager.systemToken = systemToken;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setBrand(String brand) {
        HonorPushCallbackManager.brand = brand;
    }

    public static void setAll(String systemToken,String brand,UniJSCallback callback){
        HonorPushCallbackManager.brand = brand;
        HonorPushCallbackManager.callback = callback;
        HonorPushCallbackManager.systemToken = systemToken;
    }
}
