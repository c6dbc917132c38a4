package com.pelrorex.sports_screen_module.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelrorex.sports_screen_module.model.SportsScreenData;
import com.pelrorex.sports_screen_module.utils.LockScreenPermissionUtil;

/**
 * Opens LockScreenActivity when the screen goes off during a workout, if the phone lets the app
 * show a window from the background, and keeps the page showing the latest workout.
 */
public class LockScreenManager {
    private final Context context;
    private SportsScreenData data;
    private LockScreenActivity page;
    private boolean listening;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (data != null && LockScreenPermissionUtil.hasPopupBackgroundPermission()) {
                context.startActivity(new Intent(context, LockScreenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    public LockScreenManager(Context context) {
        this.context = context.getApplicationContext();
        this.context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        listening = true;
    }

    public void update(SportsScreenData sportsScreenData) {
        data = sportsScreenData;
        if (page != null) {
            page.show(data);
        }
    }

    /**
     * The page reports itself when it opens and null when it closes.
     */
    void attach(LockScreenActivity activity) {
        page = activity;
        if (page != null && data != null) {
            page.show(data);
        }
    }

    /**
     * Safe to call twice: the app's swipe-away and stop both clean up.
     */
    public void cleanup() {
        if (listening) {
            context.unregisterReceiver(screenOffReceiver);
            listening = false;
        }
        if (page != null) {
            page.finish();
            page = null;
        }
        data = null;
    }
}
