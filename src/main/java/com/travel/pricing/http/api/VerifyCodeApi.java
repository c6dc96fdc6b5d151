/*
 * Checks a verification code for a phone number at the auth endpoint; no reply shape is defined
 * here.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

public final class VerifyCodeApi implements IRequestApi {

    /**
     * 用户类型
     */
    private String userType;
    private String code;
    private String phone;

    /**
     * As in UpdatePhoneApi, userType is always "1", since no setter changes it.
     */
    public VerifyCodeApi(){
        userType ="1";
    }
    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "app/auth/code/check";
    }

}
