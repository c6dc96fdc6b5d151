// Stand-in for AMap track's Point (the track service is a server, not here): one gathered fix.
package c.b.a.d.l.a;

public final class j {

    public final double latitude;
    public final double longitude;
    public final long time;
    private final float accuracy;

    public j(double latitude, double longitude, long time, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
    }

    /** getAccuracy */
    public float g() {
        return accuracy;
    }
}
