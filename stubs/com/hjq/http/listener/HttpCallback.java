// Stand-in for EasyHttp's HttpCallback (not served here): a request's callback that forwards to its
// owner's listener. The generic type argument of the subclass is the type the response is parsed into.
package com.hjq.http.listener;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener listener;

    public HttpCallback(OnHttpListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (listener != null) {
            listener.onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (listener != null) {
            listener.onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (listener != null) {
            listener.onEnd(call);
        }
    }
}
