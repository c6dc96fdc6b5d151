// Stand-in for AMap track's Point (the track service is a server, not here): one gathered fix.
package com.amap.api.track.query.entity;

public final class Point {

    public final double latitude;
    public final double longitude;
    public final long time;
    private final float accuracy;

    public Point(double latitude, double longitude, long time, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
