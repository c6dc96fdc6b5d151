package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * Stateless request type that only supplies the unsubscribe path, without a leading slash.
 */
public final class UnsubscribeApi implements c_2 {
    @Override
    public String a() {
        return "app/auth/unsubscribe";
    }
}
