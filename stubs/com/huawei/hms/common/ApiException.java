package com.huawei.hms.common;

/**
 * Stand-in for HMS's error of a refused call.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
