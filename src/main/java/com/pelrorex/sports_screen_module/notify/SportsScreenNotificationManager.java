/*
 * Posts and refreshes a single ongoing Android notification that shows live workout figures in a
 * custom layout. The constructor registers a silent channel and creates the clock formatter. Start
 * then captures the system dark-mode state and uses the device brand to decide whether icon
 * layouts and smaller Meizu text are used. Each updateNotification call chooses a layout from the
 * plugin's current sport category, theme and icon flag, fills it from a SportsScreenData, and
 * reposts under id 1, replacing the previous notification. The manager, flags and formatter are
 * static, so the latest constructor or start call sets them for every instance.
 */
package com.pelrorex.sports_screen_module.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.pelrorex.sports_screen_module.R;
import com.pelrorex.sports_screen_module.SportsScreenPlugin;
import com.pelrorex.sports_screen_module.model.DeviceConstant;
import com.pelrorex.sports_screen_module.model.SportsScreenData;
import com.pelrorex.sports_screen_module.utils.SystemUtil;
import com.pelrorex.sports_screen_module.utils.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SportsScreenNotificationManager {
    private Context context;
    /**
     * Used both to create the channel and to build each notification; the two must match, or the
     * posted notification is not shown on Android versions with channels.
     */
    private static final String CHANNEL_ID = "sports_channel";

    /**
     * Static and reassigned by each constructor; updateNotification and stopNotification use
     * whichever was set last.
     */
    private static NotificationManager notificationManager;

    /**
     * Until start runs, these read as light theme, icon layouts and normal text size.
     */
    private static boolean isDark;
    private static boolean isNeedIcon = true;
    private static boolean isMeizu = false;

    /**
     * Created by the constructor; updateNotification needs a constructed instance first, or this
     * is still null when it formats the time.
     */
    private static SimpleDateFormat format = null;

    public SportsScreenNotificationManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "户外运动",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        // A null sound makes the channel silent, so the frequent refreshes at default importance
        // don't play a sound each time.
        channel.setSound(null, null);
        // Creating a channel id that already exists does not reset its stored settings, so
        // constructing again keeps the user's choices for this channel.
        notificationManager.createNotificationChannel(channel);

        // 24-hour clock time for the notify_time view, e.g. 14:05.
        format = new SimpleDateFormat("HH:mm");
    }

    public void initialize(Integer type) {
    }

    /**
     * The theme is read only here; a later system theme change shows only after updateNotifyTheme
     * or another start call.
     */
    public void start() {
        this.updateNotifyTheme(SportsScreenNotificationManager.isDarkMode(this.context));
        String deviceBrand = SystemUtil.getDeviceBrand();
        // 品牌未知时不显示图标
        if (deviceBrand == null) {
            isNeedIcon = false;
            // Returning early leaves isMeizu at its previous value.
            return;
        }
        String upperCase = deviceBrand.toUpperCase();
        // Example: brand "vivo" uppercases to VIVO, so isNeedIcon becomes false and the no-icon
        // layouts are used; "Xiaomi" keeps it true.
        isNeedIcon = !DeviceConstant.VIVO.equals(upperCase) && !DeviceConstant.HONOR.equals(upperCase) && !DeviceConstant.HUAWEI.equals(upperCase);
        isMeizu = DeviceConstant.MEIZU.equals(upperCase);
    }

    /**
     * Takes effect on the next updateNotification, because the layout is chosen afresh on each
     * call.
     */
    public void updateNotifyTheme(boolean notifyTheme) {
        isDark = notifyTheme;
    }

    public void updateNotification(SportsScreenData sportsScreenData) {
        // The category comes from the static SportsScreenPlugin.category, not from the data
        // argument; an unknown code falls back to running.
        SportsScreenData.SportsCategoryEnum category = SportsScreenData.SportsCategoryEnum.getCategory(SportsScreenPlugin.category);
        // A new RemoteViews is built on each call, so only values set below appear and nothing
        // carries over from the previous refresh.
        RemoteViews remoteViews = getRemoteView(category);
        // 魅族设备调小字体
        if (isMeizu) {
            remoteViews.setTextViewTextSize(R.id.notify_duration, TypedValue.COMPLEX_UNIT_SP, 12);
            remoteViews.setTextViewTextSize(R.id.notify_distance, TypedValue.COMPLEX_UNIT_SP, 12);
            remoteViews.setTextViewTextSize(R.id.notify_pace, TypedValue.COMPLEX_UNIT_SP, 12);
            remoteViews.setTextViewTextSize(R.id.notify_calories, TypedValue.COMPLEX_UNIT_SP, 12);
        }
        // Exactly one category-specific view is filled: pace for running and riding, step count
        // for walking and on-foot, and climb height for mountain climbing.
        switch (category) {
            case OUTDOOR_RUNNING:
                remoteViews.setTextViewText(R.id.notify_pace, sportsScreenData.getSpeed());
                break;
            case OUTDOOR_WALKING:
                remoteViews.setTextViewText(R.id.notify_walk_num, sportsScreenData.getWalkNum().toString());
                break;
            case OUTDOOR_RIDING:
                remoteViews.setTextViewText(R.id.notify_pace, sportsScreenData.getSpeed());
                break;
            case OUTDOOR_ON_FOOT:
                remoteViews.setTextViewText(R.id.notify_walk_num, sportsScreenData.getWalkNum().toString());
                break;
            case OUTDOOR_CLIMB_MOUNTAIN:
                remoteViews.setTextViewText(R.id.notify_climb_height, sportsScreenData.getClimbHeight().toString());
                break;
        }
        // Doubles are shown by Double.toString without rounding, e.g. 3.5 shows as "3.5" and 12.0
        // as "12.0".
        remoteViews.setTextViewText(R.id.notify_calories, sportsScreenData.getCalories().toString());
        remoteViews.setTextViewText(R.id.notify_duration, TimeFormatter.formatToHHmmss(sportsScreenData.getDuration()));
        remoteViews.setTextViewText(R.id.notify_distance, sportsScreenData.getDistance().toString());
        // Shows the wall-clock time of this refresh, not the data's own update time.
        remoteViews.setTextViewText(R.id.notify_time, format.format(new Date()));

        // The same views serve the collapsed and expanded states; setOngoing keeps the
        // notification from being swiped away.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCustomBigContentView(remoteViews)
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.drawable.hirun)
                .setContentTitle("嗨跑圈")
                .setOngoing(true)
                .build();

        notificationManager.notify(1, notification); // 唯一ID用于更新通知
    }

    /**
     * Removes every notification this app has posted through the manager, not only id 1.
     */
    public void stopNotification() {
        notificationManager.cancelAll(); // 取消所有通知
    }

    /**
     * Five categories, dark or light, and icon or no icon give twenty layouts; e.g. running in
     * dark mode on a VIVO phone picks notification_custom_layout_dark_no_icon. Every enum constant
     * sets a view, so a non-null category never returns null.
     */
    private RemoteViews getRemoteView(SportsScreenData.SportsCategoryEnum sportsCategory) {
        RemoteViews remoteViews = null;
        switch (sportsCategory) {
            case OUTDOOR_RUNNING:
                if (isDark) {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout_dark);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout_dark_no_icon);
                    }
                } else {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout_no_icon);
                    }
                }
                break;
            case OUTDOOR_WALKING:
                if (isDark) {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_walk_dark);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_walk_dark_no_icon);
                    }
                } else {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_walk);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_walk_no_icon);
                    }
                }
                break;
            case OUTDOOR_RIDING:
                if (isDark) {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_cycling_dark);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_cycling_dark_no_icon);
                    }
                } else {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_cycling);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_cycling_no_icon);
                    }
                }
                break;
            case OUTDOOR_ON_FOOT:
                if (isDark) {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_on_foot_dark);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_on_foot_dark_no_icon);
                    }
                } else {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_on_foot);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_on_foot_no_icon);
                    }
                }
                break;
            case OUTDOOR_CLIMB_MOUNTAIN:
                if (isDark) {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_climb_mountain_dark);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_climb_mountain_dark_no_icon);
                    }
                } else {
                    if (isNeedIcon) {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_climb_mountain);
                    } else {
                        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom_climb_mountain_no_icon);
                    }
                }
                break;
        }
        return remoteViews;
    }


    /**
     * Decides dark mode from the context's resource configuration rather than the UiModeManager
     * setting.
     */
    public static boolean isDarkMode(Context context) {
        return isDarkModeUsingConfiguration(context);
    }

    // 使用 UiModeManager 判断
    private static boolean isDarkModeUsingUiMode(Context context) {
        // Only an explicit MODE_NIGHT_YES counts as dark; auto or custom night mode reads as false
        // even while dark is active.
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    // 使用 Configuration 的 uiMode 判断
    private static boolean isDarkModeUsingConfiguration(Context context) {
        // The mask keeps only the night bits, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both
        // count as light.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return (uiMode == Configuration.UI_MODE_NIGHT_YES);
    }
}
