/*
 * Sends phone, code and password to the register endpoint, each filled through its own chained
 * setter.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

public final class RegisterApi implements IRequestApi {

    private String phone;
    private String code;
    private String password;

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/register";
    }

    /**
     * Empty and static, so it can be created without an outer instance; it holds none of the
     * reply's data.
     */
    public static final class Bean {

    }

}
