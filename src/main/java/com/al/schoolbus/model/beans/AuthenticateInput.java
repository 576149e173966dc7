/*
 * Collects authentication request data: a PIN, a request key, access and auth tokens, and the
 * device's name, platform and OS version. Every field is a String with a plain getter and setter,
 * and any field not set stays null.
 */
package com.al.schoolbus.model.beans;

/**
 * AuthenticateInput for authenticate input data model.
 */
public class AuthenticateInput {

    /**
     * The PIN is kept as a String, so a PIN with leading zeros such as 0042 keeps all four digits.
     */
    private String pin;

    private String requestKey;

    private String accessToken;

    private String authToken;

    /**
     * The three device fields share one declaration but are set one by one. Nothing here fills
     * them from the device itself.
     */
    private String deviceName, devicePlatform, osVersion;

    public String getAccessToken() {
        return accessToken;
    }
    public String getAuthToken() {
        return authToken;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public String getDevicePlatform() {
        return devicePlatform;
    }
    public String getOsVersion() {
        return osVersion;
    }
    public String getPin() {
        return pin;
    }
    public String getRequestKey() {
        return requestKey;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public void setPin(String pin) {
        this.pin = pin;
    }
    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }
}
