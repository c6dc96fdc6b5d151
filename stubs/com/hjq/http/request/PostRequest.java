// Stand-in for EasyHttp's PostRequest (not served here).
package com.hjq.http.request;

public final class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "POST";
    }
}
