/*
 * Request descriptor whose getApi returns the fixed endpoint path for unsubscribing.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

public final class UnsubscribeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "app/auth/unsubscribe";
    }
}
