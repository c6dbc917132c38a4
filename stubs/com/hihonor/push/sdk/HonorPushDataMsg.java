package com.hihonor.push.sdk;

/**
 * Stand-in for a data message from Honor Push; the app reads none of its members.
 */
public class HonorPushDataMsg {
}
