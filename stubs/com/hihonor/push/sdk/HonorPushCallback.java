package com.hihonor.push.sdk;

/**
 * Stand-in for Honor Push's answer to an asynchronous call.
 */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
