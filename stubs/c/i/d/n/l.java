// Stand-in for EasyHttp's PutRequest (not served here).
package c.i.d.n;

public final class l extends d_2<l> {

    public l(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "PUT";
    }
}
