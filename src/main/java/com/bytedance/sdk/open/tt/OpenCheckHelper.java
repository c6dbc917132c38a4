/*
 * Builds helpers for an invoke strategy and answers, for each helper, whether a numbered command
 * can be sent to the package it wraps. createHelpers picks entries from the i registry: for AUTO,
 * all of them sorted by field d; otherwise, entries looked up by fixed names. Each non-null entry
 * is wrapped in a helper. getActivityName picks the activity class for a command, and
 * isApiSupported first gates on isAbilityEnabled and then passes package, activity and a version
 * to AppUtil.isAppSupportAPI. The only mutable instance state is resolvedActivity; isApiSupported
 * can set it on the lite share path, and that changes what getActivityName later returns for
 * command 2.
 */
package com.bytedance.sdk.open.tt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.aweme.utils.SignatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OpenCheckHelper {

    /**
     * These suffixes are public and not final, and getActivityClassName appends them to a fixed
     * package prefix, so reassigning one changes every later fallback lookup.
     */
    public static String authorizeActivity = ".openauthorize.AwemeAuthorizedActivity";
    public static String shareActivity = ".share.SystemShareActivity";
    public static String contactsActivity = ".openshare.ShareToContactsActivity";
    public static String abilityActivity = ".openability.CommonAbilityActivity";
    public static String cameraActivity = ".opensdk.OpenCameraActivity";

    /**
     * resolveLiteActivity probes these in array order and keeps the first one that resolves as
     * exported.
     */
    private static final String[] systemShareActivities = new String[] {"com.ss.android.ugc.aweme.share.SystemShareActivity",
            "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity"
    };

    private final g target;
    private final Context context;
    /**
     * Stays null until resolveLiteActivity succeeds; the shown code only assigns it there and
     * never clears it.
     */
    private String resolvedActivity = null;

    public OpenCheckHelper(Context context, g target) {
        this.target = target;
        this.context = context;
    }

    /**
     * A null context gives an empty list and a null strategy is treated as AUTO; i.a results that
     * are null are dropped, so the list may be shorter than the names asked for, or empty.
     */
    public static ArrayList<OpenCheckHelper> createHelpers(Context context, CommonConstants.InvokeStrategy invokeStrategy) {
        if (context == null) {
            return new ArrayList<>();
        }

        if (invokeStrategy == null) {
            invokeStrategy = CommonConstants.InvokeStrategy.AUTO;
        }

        i registry = i.d();
        ArrayList<g> list = new ArrayList<>();
        switch (invokeStrategy) {
            case AUTO:
                // Sorting a copy leaves the shared registry.a list in its original order.
                ArrayList<g> localList = new ArrayList<>(registry.a);
                Collections.sort(localList, new Comparator<g>() {
                    @Override
                    public int compare(g o1, g o2) {
                        // Ascending by d, so entries with d values 3, 1, 2 come out in the order
                        // 1, 2, 3.
                        return o1.d - o2.d;
                    }
                });
                list.addAll(localList);
                break;

            case DOUYIN_ONLY:
                list.add(i.a("douyin"));
                break;
            case LITE_ONLY:
                list.add(i.a("douyinLite"));
                break;
            case HOTSOON_ONLY:
                list.add(i.a("dyhts"));
                break;
            case DOUYIN_AND_LITE:
                list.add(i.a("douyin"));
                list.add(i.a("douyinLite"));
                break;
            case DOUYIN_AND_HOTSOON:
                list.add(i.a("douyin"));
                list.add(i.a("dyhts"));
                break;
            case LITE_AND_HOTSOON:
                list.add(i.a("douyinLite"));
                list.add(i.a("dyhts"));
                break;
            case SEARCH_ONLY:
                list.add(i.a("douyinSearch"));
                break;
            case SELECT_ONLY:
                list.add(i.a("douyinSelect"));
                break;
            case MAYA_ONLY:
                list.add(i.a("douyinMaya"));
                break;
            // Any strategy not listed here yields an empty helper list.
            default:
                break;
        }

        ArrayList<OpenCheckHelper> helpers = new ArrayList<>();
        for (g target : list) {
            if (target != null) {
                helpers.add(new OpenCheckHelper(context, target));
            }
        }
        return helpers;
    }

    public String getAppName() {
        return target.c;
    }

    public String getPackageName() {
        return target.e;
    }

    /**
     * Uses the built-in constant when there is no target or its f is empty; otherwise it logs and
     * returns f.
     */
    private String getSignature() {
        if (target == null || TextUtils.isEmpty(target.f)) {
            return "aea615ab910015038f73c47e45d21466";
        } else {
            LogUtils.debugIn("OpenCheckHelper", "use config signature=" + target.f);
            return target.f;
        }
    }

    /**
     * Commands 1 to 5 map to fixed classes, for example 2 gives
     * com.ss.android.ugc.aweme.share.SystemShareActivity; any other command gives an empty string.
     */
    public static String getActivityClassName(int command) {
        switch (command) {
            case 1:
                return "com.ss.android.ugc.aweme" + authorizeActivity;
            case 2:
                return "com.ss.android.ugc.aweme" + shareActivity;
            case 3:
                return "com.ss.android.ugc.aweme" + contactsActivity;
            case 4:
                return "com.ss.android.ugc.aweme" + cameraActivity;
            case 5:
                return "com.ss.android.ugc.aweme" + abilityActivity;
            default:
                return "";
        }
    }

    /**
     * Precedence: for command 2 only, a previously resolved lite activity; then a non-empty e from
     * the per-command config; then the fixed class name.
     */
    public String getActivityName(int command) {
        if (command == 2 && !TextUtils.isEmpty(resolvedActivity)) {
            return resolvedActivity;
        }
        g.a config = target.a(command);
        if (config != null && !TextUtils.isEmpty(config.e)) {
            return config.e;
        }
        return getActivityClassName(command);
    }

    // The lite app exposes its share activity under one of several class names
    private boolean resolveLiteActivity() {
        // Returns false without probing any component when isInstalled reports false.
        if (!isInstalled()) {
            return false;
        }
        for (String activity : systemShareActivities) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.ss.android.ugc.aweme.lite",
                    activity));
            // MATCH_DEFAULT_ONLY is used, and the activity must also be exported, since an
            // unexported activity cannot be started from another app.
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(),
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (activityInfo != null && activityInfo.exported) {
                resolvedActivity = activity;
                return true;
            }
        }
        return false;
    }

    public boolean isInstalled() {
        return AppUtil.isAppInstalled(context, target.e);
    }

    /**
     * Both the target's a and the per-command config's a must equal 1; a missing config counts as
     * disabled.
     */
    public boolean isAbilityEnabled(int command) {
        if (target.a != 1) {
            return false;
        }

        g.a config = target.a(command);
        if (config == null) {
            return false;
        }

        return config.a == 1;
    }

    public boolean isApiSupported(int command, int footerVersion) {
        // This guard also ensures target.a(command) is non-null before f is read below.
        if (!isAbilityEnabled(command)) {
            return false;
        }
        // The larger of the caller's version and the config's f is used, so footer 3 with f 5
        // checks version 5.
        int apiVersion = Math.max(footerVersion,target.a(command).f);

        switch (command) {
            case 1:
                return AppUtil.isAppSupportAPI(context,
                        getPackageName(), getActivityName(command),
                        apiVersion) && validateSignature();
            case 2:
                // These three footer versions take a separate path that also checks the configured
                // activity at exactly the config's f.
                if (footerVersion == 10003 || footerVersion == 10007 || footerVersion == 10008) {
                    // checked against the configured activity before the lite share activity is resolved
                    boolean configSupported = AppUtil.isAppSupportAPI(context,
                            getPackageName(), getActivityName(command),
                            target.a(command).f);
                    // For douyinLite with footer 10003, resolveLiteActivity sets resolvedActivity
                    // as a side effect, so later getActivityName(2) calls return the probed class;
                    // when f is 1, configSupported is ignored.
                    if (footerVersion == 10003 && TextUtils.equals(getAppName(), "douyinLite")) {
                        int configApiVersion = target.a(command).f;
                        boolean shareToLite = resolveLiteActivity();
                        if (configApiVersion == 1) {
                            return shareToLite;
                        } else {
                            return shareToLite && configSupported;
                        }
                    }
                    // Checks the command 1 activity at footerVersion minus 10000, so 10007 checks
                    // version 7, and also requires configSupported.
                    return AppUtil.isAppSupportAPI(context,
                            getPackageName(), getActivityName(1),
                            footerVersion - 10000) && configSupported;
                }
                // Other footer versions check the share activity at the max version computed
                // above.
                return AppUtil.isAppSupportAPI(context,
                        getPackageName(), getActivityName(command),
                        apiVersion);
            case 3:
            case 4:
            case 5:
                return AppUtil.isAppSupportAPI(context,
                        getPackageName(), getActivityName(command),
                        apiVersion);
            default:
                return false;
        }
    }

    private boolean validateSignature() {
        // Passes this target's package and getSignature's value to SignatureUtils.validateSign;
        // only command 1 adds this check.
        return SignatureUtils.validateSign(context,
                getPackageName(), getSignature());
    }
}
