// Stand-in for EasyHttp's BodyRequest (not served here): a request whose fields travel in the body.
package com.hjq.http.request;

public abstract class BodyRequest<T extends BodyRequest<T>> extends HttpRequest<T> {

    BodyRequest(Object owner) {
        super(owner);
    }
}
