/*
 * Stand-in for Google Maps (Play services), which cannot draw or call back without the Play services
 * app: the members the app calls, keeping markers, polylines and the camera in memory.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/** Maps a LatLng to a screen Point by a fixed scale, and back. */
public class Projection {

    private static final double SCALE = 1e6;

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(location.longitude * SCALE), (int) Math.round(-location.latitude * SCALE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / SCALE, point.x / SCALE);
    }
}
