/*
 * Builds the phone-and-password login request at "user/login"; the two chained setters fill phone
 * and password, and Bean exposes the token from the reply.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 账户密码登录
 */
public final class LoginApi implements IRequestApi {

    private String password;
    private String phone;

    @Override
    public String getApi() {
        return "user/login";
    }

    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Only the token is read from the reply; it stays null until filled.
     */
    public static final class Bean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
