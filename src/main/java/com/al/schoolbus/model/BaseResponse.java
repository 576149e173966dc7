/*
 * Carries a status, a message, a parent ID and an IMEI number as plain String fields, each exposed
 * through a matching getter and setter.
 */
package com.al.schoolbus.model;

public class BaseResponse {

    /**
     * Status and Message start with a capital, so a mapper that matches by field name expects
     * those JSON keys with exactly that case.
     */
    private String Status;
    private String parentId;
    private String imeiNo;
    private String Message;

    public String getImeiNo() {
        return imeiNo;
    }

    public String getMessage() {
        return Message;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return Status;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
