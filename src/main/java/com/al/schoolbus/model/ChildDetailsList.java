/*
 * Wraps a response holding a status, a message and a list of ChildDetails. Gson fills the three
 * fields from the JSON keys named in their annotations. Because it is Serializable, Java
 * serialization can write the object together with its list.
 */
package com.al.schoolbus.model;

import com.al.schoolbus.model.beans.ChildDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ChildDetailsList data model for the list of child details.
 */
public class ChildDetailsList implements Serializable {

    @Expose
    @SerializedName("Status")
    private String Status;

    @Expose
    @SerializedName("Message")
    private String Message;

    /**
     * This stays null if the JSON has no childList key, and getChildList then returns that null
     * rather than an empty list.
     */
    @Expose
    @SerializedName("childList")
    private List<ChildDetails> childList;

    public List<ChildDetails> getChildList() {
        return childList;
    }

    public String getMessage() {
        return Message;
    }

    public String getStatus() {
        return Status;
    }

    public void setChildList(List<ChildDetails> childList) {
        this.childList = childList;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
