/*
 * Stand-in for Google Maps (Play services), which cannot draw or call back without the Play services
 * app: the members the app calls, keeping markers, polylines and the camera in memory.
 */
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
