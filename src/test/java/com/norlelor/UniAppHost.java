/*
 * Runs as a single Robolectric test that acts as the uni-app runtime and the phone. It first maps
 * each registered plug-in name to its registration, then reads the calls file line by line. Lines
 * naming a phone event are played on the shadows, and any other line becomes a reflective call on
 * a plug-in created on first use. After every line, settle starts and stops the services the
 * plug-ins asked for and waits until the answers stop coming. Every answer, lock-screen page and
 * notification is printed to standard output.
 */
package com.norlelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.weex_amap.component.WXAMapViewComponent;
import com.taobao.weex.annotation.JSMethod;

/**
 * The example host: plays the uni-app runtime's and the phone's part, no more. It reads the app's
 * plug-in registrations (assets/dcloud_uniplugins.json), then a calls file, one step a line, and
 * prints what comes back. Run: mvn -q test -Dtest=UniAppHost -Dcalls=FILE (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UniAppHost {
    /**
     * The calls file used when -Dcalls is not given.
     */
    private static final String SAMPLE = "src/test/java/com/norlelor/sample.calls";

    /**
     * Keyed by the registration's "name", which is the prefix before the method in a call line.
     */
    private final Map<String, JSONObject> registered = new HashMap<>();
    /**
     * Plug-in instances by name, created once and reused by later lines.
     */
    private final Map<String, Object> plugins = new HashMap<>();
    /**
     * Services started by plug-ins, by class name, in start order; swipe and night reach them in
     * that order.
     */
    private final Map<String, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    /**
     * Counts answers so that settle can tell when they stop arriving.
     */
    private final AtomicInteger answers = new AtomicInteger();
    /**
     * The one callback given to every call; kept-alive and one-shot answers are printed alike.
     */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            answer(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answer(data);
        }
    };
    private Application app;
    /**
     * Hosts components as content and serves as the context for each module's UniSDKInstance.
     */
    private Activity page;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Expects nativePlugins to be an array of groups, each with a plugins array of entries
        // holding name, class and type.
        JSONObject registrations = JSON.parseObject(read(app.getAssets().open("dcloud_uniplugins.json")));
        for (Object group : registrations.getJSONArray("nativePlugins")) {
            for (Object plugin : ((JSONObject) group).getJSONArray("plugins")) {
                registered.put(((JSONObject) plugin).getString("name"), (JSONObject) plugin);
            }
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", SAMPLE)))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Splits into at most three words, so a token value may contain spaces, e.g. "token
            // CustomPushService a b" gives "token", "CustomPushService" and "a b". Calls receive
            // the whole line, not these words.
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "brand":
                    // "brand" with no word sets both values to null, like a phone that reports
                    // none.
                    ShadowBuild.setBrand(words.length > 1 ? words[1] : null);
                    ShadowBuild.setManufacturer(words.length > 1 ? words[1] : null);
                    break;
                case "token":
                    newToken(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "screen":
                    // The second word, "off", is not read; the third is an optional picture file.
                    screenOff(words.length > 2 ? words[2] : null);
                    break;
                case "night":
                    // Anything but "yes" means light mode. A second word is required here.
                    night("yes".equals(words[1]));
                    break;
                case "swipe":
                    // Tells each running service that the app's task was swiped away.
                    for (ServiceController<? extends Service> service : running.values()) {
                        service.get().onTaskRemoved(new Intent());
                    }
                    break;
                case "notification":
                    notification(words.length > 1 ? words[1] : null);
                    break;
                default:
                    call(line);
            }
            // Runs after every step, including phone events, since these can also start services
            // or bring answers.
            settle();
        }
    }

    /** NAME.method [JSON args]: what a page's script does. */
    private void call(String line) throws Exception {
        // For example, "Mod.start [1]" gives head "Mod.start", args [1], name "Mod" and method
        // "start". A line with no space calls with no arguments.
        int space = line.indexOf(' ');
        String head = space < 0 ? line : line.substring(0, space);
        JSONArray args = space < 0 ? new JSONArray() : JSON.parseArray(line.substring(space + 1));
        // lastIndexOf lets the name itself contain dots: "a.b.c" is method c of plug-in "a.b".
        String name = head.substring(0, head.lastIndexOf('.'));
        String methodName = head.substring(head.lastIndexOf('.') + 1);
        Object plugin = plugin(name);
        // The first public method with the right name and either JS annotation wins; unannotated
        // methods are never called.
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(methodName)
                    && (method.isAnnotationPresent(UniJSMethod.class) || method.isAnnotationPresent(JSMethod.class))) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                int next = 0;
                for (int i = 0; i < types.length; i++) {
                    // Callback parameters get the shared callback. Other parameters take the JSON
                    // arguments in order, converted to the parameter's type, and null once the
                    // arguments run out; e.g. start(Integer, UniJSCallback) with [1] gets 1 and
                    // the callback.
                    values[i] = types[i] == UniJSCallback.class ? callback
                            : next < args.size() ? args.getObject(next++, types[i]) : null;
                }
                method.invoke(plugin, values);
                return;
            }
        }
        throw new IllegalArgumentException("no JS method " + head);
    }

    /** Creates a registered plug-in once, as the runtime does on its first call. */
    private Object plugin(String name) throws Exception {
        Object plugin = plugins.get(name);
        if (plugin == null) {
            Class<?> type = Class.forName(registered.get(name).getString("class"));
            if ("component".equals(registered.get(name).getString("type"))) {
                // Components are built with the three-argument constructor, given a view and laid
                // out on the page before their first call.
                WXAMapViewComponent component = (WXAMapViewComponent) type.getConstructor(UniSDKInstance.class,
                        AbsVContainer.class, AbsComponentData.class).newInstance(new UniSDKInstance(page), new AbsVContainer(), new AbsComponentData());
                component.createView();
                page.setContentView(component.getHostView());
                ShadowLooper.idleMainLooper();
                plugin = component;
            } else {
                plugin = type.getConstructor().newInstance();
                ((UniModule) plugin).mUniSDKInstance = new UniSDKInstance(page);
            }
            plugins.put(name, plugin);
        }
        return plugin;
    }

    /** token SERVICE TOKEN: the maker's push service hands a refreshed token to the app's registered service. */
    private void newToken(String serviceName, String token) throws Exception {
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            if (info.name.endsWith("." + serviceName)) {
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
                service.getClass().getMethod("onNewToken", String.class).invoke(service, token);
                return;
            }
        }
        // Reached only when no manifest service matches.
        throw new IllegalArgumentException("no registered service " + serviceName);
    }

    /** screen off [FILE.png]: the screen goes off; shows the page that opens, if any. */
    private void screenOff(String picture) throws Exception {
        // The broadcast reaches receivers registered on the application context once the main
        // looper has run.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The activity that a receiver started, if any, is built with its intent and brought up to
        // resumed so it can be printed.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            System.out.println("lock screen: not shown");
            return;
        }
        Activity lockScreen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        View view = lockScreen.getWindow().getDecorView();
        System.out.println("lock screen: " + lockScreen.getClass().getSimpleName() + texts(view, new StringBuilder()));
        // The decor view's size is only known after setup, which the picture needs.
        save(view, picture);
    }

    /** night yes|no: the phone's dark mode setting, and the configuration change that reaches running services. */
    private void night(boolean dark) {
        // Both the UI-mode setting and the resource qualifiers change, so resources resolve as
        // night or day from now on.
        app.getSystemService(UiModeManager.class).setNightMode(dark ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
        RuntimeEnvironment.setQualifiers(dark ? "+night" : "+notnight");
        Configuration configuration = new Configuration(app.getResources().getConfiguration());
        // Only running services get the new configuration; activities are not recreated.
        for (ServiceController<? extends Service> service : running.values()) {
            service.get().onConfigurationChanged(configuration);
        }
    }

    /** notification [FILE.png]: the posted notification's layout and texts. */
    private void notification(String picture) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Prints "none" and then the loop below does nothing.
        if (shadowOf(manager).getAllNotifications().isEmpty()) {
            System.out.println("notification: none");
        }
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The remote layout is inflated into a FrameLayout and measured at a fixed 1080-pixel
            // width with a free height. Otherwise the view has no size for the picture.
            View view = notification.contentView.apply(app, new FrameLayout(app));
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            boolean ongoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
            System.out.println("notification: " + app.getResources().getResourceEntryName(notification.contentView.getLayoutId())
                    + (ongoing ? " (ongoing)" : "") + texts(view, new StringBuilder()));
            save(view, picture);
        }
    }

    /** Starts the services that the plug-ins started and destroys those they stopped, as the phone would. */
    private void settle() throws InterruptedException {
        long quiet = System.currentTimeMillis();
        int seen = answers.get();
        for (long end = quiet + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                // A second start of a service already running is not delivered again.
                if (!running.containsKey(name)) {
                    // The service is created, then started with flags 0 and start id 1.
                    running.put(name, Robolectric.buildService(classOf(name), intent).create().startCommand(0, 1));
                }
            }
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service that is not running is ignored.
                ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            if (answers.get() != seen) {
                seen = answers.get();
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet > 300) {
                return;
            }
        }
    }

    /**
     * Prints the answer as JSON and counts it for settle.
     */
    private void answer(Object data) {
        System.out.println("callback: " + JSON.toJSONString(data));
        answers.incrementAndGet();
    }

    /**
     * Wraps the checked exception so that settle's loop can call it directly.
     */
    private static Class<? extends Service> classOf(String name) {
        try {
            return Class.forName(name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth first. Only visible TextViews with an id are added, each on its own
     * indented line as "entry name = text".
     */
    private static String texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            out.append("\n  ").append(view.getResources().getResourceEntryName(view.getId()))
                    .append(" = ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }

    /**
     * No file means no picture. The view must already have a non-zero size, since createBitmap
     * rejects a width or height of 0.
     */
    private static void save(View view, String file) throws Exception {
        if (file == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * Closes the stream and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
