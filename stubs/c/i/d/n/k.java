// Stand-in for EasyHttp's PostRequest (not served here).
package c.i.d.n;

public final class k extends d_2<k> {

    public k(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "POST";
    }
}
