/*
 * Drives PushPlugin.initPushSdk with Robolectric's Build.BRAND set per case and reads each answer
 * from RecordingCallback. It checks the token DTO that each brand returns, the error codes for an
 * unsupported or missing brand, and that a refreshed token from the registered push service
 * reaches the last init's callback. The token DTO arrives as JSON text inside the answer's data.
 */
package com.melvirex.push_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirex.push_module.plugin.honor.HonorPushPlugin;
import com.melvirex.push_module.plugin.honor.MyHonorMsgService;
import com.melvirex.push_module.plugin.huawei.CustomPushService;
import com.norlelor.RecordingCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private final RecordingCallback callback = new RecordingCallback();
    private PushPlugin plugin;

    /**
     * Sets mUniSDKInstance by hand on an application context, since no page creates the module
     * here.
     */
    @Before
    public void createAsTheRuntimeDoes() {
        plugin = new PushPlugin();
        plugin.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The brand is set before initPushSdk so the plug-in reads it from Build.BRAND, as on a phone.
     */
    private JSONObject initOn(String brand, String systemToken) {
        ShadowBuild.setBrand(brand);
        plugin.initPushSdk(systemToken, callback);
        return callback.next();
    }

    /**
     * Result puts the DTO in data as JSON text, so it is parsed a second time. The code must be
     * 200 first.
     */
    private static JSONObject token(JSONObject answer) {
        assertEquals(200, answer.getIntValue("code"));
        return JSON.parseObject(answer.getString("data"));
    }

    @Test
    public void initPushSdkAnswersAPushTokenOnEveryBrand() {
        // The brands are written in mixed case; the DTO's brand must come back upper-cased, e.g.
        // "meizu" gives "MEIZU".
        for (String brand : new String[]{"Huawei", "HONOR", "meizu", "vivo", "OPPO", "Xiaomi", "samsung"}) {
            JSONObject dto = token(initOn(brand, "sys-" + brand));
            assertEquals("sys-" + brand, dto.getString("systemToken"));
            assertEquals(brand.toUpperCase(), dto.getString("brand"));
            // The brand is the failure message, so a missing token names the case.
            assertFalse(brand, dto.getString("sdkToken").isEmpty());
        }
    }

    @Test
    public void iosGetsAMessageAndNoBrandOrNoHonorPushAnError() {
        JSONObject ios = initOn("iOS", "sys");
        assertEquals(9000, ios.getIntValue("code"));
        // The data is a string serialized by JSON.toJSONString, so it keeps its quotes.
        assertEquals("\"暂不支持该推送方式\"", ios.getString("data"));
        // A null brand answers 1001, with no token attempt.
        assertEquals(1001, initOn(null, "sys").getIntValue("code"));
        // The Honor plug-in is called directly while the phone reports another brand, and must
        // answer 500.
        ShadowBuild.setBrand("HUAWEI");
        new HonorPushPlugin().getToken("sys", "HONOR", RuntimeEnvironment.getApplication(), callback);
        assertEquals(500, callback.next().getIntValue("code"));
    }

    @Test
    public void honorTokenRefreshReachesTheLastCallback() {
        // The init answer is left on the queue unread, so callback.next below first returns it.
        initOn("HONOR", "sys-honor");
        MyHonorMsgService service = Robolectric.buildService(MyHonorMsgService.class).create().get();
        // The service is created the way Android would create it, then handed a token directly.
        service.onNewToken("NEW");
        JSONObject dto = token(callback.next());
        // The DTO carries the new token together with the systemToken from the last initPushSdk.
        assertEquals("NEW", dto.getString("sdkToken"));
        assertEquals("sys-honor", dto.getString("systemToken"));
        // An empty token answers 500 on the same callback.
        service.onNewToken("");
        assertEquals(500, callback.next().getIntValue("code"));
    }

    @Test
    public void huaweiTokenRefreshReachesTheLastCallback() {
        initOn("HUAWEI", "sys-huawei");
        CustomPushService service = Robolectric.buildService(CustomPushService.class).create().get();
        service.onNewToken("NEW");
        JSONObject dto = token(callback.next());
        assertEquals("NEW", dto.getString("sdkToken"));
        assertEquals("HUAWEI", dto.getString("brand"));
        // For this service a null token answers 500.
        service.onNewToken(null);
        assertEquals(500, callback.next().getIntValue("code"));
    }
}
