// Stand-in for EasyHttp's BodyRequest (not served here): a request whose fields travel in the body.
package c.i.d.n;

public abstract class d_2<T extends d_2<T>> extends HttpRequest<T> {

    d_2(Object owner) {
        super(owner);
    }
}
