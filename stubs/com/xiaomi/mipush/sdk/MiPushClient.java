package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Stand-in for Xiaomi MiPush's client (served by no registry). registerPush issues the reg id on
 * the phone itself, computed from the app's package name and the app id; an empty app id or key
 * registers nothing, and getRegId answers null until a registration.
 */
public class MiPushClient {
    private static volatile String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            return;
        }
        String seed = "MIPUSH/" + context.getPackageName() + "/" + appId;
        regId = Base64.getEncoder().encodeToString(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8));
    }

    public static String getRegId(Context context) {
        return regId;
    }
}
