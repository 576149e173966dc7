/*
 * Holds an OTP response: a status, a message, a log text, a role, a user ID and a user name. All
 * are Strings with matching accessors.
 */
package com.al.schoolbus.model.beans;

/**
 * OTPResult get Json data for OTP Result.
 */
public class OTPResult {
    /**
     * Every field name starts with a capital, so a mapper that matches by field name expects the
     * keys Status, Message, Log, Role, UserID and UserName with exactly that case. A key such as
     * userId would leave UserID null.
     */
    private String Status, Message, Log, Role, UserID, UserName;

    public String getLog() {
        return Log;
    }

    public String getMessage() {
        return Message;
    }

    public String getRole() {
        return Role;
    }

    public String getStatus() {
        return Status;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setLog(String log) {
        Log = log;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
