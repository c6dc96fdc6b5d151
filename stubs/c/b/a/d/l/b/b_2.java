// Stand-in for AMap track's AddTerminalResponse (the track service is a server, not here).
package c.b.a.d.l.b;

public final class b_2 {
}
