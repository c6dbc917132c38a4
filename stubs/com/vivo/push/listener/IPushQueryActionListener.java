package com.vivo.push.listener;

/**
 * Stand-in for vivo Push's answer to a query.
 */
public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errorCode);
}
