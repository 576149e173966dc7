/*
 * Holds a register response: a status, a message, an email, a user name and a user ID, all as
 * Strings with plain getters and setters.
 */
package com.al.schoolbus.model.beans;

/**
 * RegisterResult get Json data for User register.
 */
public class RegisterResult {
    /**
     * There are no annotations, so a mapper that matches by field name reads Status and Message
     * with capitals, and email_id, user_name and user_id in snake_case. That is the same key style
     * as UserAuthenticateResult.
     */
    private String Status, Message, email_id, user_name, user_id;

    public String getEmail_id() {
        return email_id;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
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

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
