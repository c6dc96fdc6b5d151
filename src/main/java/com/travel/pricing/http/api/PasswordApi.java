/*
 * Sends phone, code and new password to the password endpoint; three chained setters fill the
 * fields, and the class defines no shape for reply data.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

public final class PasswordApi implements IRequestApi {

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
    public String getApi() {
        return "user/password";
    }

}
