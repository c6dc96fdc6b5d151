/*
 * Logout request at "app/auth/logout"; it carries no fields and declares no reply type.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 退出登录
 */
public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/auth/logout";
    }
}
