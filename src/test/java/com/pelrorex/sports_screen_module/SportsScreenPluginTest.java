/*
 * Drives the plug-in through its script-facing calls start, update and stop on a Robolectric
 * application, reading each call's answer code from a recording callback. It then checks what
 * those calls leave behind: the posted notification, the KillNotificationService, and the
 * lock-screen page. The plug-in keeps state across calls, including the static lockScreenManager,
 * so update and stop answer 2001 outside a started session and every test ends with a stop.
 * Notifications are read back from the shadow NotificationManager and their RemoteViews are
 * inflated to check the chosen layout and its texts. Screen-off broadcasts, a removed task and a
 * night-mode configuration change are fed in to exercise the lock-screen and theme paths.
 */
package com.pelrorex.sports_screen_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrorex.sports_screen_module.lockscreen.LockScreenActivity;
import com.pelrorex.sports_screen_module.service.KillNotificationService;
import com.norlelor.RecordingCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class SportsScreenPluginTest {
    /**
     * Duration 65 is shown as 00:01:05, and the escaped quote inside speed comes out as the pace
     * text 5'10".
     */
    private static final String WORKOUT = "{\"duration\":65,\"distance\":6.5,\"calories\":42.5,\"speed\":\"5'10\\\"\","
            + "\"walkNum\":812,\"climbHeight\":35.0,\"target\":5}";

    private Application app;
    private SportsScreenPlugin plugin;
    private final RecordingCallback callback = new RecordingCallback();

    @Before
    public void createAsTheRuntimeDoes() {
        app = RuntimeEnvironment.getApplication();
        plugin = new SportsScreenPlugin();
        // Gives the plug-in the application as its Context, since it reads its Context from
        // mUniSDKInstance.
        plugin.mUniSDKInstance = new UniSDKInstance(app);
        // Under this brand the layouts keep the logo view; one test switches brands to get a
        // variant without it.
        ShadowBuild.setBrand("XIAOMI");
    }

    @After
    public void stopped() {
        // Ends every session so the posted notification and the static lock-screen manager do not
        // carry into the next test.
        plugin.stop(callback);
    }

    private int start(int category) {
        plugin.start(category, callback);
        return code();
    }

    private int update(String data) {
        plugin.update(data, callback);
        return code();
    }

    private int stop() {
        plugin.stop(callback);
        return code();
    }

    private int code() {
        // Each plug-in call records one answer, so each helper reads exactly one answer after its
        // call.
        return callback.next().getIntValue("code");
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private int layout() {
        // Posts a fresh update first so the notification is rebuilt, and any theme change shows,
        // before its layout is read.
        update(WORKOUT);
        return notifications().get(0).contentView.getLayoutId();
    }

    private View shown() {
        // Inflates the notification's RemoteViews into a throwaway parent so its views can be
        // inspected.
        return notifications().get(0).contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void startAndUpdatesPostOneOngoingNotification() {
        assertEquals(200, start(0));
        assertEquals(KillNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // An update carrying only some of the fields still answers 200.
        assertEquals(200, update("{\"duration\":5,\"distance\":0.1,\"speed\":\"6'00\\\"\"}"));
        assertEquals(200, update(WORKOUT));
        // Repeated updates replace the one notification rather than adding more.
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.layout.notification_custom_layout, notification.contentView.getLayoutId());
        View view = shown();
        assertEquals("00:01:05", text(view, R.id.notify_duration));
        assertEquals("6.5", text(view, R.id.notify_distance));
        assertEquals("42.5", text(view, R.id.notify_calories));
        assertEquals("5'10\"", text(view, R.id.notify_pace));
        assertEquals(View.VISIBLE, view.findViewById(R.id.notify_logo).getVisibility());
    }

    @Test
    public void layoutFollowsCategoryDarkModeAndBrand() {
        ShadowBuild.setBrand("HONOR");
        start(2);
        update(WORKOUT);
        // Category 2 under this brand picks the cycling layout without an icon, so the logo view
        // is absent.
        assertEquals(R.layout.notification_custom_cycling_no_icon, notifications().get(0).contentView.getLayoutId());
        assertNull(shown().findViewById(R.id.notify_logo));

        RuntimeEnvironment.setQualifiers("+night");
        ShadowBuild.setBrand("Meizu");
        // Start is called again without a stop; the new category and the night qualifier take
        // effect on the next update.
        start(3);
        update(WORKOUT);
        assertEquals(R.layout.notification_custom_on_foot_dark, notifications().get(0).contentView.getLayoutId());
        View view = shown();
        assertEquals("812", text(view, R.id.notify_walk_num));
        // 12sp converted through the display metrics is the expected duration text size, compared
        // within 0.01 px.
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, app.getResources().getDisplayMetrics());
        assertEquals(small, ((TextView) view.findViewById(R.id.notify_duration)).getTextSize(), 0.01f);

        start(4);
        update(WORKOUT);
        assertEquals("35.0", text(shown(), R.id.notify_climb_height));
    }

    @Test
    public void updateAndStopBeforeStartOrWithBadJson() {
        // Before any start, both update and stop answer 2001.
        assertEquals(2001, update(WORKOUT));
        assertEquals(2001, stop());
        start(1);
        // Malformed JSON and an empty string both answer 3001 and post no notification.
        assertEquals(3001, update("{duration:"));
        assertEquals(3001, update(""));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void screenOffOpensTheLockScreenPageWithTheWorkout() {
        start(1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // A screen-off with no workout data yet opens no page.
        assertNull("no workout yet", shadowOf(app).getNextStartedActivity());

        update(WORKOUT);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        LockScreenActivity page = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertEquals("户外行走", text(page.getWindow().getDecorView(), R.id.tv_category));
        // For category 1 the tv_pace view shows walkNum (812), not the speed string.
        assertEquals("812", text(page.getWindow().getDecorView(), R.id.tv_pace));
        assertNotNull(((ImageView) page.findViewById(R.id.progress_arc_view)).getDrawable());

        // An update after the page is open refreshes its texts in place.
        update(WORKOUT.replace("6.5", "7.25"));
        assertEquals("7.25", text(page.getWindow().getDecorView(), R.id.tv_distance));
        page.findViewById(R.id.text_slider).performClick();
        assertTrue(page.isFinishing());

        // Under this manufacturer value the screen-off opens no page; the value is set back
        // afterwards.
        ShadowBuild.setManufacturer("vivo");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull("no permission to show from the background", shadowOf(app).getNextStartedActivity());
        ShadowBuild.setManufacturer("XIAOMI");
    }

    @Test
    public void swipingTheAppAwayRemovesTheNotificationAndTheLockScreen() {
        start(0);
        update(WORKOUT);
        KillNotificationService service = Robolectric.buildService(KillNotificationService.class).create().get();
        // Removing the task clears the notification and the lock screen, so the following
        // screen-off starts nothing.
        service.onTaskRemoved(new Intent());
        assertTrue(notifications().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nightModeSwitchReachesTheNextUpdate() throws InterruptedException {
        start(0);
        KillNotificationService service = Robolectric.buildService(KillNotificationService.class).create().get();
        Configuration night = new Configuration(app.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES;
        service.onConfigurationChanged(night);
        // the theme switch runs on a thread of its own
        for (int i = 0; i < 100 && layout() != R.layout.notification_custom_layout_dark; i++) {
            // Polls up to 100 times at 20 ms, about 2 s; each check goes through layout(), which
            // posts an update, because the new theme only appears on the next rebuilt
            // notification.
            Thread.sleep(20);
        }
        assertEquals(R.layout.notification_custom_layout_dark, layout());
    }

    @Test
    public void stopRemovesEverything() {
        start(0);
        update(WORKOUT);
        assertEquals(200, stop());
        assertTrue(notifications().isEmpty());
        // Stop also stops the service, clears the static manager, and returns the plug-in to the
        // not-started state, where update answers 2001.
        assertEquals(KillNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(SportsScreenPlugin.lockScreenManager);
        assertEquals(2001, update(WORKOUT));
    }
}
