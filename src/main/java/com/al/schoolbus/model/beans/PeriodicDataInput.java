/*
 * Carries a student ID and a start and end time for a periodic data request. Gson writes the three
 * fields under the JSON keys studentId, startTime and endTime.
 */
package com.al.schoolbus.model.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PeriodicDataInput holds studentId, startTime and endTime for a periodic data request.
 */
public class PeriodicDataInput {

    @Expose
    @SerializedName("studentId")
    private String studentId;

    /**
     * The times are Strings, so neither their format nor the rule that start comes before end is
     * checked here.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;

    @Expose
    @SerializedName("endTime")
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
