package com.travel.pricing.http.model;

/**
 * The server's envelope {code, msg, data}. A code other than 200 fails the request with msg before
 * it gets here, so only the data is read.
 */
public class HttpData<T> {

    private T data;

    public T getData() {
        return data;
    }
}
