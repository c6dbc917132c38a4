/*
 * The page must call start before update and stop. start builds the two managers and starts
 * KillNotificationService; update parses each workout and hands it to both managers; stop tears
 * them down and sets the static fields back to null. Before the first start or after a stop,
 * update and stop answer NO_INIT and touch nothing. Every method answers once, with no data.
 */
package com.pelrorex.sports_screen_module;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.pelrorex.sports_screen_module.lockscreen.LockScreenManager;
import com.pelrorex.sports_screen_module.model.Result;
import com.pelrorex.sports_screen_module.model.SportsScreenData;
import com.pelrorex.sports_screen_module.notify.SportsScreenNotificationManager;
import com.pelrorex.sports_screen_module.service.KillNotificationService;
import com.pelrorex.sports_screen_module.utils.LockScreenPermissionUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 运动锁屏与通知栏: shows a running workout as an ongoing notification and on the lock screen.
 * The state is static, so the services and the lock-screen page reach the workout in progress.
 */
public class SportsScreenPlugin extends UniModule {
    /**
     * The category passed to start; LockScreenActivity reads it to pick its figure, and stop sets
     * it back to null.
     */
    public static Integer category;
    public static SportsScreenNotificationManager sportsScreenNotificationManager;
    public static LockScreenManager lockScreenManager;

    @UniJSMethod(uiThread = true)
    public void start(Integer category, UniJSCallback callback) {
        Context context = mUniSDKInstance.getContext();
        SportsScreenPlugin.category = category;
        // Runs before the lock-screen manager exists, since its screen-off receiver checks the
        // background-popup permission.
        LockScreenPermissionUtil.init(context);
        // Each start builds a new notification manager and replaces any earlier one without
        // stopping it.
        sportsScreenNotificationManager = new SportsScreenNotificationManager(context);
        sportsScreenNotificationManager.start();
        // A second start keeps the listener that the first one registered.
        if (lockScreenManager == null) {
            lockScreenManager = new LockScreenManager(context);
        }
        // Started once per start and stopped by stop, so it runs for as long as the workout does.
        context.startService(new Intent(context, KillNotificationService.class));
        Result.returnResult(Result.SUCCESS, null, callback);
    }

    /**
     * data is the workout as JSON text, with SportsScreenData's fields.
     */
    @UniJSMethod(uiThread = true)
    public void update(String data, UniJSCallback callback) {
        // start sets this manager, so null here means start has not run or stop has already run.
        if (sportsScreenNotificationManager == null) {
            Result.returnResult(Result.NO_INIT, null, callback);
            return;
        }
        SportsScreenData sportsScreenData = null;
        // A JSONException is swallowed so that malformed text and a null parse result both reach
        // the single JSON_PARSE_ERROR answer below.
        try {
            sportsScreenData = JSON.parseObject(data, SportsScreenData.class);
        } catch (JSONException e) {
            // reported below
        }
        if (sportsScreenData == null) {
            Result.returnResult(Result.JSON_PARSE_ERROR, null, callback);
            return;
        }
        sportsScreenNotificationManager.updateNotification(sportsScreenData);
        // Not null here, because start sets both managers and stop clears both together.
        lockScreenManager.update(sportsScreenData);
        Result.returnResult(Result.SUCCESS, null, callback);
    }

    @UniJSMethod(uiThread = true)
    public void stop(UniJSCallback callback) {
        if (sportsScreenNotificationManager == null) {
            Result.returnResult(Result.NO_INIT, null, callback);
            return;
        }
        Context context = mUniSDKInstance.getContext();
        // The notification goes first and the receiver and page next. The statics are nulled last,
        // so the page's onDestroy, which checks them, finds null and does not attach again.
        sportsScreenNotificationManager.stopNotification();
        lockScreenManager.cleanup();
        context.stopService(new Intent(context, KillNotificationService.class));
        category = null;
        sportsScreenNotificationManager = null;
        lockScreenManager = null;
        Result.returnResult(Result.SUCCESS, null, callback);
    }
}
