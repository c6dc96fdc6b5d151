// Stand-in for AMap track's DistanceResponse (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class DistanceResponse {

    private final double distance;

    public DistanceResponse(double distance) {
        this.distance = distance;
    }

    public boolean isSuccess() {
        return true;
    }

    /** In metres. */
    public double getDistance() {
        return distance;
    }
}
