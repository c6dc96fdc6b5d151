// Stand-in for EasyHttp's entry point (not served here): get, post, delete and put requests bound to
// the activity or fragment that owns them.
package com.hjq.http;

import com.hjq.http.request.DeleteRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.PutRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(Object owner) {
        return new GetRequest(owner);
    }

    public static PostRequest post(Object owner) {
        return new PostRequest(owner);
    }

    public static DeleteRequest delete(Object owner) {
        return new DeleteRequest(owner);
    }

    public static PutRequest put(Object owner) {
        return new PutRequest(owner);
    }
}
