package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * Same three string fields as RegisterApi but a different path. No Bean class is declared here.
 */
public final class PasswordApi implements c_2 {

    private String phone;
    private String code;
    private String password;

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String a() {
        return "user/password";
    }

}
