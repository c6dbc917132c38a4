package com.pelrorex.sports_screen_module.utils;

import android.os.Build;

public class SystemUtil {
    /**
     * 获取手机品牌, e.g. "HUAWEI" or "Xiaomi"; null when the phone reports none.
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
