package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 *    desc   : 退出登录
 */
public final class LogoutApi implements c_2 {

    /**
     * There are no fields, and it returns the same constant path on every call.
     */
    @Override
    public String a() {
        return "app/auth/logout";
    }
}
