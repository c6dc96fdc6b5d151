// Stand-in for EasyHttp's OnHttpListener (not served here): what a request reports to its owner.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    /** The parsed result. */
    void onSucceed(T result);

    /** The transport, HTTP or envelope error. */
    void onFail(Exception e);

    /** The request is over, after onSucceed or onFail. */
    default void onEnd(Call call) {
    }
}
