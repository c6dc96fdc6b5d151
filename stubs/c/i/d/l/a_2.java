// Stand-in for EasyHttp's HttpCallback (not served here): a request's callback that forwards to its
// owner's listener. The generic type argument of the subclass is the type the response is parsed into.
package c.i.d.l;

import okhttp3.Call;

public class a_2<T> implements e_2<T> {

    private final e_2 listener;

    public a_2(e_2 listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void D(T result) {
        if (listener != null) {
            listener.D(result);
        }
    }

    @Override
    public void z0(Exception e) {
        if (listener != null) {
            listener.z0(e);
        }
    }

    @Override
    public void d0(Call call) {
        if (listener != null) {
            listener.d0(call);
        }
    }
}
