/*
 * Holds only an IMEI number, read and written through one getter and setter. It stays null until
 * set.
 */
package com.al.schoolbus.model.beans;

public class GetAccess {

    private String imeiNo;

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }
}
