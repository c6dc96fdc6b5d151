// Stand-in for EasyHttp's GetRequest (not served here).
package com.hjq.http.request;

public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "GET";
    }
}
