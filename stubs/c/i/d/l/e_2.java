// Stand-in for EasyHttp's OnHttpListener (not served here): what a request reports to its owner.
package c.i.d.l;

import okhttp3.Call;

public interface e_2<T> {

    /** onSucceed: the parsed result. */
    void D(T result);

    /** onFail: the transport, HTTP or envelope error. */
    void z0(Exception e);

    /** onEnd: the request is over, after D or z0. */
    default void d0(Call call) {
    }
}
