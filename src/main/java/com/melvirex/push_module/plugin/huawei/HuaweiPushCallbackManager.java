/*
 * Static holder for the latest Huawei request's system token, brand and callback.
 * HuaweiPushPlugin.getToken writes it, and CustomPushService.onNewToken reads it when HMS delivers
 * a token. It keeps only one request, so each setAll replaces the last, and the values stay null
 * until that happens.
 */
package com.melvirex.push_module.plugin.huawei;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class HuaweiPushCallbackManager {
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
        HuaweiPushCallbackManager.systemToken = systemToken;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setBrand(String brand) {
        HuaweiPushCallbackManager.brand = brand;
    }

    public static void setAll(String systemToken,String brand,UniJSCallback callback){
        HuaweiPushCallbackManager.brand = brand;
        HuaweiPushCallbackManager.callback = callback;
        HuaweiPushCallbackManager.systemToken = systemToken;
    }
}
