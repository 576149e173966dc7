/*
 * Holds one bus position from a location reply; latitude, longitude and location are all kept as
 * strings, e.g. "13.0100", so any numeric use needs parsing.
 */
package com.al.schoolbus.model.beans;

/**
 * Vehicle one position of the bus; coordinates come as strings.
 */
public class Vehicle {
    private String latitude, longitude, location;

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
