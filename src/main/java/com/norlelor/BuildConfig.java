package com.norlelor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.norlelor";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 149;
    public static final String VERSION_NAME = "1.4.9";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "41304638393031";
  public static final String [] UTSHooksClassArray
      =new String [] {"uts.sdk.modules.Lin97112479Location.AppHookProxy"};
}
