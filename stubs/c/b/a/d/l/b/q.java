// Stand-in for AMap track's QueryTrackResponse (the track service is a server, not here).
package c.b.a.d.l.b;

public final class q {
}
