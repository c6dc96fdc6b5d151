/*
 * Skeleton request whose getApi returns an empty path and whose Bean declares no fields.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }


    public static final class Bean {
    }
}
