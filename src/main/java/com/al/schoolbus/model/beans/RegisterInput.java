/*
 * Pairs an IMEI number with a mobile number for a register request. Both stay null until set.
 */
package com.al.schoolbus.model.beans;

/**
 * RegisterInput for Register input data model.
 */
public class RegisterInput {

    private String imeiNo, mobile;

    public String getImeiNo() {
        return imeiNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
