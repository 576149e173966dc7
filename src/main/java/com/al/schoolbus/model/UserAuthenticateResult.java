/*
 * Holds the fields of a login response: a status and message, a session ID, user details, a log
 * value and two duration values. Each is kept as a String with a plain getter and setter.
 */
package com.al.schoolbus.model;

/**
 * UserAuthenticateResult get Json data for user login.
 */
public class UserAuthenticateResult {
    /**
     * There are no annotations, so a mapper that matches by field name must see these names as
     * written. That mixes capitalised keys (Status, Message, Log) with snake_case ones (user_name,
     * update_duration). The duration values are Strings, so any use as a number needs parsing by
     * the caller.
     */
    private String Status, Message, jsessionid, user_name, user_id, Log, update_duration, moving_duration, email_id;

    public String getEmail_id() {
        return email_id;
    }

    public String getJsessionid() {
        return jsessionid;
    }

    public String getLog() {
        return Log;
    }

    public String getMessage() {
        return Message;
    }

    public String getMoving_duration() {
        return moving_duration;
    }

    public String getStatus() {
        return Status;
    }

    public String getUpdate_duration() {
        return update_duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setJsessionid(String jsessionid) {
        this.jsessionid = jsessionid;
    }

    public void setLog(String log) {
        Log = log;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMoving_duration(String moving_duration) {
        this.moving_duration = moving_duration;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUpdate_duration(String update_duration) {
        this.update_duration = update_duration;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
