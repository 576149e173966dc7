package com.al.schoolbus.listener;

/**
 * AppFingerAuthListener callback for the result of the app fingerprint authentication.
 */
public interface AppFingerAuthListener {

    /**
     * The outcome arrives in bSuccess, so implementations must check it before proceeding.
     */
    void appFingerSuccess(boolean bSuccess);
}
