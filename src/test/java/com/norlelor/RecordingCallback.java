package com.norlelor;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * A page's callback for the tests: keeps each answer, in order, from whichever thread it comes.
 */
public class RecordingCallback implements UniJSCallback {
    private final BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();

    @Override
    public void invoke(Object data) {
        answers.add((JSONObject) data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        answers.add((JSONObject) data);
    }

    /**
     * The next answer, waiting up to five seconds for one.
     */
    public JSONObject next() {
        try {
            JSONObject answer = answers.poll(5, TimeUnit.SECONDS);
            if (answer != null) {
                return answer;
            }
        } catch (InterruptedException ignored) {
        }
        throw new AssertionError("no answer");
    }
}
