// Stand-in for AMap track's DistanceResponse (the track service is a server, not here).
package c.b.a.d.l.b;

public final class g_2 {

    private final double distance;

    public g_2(double distance) {
        this.distance = distance;
    }

    /** isSuccess */
    public boolean i() {
        return true;
    }

    /** getDistance, in metres */
    public double o() {
        return distance;
    }
}
