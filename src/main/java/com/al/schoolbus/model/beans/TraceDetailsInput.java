/*
 * Holds the request fields for a trace lookup as plain strings: obuId, vinNumberdetails, a
 * frequency, and a from and to date and time. ApiInterface.getTraceDetails sends an instance as
 * its POST body.
 */
package com.al.schoolbus.model.beans;

public class TraceDetailsInput {

    /**
     * Every field starts null and stays so until its setter runs. No format is checked here, and
     * dates and times are kept as separate strings for each end of the range.
     */
    private String frequency;
    private String fromDate;
    private String fromTime;
    private String obuId;
    private String toDate;
    private String toTime;
    private String vinNumberdetails;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getObuId() {
        return obuId;
    }

    public void setObuId(String obuId) {
        this.obuId = obuId;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getVinNumberdetails() {
        return vinNumberdetails;
    }

    public void setVinNumberdetails(String vinNumberdetails) {
        this.vinNumberdetails = vinNumberdetails;
    }

}
