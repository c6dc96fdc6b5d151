// Stand-in for AMap track's OnTrackListener (the track service is a server, not here).
package c.b.a.d.l.b;

public interface l {

    void a(b_2 response);

    /** onDistanceCallback */
    void b(g_2 response);

    void c(d_2 response);

    /** onParamErrorCallback */
    void d(m error);

    void e(k response);

    void f(q response);

    void g(o response);

    /** onHistoryTrackCallback */
    void h(i response);
}
