package com.al.schoolbus.model.beans;

/**
 * OTPVerifyInput for OTP verify input data model: the OTP sent to mobile, with the device and the
 * new PIN it registers.
 */
public class OTPVerifyInput {
    private String mobile, otp, imeiNo, pin;

    public String getImeiNo() {
        return imeiNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOtp() {
        return otp;
    }

    public String getPin() {
        return pin;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
