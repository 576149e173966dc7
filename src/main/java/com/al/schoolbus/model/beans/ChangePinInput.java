/*
 * Carries the IMEI number with the old and the new PIN for a change-PIN request, each set and read
 * through its own accessor.
 */
package com.al.schoolbus.model.beans;

/**
 * ChangePinInput for change PIN input data model.
 */
public class ChangePinInput {

    /**
     * The PINs are Strings, so leading zeros survive.
     */
    private String imeiNo, oldPIN, newPIN;

    public String getImeiNo() {
        return imeiNo;
    }

    public String getNewPIN() {
        return newPIN;
    }

    public String getOldPIN() {
        return oldPIN;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setNewPIN(String newPIN) {
        this.newPIN = newPIN;
    }
    
    public void setOldPIN(String oldPIN) {
        this.oldPIN = oldPIN;
    }
}
