/*
 * Sends a code and a new phone number to change the account's phone, and reads a new token from
 * the reply.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 换绑手机号
 */
public final class UpdatePhoneApi implements IRequestApi {

    /**
     * 用户类型
     */
    private String userType;
    private String code;
    private String phone;

    /**
     * Fixes userType to "1" for every instance; there is no setter, so each request sends that
     * value.
     */
    public UpdatePhoneApi(){
        userType ="1";
    }
    public UpdatePhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public UpdatePhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "app/auth/update/phone";
    }

    public static final class Bean {

        private String token;//新token

        public String getToken() {
            return token;
        }
    }

}
