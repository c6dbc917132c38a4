/*
 * Routes a uni-app JavaScript request for a push token to the vendor push SDK that matches the
 * phone's brand. initPushSdk checks the callback, and initToken reads and uppercases the brand
 * from SystemUtil, then switches on the DeviceConstant values. Each call creates a fresh vendor
 * plugin, and those plugins keep their request state in static callback managers rather than in
 * the instance. Every reply, whether an error, an unsupported notice or a token, reaches
 * JavaScript only through the supplied callback via Result.
 */
package com.melvirex.push_module;

import com.melvirex.push_module.constant.DeviceConstant;
import com.melvirex.push_module.model.Result;
import com.melvirex.push_module.plugin.honor.HonorPushPlugin;
import com.melvirex.push_module.plugin.huawei.HuaweiPushPlugin;
import com.melvirex.push_module.plugin.meizu.FlymePushPlugin;
import com.melvirex.push_module.plugin.oppo.OppoPushPlugin;
import com.melvirex.push_module.plugin.vivo.VivoPushPlugin;
import com.melvirex.push_module.plugin.xiaomi.XiaomiPushPlugin;
import com.melvirex.push_module.util.SystemUtil;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * 国内厂商推送sdk的统一插拔包
 */
public class PushPlugin extends UniModule {

    //按设备品牌初始化推送平台
    @UniJSMethod(uiThread = true)
    public void initPushSdk(String systemToken, UniJSCallback callback) {
        // With a null callback there is nowhere to reply, so the call is dropped without any
        // error.
        if (callback != null) {
            initToken(systemToken, callback);
        }
    }

    private void initToken(String systemToken, UniJSCallback callback) {
        String deviceBrand = SystemUtil.getDeviceBrand();
        if (deviceBrand == null) {
            // No vendor can be chosen without a brand, so the caller gets GET_BRAND_ERROR with no
            // data.
            Result.returnResult(Result.GET_BRAND_ERROR, null, callback);
            return;
        }
        // The constants are uppercase, so a reported brand like Huawei becomes HUAWEI and matches.
        // This uppercased form is also what the plugins put in their reply.
        deviceBrand = deviceBrand.toUpperCase();
        switch (deviceBrand) {
            case DeviceConstant.HUAWEI:
                new HuaweiPushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
            case DeviceConstant.MEIZU:
                new FlymePushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
            case DeviceConstant.HONOR:
                new HonorPushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
            case DeviceConstant.VIVO:
                new VivoPushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
            case DeviceConstant.OPPO:
                new OppoPushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
            case DeviceConstant.IOS:
                Result.returnKeepResult(Result.TEST, "暂不支持该推送方式", callback);
                break;
            // Any brand not matched above falls through to Xiaomi; for example, a reported SAMSUNG
            // is sent to XiaomiPushPlugin.
            case DeviceConstant.XIAOMI:
            default:
                new XiaomiPushPlugin().getToken(systemToken, deviceBrand, mUniSDKInstance.getContext(), callback);
                break;
        }
    }
}
