// Stand-in for AMap track's QueryTerminalResponse (the track service is a server, not here).
package c.b.a.d.l.b;

public final class o {
}
