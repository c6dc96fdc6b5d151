// Stand-in for EasyHttp's DeleteRequest (not served here).
package com.hjq.http.request;

public final class DeleteRequest extends HttpRequest<DeleteRequest> {

    public DeleteRequest(Object owner) {
        super(owner);
    }

    @Override
    String method() {
        return "DELETE";
    }
}
