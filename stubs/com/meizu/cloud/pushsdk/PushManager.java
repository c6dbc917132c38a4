package com.meizu.cloud.pushsdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Meizu Flyme Push's client (served by no registry). register issues the push id on
 * the phone itself, computed from the app's package name and the app id; it refuses an empty app
 * id or key, and getPushId refuses before a registration.
 */
public class PushManager {
    private static volatile String pushId;

    public static void register(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("appId and appKey are required");
        }
        String seed = "FLYME/" + context.getPackageName() + "/" + appId;
        pushId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getPushId(Context context) {
        if (pushId == null) {
            throw new IllegalStateException("not registered");
        }
        return pushId;
    }
}
