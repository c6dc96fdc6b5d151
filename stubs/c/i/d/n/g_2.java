// Stand-in for EasyHttp's GetRequest (not served here).
package c.i.d.n;

public final class g_2 extends HttpRequest<g_2> {

    public g_2(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "GET";
    }
}
