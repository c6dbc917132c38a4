/*
 * Uppercase brand keys that PushPlugin compares with the uppercased device brand to pick a vendor
 * plugin; IOS instead yields an unsupported reply.
 */
package com.melvirex.push_module.constant;

public class DeviceConstant {
    public static final String XIAOMI = "XIAOMI";//小米
    public static final String HUAWEI = "HUAWEI";//华为
    public static final String MEIZU = "MEIZU";//魅族
    public static final String HONOR = "HONOR";//荣耀
    public static final String VIVO = "VIVO";//vivo
    public static final String OPPO = "OPPO";//oppo
    public static final String IOS = "IOS";//ios
}
