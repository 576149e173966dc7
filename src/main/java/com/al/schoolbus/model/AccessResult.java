/*
 * Holds the fields of an access response: a request key, an access key, a message, a status and a
 * registration flag. Each field has one getter and one setter, and the class has no logic of its
 * own.
 */
package com.al.schoolbus.model;

/**
 * AccessResult access data POJO.
 */
public class AccessResult {
    /**
     * There are no annotations, so a mapper that matches by field name, as Gson does by default,
     * needs the JSON keys request_key, access_key, message and status exactly.
     */
    private String request_key, access_key, message, status;
    /**
     * This is a primitive, so it reads false until it is set, or when the key is absent.
     */
    private boolean isRegistered;

    public String getAccess_key() {
        return access_key;
    }

    public boolean getIsRegistered() {
        return isRegistered;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_key() {
        return request_key;
    }

    public String getStatus() {
        return status;
    }

    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public void setIsRegistered(boolean registered) {
        isRegistered = registered;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest_key(String request_key) {
        this.request_key = request_key;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
