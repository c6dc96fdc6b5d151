package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * There are no request fields, and the nested Bean has no members either.
 */
public final class CopyApi implements c_2 {

    @Override
    public String a() {
        return "";
    }


    public static final class Bean {
    }
}
