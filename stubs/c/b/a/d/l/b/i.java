// Stand-in for AMap track's HistoryTrackResponse (the track service is a server, not here).
package c.b.a.d.l.b;

import c.b.a.d.l.a.e_2;

public final class i {

    private final e_2 track;

    public i(e_2 track) {
        this.track = track;
    }

    /** isSuccess */
    public boolean i() {
        return track != null;
    }

    /** getHistoryTrack */
    public e_2 o() {
        return track;
    }
}
