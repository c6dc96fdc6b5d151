package com.travel.pricing.http.api;

import common.network.request.api.RequestApi;

/**
 * Stateless request type that only supplies the unsubscribe path, without a leading slash.
 */
public final class UnsubscribeApi implements RequestApi {
    @Override
    public String getPath() {
        return "app/auth/unsubscribe";
    }
}
