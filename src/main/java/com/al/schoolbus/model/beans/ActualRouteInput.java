/*
 * Collects the data for an actual-route request: a route ID, an origin and destination, the user's
 * ID and role, and an array of via points. Every value is stored through setters, and no field is
 * checked or given a default.
 */
package com.al.schoolbus.model.beans;

/**
 * ActualRouteInput for actual route input data model.
 */
public class ActualRouteInput {

    private String routeId;
    private String originLocation, destinationLocation, userID, userRole;
    /**
     * The array is stored and returned as the same reference. Changing it after setViaPoints, or
     * through getViaPoints, changes this object's contents. It is null until set.
     */
    private String[] viaPoints;

    public String getDestinationLocation() {
        return destinationLocation;
    }

    public String getOriginLocation() {
        return originLocation;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserRole() {
        return userRole;
    }

    public String[] getViaPoints() {
        return viaPoints;
    }

    public void setDestinationLocation(String destinationLocation) {
        this.destinationLocation = destinationLocation;
    }

    public void setOriginLocation(String originLocation) {
        this.originLocation = originLocation;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setViaPoints(String[] viaPoints) {
        this.viaPoints = viaPoints;
    }
}
