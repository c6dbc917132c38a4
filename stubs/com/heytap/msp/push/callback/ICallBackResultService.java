package com.heytap.msp.push.callback;

/**
 * Stand-in for OPPO (HeyTap) Push's answer to a registration: code 0 with the register id.
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
