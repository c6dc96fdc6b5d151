// Stand-in for EasyHttp's PutRequest (not served here).
package com.hjq.http.request;

public final class PutRequest extends BodyRequest<PutRequest> {

    public PutRequest(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "PUT";
    }
}
