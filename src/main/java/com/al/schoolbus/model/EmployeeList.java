package com.al.schoolbus.model;

/**
 * EmployeeList response of ApiInterface.getMyJSON.
 */
public class EmployeeList {
}
