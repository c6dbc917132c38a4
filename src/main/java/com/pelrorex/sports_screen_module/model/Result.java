/*
 * Status codes with messages for replies to the uni-app JavaScript side, and two helpers that pack
 * a status and a payload into a code/msg/data JSON object and hand it to a callback.
 */
package com.pelrorex.sports_screen_module.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public enum Result {
    SUCCESS(200, "执行成功"),
    ERROR(500, "业务异常"),
    NO_INIT(2001, "未初始化资源"),
    JSON_PARSE_ERROR(3001, "json字符串解析异常"),;

    private final Integer code;
    private final String msg;

    Result(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    public static void returnResult(Result result,Object data,UniJSCallback cb){
        JSONObject res = new JSONObject();
        res.put("code", result.code);
        res.put("msg", result.msg);
        // Null data becomes an empty string, and other data is serialized by fastjson into a JSON
        // string, so data always arrives as text rather than a nested object.
        res.put("data", data==null?"":JSON.toJSONString(data));
        cb.invoke(res);
    }
    /**
     * Same reply shape, but invokeAndKeepAlive keeps the callback registered so it can be invoked
     * again for later replies.
     */
    public static void returnResultAndKeepAlive(Result result,Object data,UniJSCallback cb){
        JSONObject res = new JSONObject();
        res.put("code", result.code);
        res.put("msg", result.msg);
        res.put("data", data==null?"":JSON.toJSONString(data));
        cb.invokeAndKeepAlive(res);
    }
}
