package com.melvirex.push_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvirex.push_module.plugin.honor.MyHonorMsgService;
import com.melvirex.push_module.plugin.huawei.CustomPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add((JSONObject) data);
        }
    };
    private PushPlugin plugin;

    @Before
    public void createAsTheRuntimeDoes() {
        plugin = new PushPlugin();
        plugin.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
    }

    private JSONObject next() throws InterruptedException {
        JSONObject answer = answers.poll(5, TimeUnit.SECONDS);
        if (answer == null) {
            throw new AssertionError("no answer");
        }
        return answer;
    }

    private JSONObject initOn(String brand, String systemToken) throws InterruptedException {
        ShadowBuild.setBrand(brand);
        plugin.initPushSdk(systemToken, callback);
        return next();
    }

    private static JSONObject token(JSONObject answer) {
        assertEquals(200, answer.getIntValue("code"));
        return JSON.parseObject(answer.getString("data"));
    }

    @Test
    public void initPushSdkAnswersAPushTokenOnEveryBrand() throws InterruptedException {
        for (String brand : new String[]{"Huawei", "HONOR", "meizu", "vivo", "OPPO", "Xiaomi", "samsung"}) {
            JSONObject dto = token(initOn(brand, "sys-" + brand));
            assertEquals("sys-" + brand, dto.getString("systemToken"));
            assertEquals(brand.toUpperCase(), dto.getString("brand"));
            assertFalse(brand, dto.getString("sdkToken").isEmpty());
            if (brand.equals("Huawei")) {
                next(); // HuaweiPushPlugin's finally block answers once more
            }
        }
    }

    @Test
    public void iosGetsAMessageAndNoBrandAnError() throws InterruptedException {
        JSONObject ios = initOn("iOS", "sys");
        assertEquals(9000, ios.getIntValue("code"));
        assertEquals("\"暂不支持该推送方式\"", ios.getString("data"));
        assertEquals(1001, initOn(null, "sys").getIntValue("code"));
    }

    @Test
    public void honorTokenRefreshReachesTheLastCallback() throws InterruptedException {
        initOn("HONOR", "sys-honor");
        MyHonorMsgService service = Robolectric.buildService(MyHonorMsgService.class).create().get();
        service.onNewToken("NEW");
        JSONObject dto = token(next());
        assertEquals("NEW", dto.getString("sdkToken"));
        assertEquals("sys-honor", dto.getString("systemToken"));
        service.onNewToken("");
        assertEquals(500, next().getIntValue("code"));
    }

    @Test
    public void huaweiTokenRefreshReachesTheLastCallback() throws InterruptedException {
        initOn("HUAWEI", "sys-huawei");
        next();
        CustomPushService service = Robolectric.buildService(CustomPushService.class).create().get();
        service.onNewToken("NEW");
        JSONObject dto = token(next());
        assertEquals("NEW", dto.getString("sdkToken"));
        assertEquals("HUAWEI", dto.getString("brand"));
        service.onNewToken(null);
        assertEquals(500, next().getIntValue("code"));
    }
}
