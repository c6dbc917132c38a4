package com.melvirex.push_module.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public enum Result {
    SUCCESS(200, "执行成功"),
    ERROR(500, "业务异常"),
    GET_BRAND_ERROR(1001, "获取设备品牌失败"),
    HUAWEI_PUSH_ERROR(2001, "华为推送服务异常"),
    TEST(9000, "测试"),;

    private final Integer code;
    private final String msg;

    Result(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Sends one reply {code,msg,data}; data is the object's JSON text, "" for null.
     */
    public static void returnResult(Result result, Object data, UniJSCallback cb) {
        cb.invoke(toJson(result, data));
    }

    /**
     * Same payload, keeping the callback alive for later replies such as token refreshes.
     */
    public static void returnKeepResult(Result result, Object data, UniJSCallback cb) {
        cb.invokeAndKeepAlive(toJson(result, data));
    }

    private static JSONObject toJson(Result result, Object data) {
        JSONObject res = new JSONObject();
        res.put("code", result.code);
        res.put("msg", result.msg);
        res.put("data", data == null ? "" : JSON.toJSONString(data));
        return res;
    }
}
