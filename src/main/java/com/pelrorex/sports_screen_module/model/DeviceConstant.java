/*
 * Uppercase phone brand names; the notification manager matches the uppercased device brand
 * against some of them to pick icon layouts and text size.
 */
package com.pelrorex.sports_screen_module.model;

public class DeviceConstant {
    public static final String HUAWEI = "HUAWEI";
    public static final String HONOR = "HONOR";
    public static final String VIVO = "VIVO";
    public static final String OPPO = "OPPO";
    public static final String MEIZU = "MEIZU";
    public static final String XIAOMI = "XIAOMI";
    public static final String IOS = "IOS";
}
