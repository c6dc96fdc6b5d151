// Stand-in for AMap track's HistoryTrack (the track service is a server, not here).
package c.b.a.d.l.a;

import java.util.List;

public final class e_2 {

    private final List<j> points;

    public e_2(List<j> points) {
        this.points = points;
    }

    /** getPoints */
    public List<j> e() {
        return points;
    }
}
