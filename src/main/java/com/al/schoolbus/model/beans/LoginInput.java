package com.al.schoolbus.model.beans;

/**
 * LoginInput request body of ApiInterface.login.
 */
public class LoginInput {
}
