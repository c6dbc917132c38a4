package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for vivo Push's client (served by no registry). It issues the reg id on the phone
 * itself, computed from the app's package name and the app id; it refuses before initialize and
 * with an empty app id.
 */
public class PushClient {
    private static PushClient instance;

    private final Context context;
    private String appId;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize(String appId, String appKey) {
        this.appId = appId;
        initialized = true;
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!initialized) {
            listener.onFail(10001);
        } else if (appId == null || appId.isEmpty()) {
            listener.onFail(10002);
        } else {
            String seed = "VIVO/" + context.getPackageName() + "/" + appId;
            listener.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        }
    }
}
