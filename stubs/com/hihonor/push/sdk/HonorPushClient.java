package com.hihonor.push.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Honor Push's client (served by no registry). It issues the token on the phone
 * itself, computed from the app's package name and the app id in the manifest's meta-data
 * com.hihonor.push.app_id, and keeps Honor's rules: only Honor phones, init before use.
 */
public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (context == null) {
            callback.onFailure(8001, "client not initialised");
            return;
        }
        String appId = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            appId = metaData == null ? null : metaData.getString("com.hihonor.push.app_id");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (appId == null || appId.isEmpty()) {
            callback.onFailure(8002, "app id is empty");
            return;
        }
        String seed = "HONOR/" + context.getPackageName() + "/" + appId;
        callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
