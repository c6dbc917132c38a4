/*
 * Decides whether the app may pop up windows from the background or over the lock screen, choosing
 * the check by Build.MANUFACTURER. init must run first, because the private checks and
 * haveSystemAlertWindow read the context it stores. Huawei and Xiaomi are checked through hidden
 * AppOps methods called by reflection. Vivo is checked by querying the vendor's permission content
 * provider, and Oppo by the overlay permission. Devices from any other maker are reported as
 * permitted.
 */
package com.pelrorex.sports_screen_module.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

public class LockScreenPermissionUtil {

    /**
     * Holds the application context rather than the caller's context, so the static field does not
     * keep an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private static boolean isInit = false;

    private static final String TAG = "PopPermissionUtil";

    private static final int HW_OP_CODE_POPUP_BACKGROUND_WINDOW = 100000;

    private static final int XM_OP_CODE_POPUP_BACKGROUND_WINDOW = 10021;

    public static void init(Context context) {
        // Only the first call stores a context; later calls are ignored even if they pass a
        // different one.
        if (!isInit) {
            sContext = context.getApplicationContext();
            isInit = true;
        }
    }

    /**
     * Makers are tested in the order Huawei, Xiaomi, vivo, Oppo; if none matches, the method
     * returns true without checking anything.
     */
    public static boolean hasPopupBackgroundPermission() {
        if (isHuawei()) {
            return checkHwPermission();
        } else if (isXiaoMi()) {
            return checkXmPermission();
        } else if (isVivo()) {
            return checkVivoPermission();
        } else if (isOppo()) {
            return Settings.canDrawOverlays(sContext);
        }
        return true;
    }
    public static boolean haveSystemAlertWindow(){
      return Settings.canDrawOverlays(sContext);
    }

    //判断手机是否是华为
    public static boolean isHuawei() {
        return checkManufacturer("huawei");
    }

    //判断手机是否是小米
    public static boolean isXiaoMi() {
        return checkManufacturer("xiaomi");
    }

    //判断手机是否是OPPO
    public static boolean isOppo() {
        return checkManufacturer("oppo");
    }

    //判断手机是否是VIVO
    public static boolean isVivo() {
        return checkManufacturer("vivo");
    }

    private static boolean checkManufacturer(String manufacturer) {
        // The comparison ignores case, so "Xiaomi" and "XIAOMI" both match, but the whole
        // manufacturer string must be equal.
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 检查华为后台弹出权限
     */
    private static boolean checkHwPermission() {
        // Stays false if any reflective step throws, for example when the Huawei class does not
        // exist on the ROM.
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("com.huawei.android.app.AppOpsManagerEx");
            Method method = clazz.getDeclaredMethod("checkHwOpNoThrow", AppOpsManager.class, int.class, int.class, String.class);
            Object appOpsManagerEx = clazz.newInstance();
            // The call passes the AppOpsManager, the op code, the caller uid and the package name;
            // only a result equal to MODE_ALLOWED counts as granted.
            Object mode = method.invoke(appOpsManagerEx, sContext.getSystemService(Context.APP_OPS_SERVICE), HW_OP_CODE_POPUP_BACKGROUND_WINDOW, Binder.getCallingUid(), sContext.getPackageName());
            Log.d(TAG, "LockScreenPermissionUtil checkHwPermission result: " + ((int) mode == AppOpsManager.MODE_ALLOWED));
            result = (int) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 检查小米后台弹出权限
     */
    private static boolean checkXmPermission() {
        // Both ops must be allowed; if either is denied, the whole check fails.
        return canStartFromBackground(sContext)&&canShowOnLockScreen(sContext);
    }

  /**
   * 小米从后台界面启动页面权限
   * @param context 上下文
   * @return 权限状态 true 允许 false 禁止
   */
  public static boolean canStartFromBackground(Context context) {
    AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    // 获取权限
    boolean allowed = true;
    try {
      Class<?> cla = ops.getClass();
      Method method = cla.getMethod("checkOpNoThrow", int.class, int.class, String.class);
      int result = (int) method.invoke(ops, XM_OP_CODE_POPUP_BACKGROUND_WINDOW, android.os.Process.myUid(), context.getPackageName());
      // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, is treated as
      // denied.
      allowed = result == AppOpsManager.MODE_ALLOWED;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return allowed;
  }
  //一样的反射APi code 10020
  public static boolean canShowOnLockScreen(Context context) {
    AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    // 获取权限
    boolean allowed = true;
    try {
      Class<?> cla = ops.getClass();
      Method method = cla.getMethod("checkOpNoThrow", int.class, int.class, String.class);
      int result = (int) method.invoke(ops, 10020, android.os.Process.myUid(), context.getPackageName());
      // Same rule as canStartFromBackground: only MODE_ALLOWED passes, and a reflection failure
      // leaves the result true.
      allowed = result == AppOpsManager.MODE_ALLOWED;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return allowed;
  }

    /**
     * 检查vivo后台弹出权限
     */
    private static boolean checkVivoPermission() {
        // On vivo a currentstate of 0 means allowed; both the background-start table and the
        // locked-screen table must report 0.
        return getvivoBgStartActivityPermissionStatus(sContext) == 0&&getVivoLockStatus(sContext) == 0;
    }
    /**
     * 用于判断vivo设备后台弹出界面权限。
     */
    public static int getvivoBgStartActivityPermissionStatus(Context context) {
        Cursor cursor = null;
        String pkgname = context.getPackageName();
        final Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/"
                + "start_bg_activity");//后台弹出界面权限

        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgname};
        try {
            // Rows are filtered by this app's package name, and only the first matching row is
            // read.
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int currentstateindex = cursor.getColumnIndex("currentstate");
                // A missing currentstate column gives 1, which callers treat as not allowed.
                if (currentstateindex < 0) {
                    return 1;
                }
                return cursor.getInt(currentstateindex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A missing provider, an empty result or any thrown error also gives 1, that is, denied.
        return 1;
    }
    /**
     * Works like getvivoBgStartActivityPermissionStatus, but against the locked-screen action
     * table, with the same fallback of 1.
     */
    public static int getVivoLockStatus(Context context) {
        Cursor cursor = null;
        String pkgname = context.getPackageName();
//Vivo手机使用锁屏界面弹出权限(默认上锁屏时,不能使用后台弹出界面权限);
        final Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/"
                + "control_locked_screen_action");

        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{pkgname};
        try {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int currentstateindex = cursor.getColumnIndex("currentstate");
                if (currentstateindex < 0) {
                    return 1;
                }
                return cursor.getInt(currentstateindex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }
}
