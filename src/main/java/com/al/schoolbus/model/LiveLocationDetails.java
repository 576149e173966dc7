/*
 * Holds a live tracking response: an OBU ID, a status, a message and a list of Vehicle entries,
 * each with a plain getter and setter.
 */
package com.al.schoolbus.model;

import com.al.schoolbus.model.beans.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * LiveLocationDetails for Real time tracking details data model.
 */

public class LiveLocationDetails {

    /**
     * Only this field is annotated, and Gson maps the JSON key OBU_ID onto it. The other three
     * fields have no annotation, so Gson matches them by their exact Java names: Status, Message
     * and vehicle.
     */
    @Expose
    @SerializedName("OBU_ID")
    private String obuId;
    private String Status;
    private String Message;
    private List<Vehicle> vehicle;

    public String getMessage() {
        return Message;
    }

    public String getObuId() {
        return obuId;
    }

    public String getStatus() {
        return Status;
    }

    public List<Vehicle> getVehicle() {
        return vehicle;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setObuId(String obuId) {
        this.obuId = obuId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setVehicle(List<Vehicle> vehicle) {
        this.vehicle = vehicle;
    }
}
