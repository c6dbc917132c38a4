/*
 * Receives each new push token from the HMS push service, lets the parent handle it, then logs it
 * under PushTokenLog.
 */
package com.melvirex.push_module.service;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

/**
 * <p>描述：华为推送服务，接收新下发的 token</p>
 */
public class CustomPushService extends HmsMessageService {

    private static final String TAG = "PushTokenLog";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.i(TAG, "receive token:" + token);
    }

}
