package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for OPPO (HeyTap) Push's client (served by no registry). register issues the register
 * id on the phone itself, computed from the app's package name and the app key; it answers a code
 * other than 0 before init and with an empty app key or secret.
 */
public class HeytapPushManager {
    private static volatile boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) {
            callback.onRegister(-1, null);
        } else if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            callback.onRegister(-2, null);
        } else {
            String seed = "HEYTAP/" + context.getPackageName() + "/" + appKey;
            callback.onRegister(0, UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
        }
    }
}
