// Stand-in for EasyHttp's DeleteRequest (not served here).
package c.i.d.n;

public final class e_2 extends HttpRequest<e_2> {

    public e_2(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "DELETE";
    }
}
