package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 *    desc   : 获取验证码
 */
public final class GetCodeApi implements c_2 {


    /**
     * Stays null until setPhonenumber runs. The setter does no format check.
     */
    private String phonenumber ;

    @Override
    public String a() {
        return "resource/sms/code";
    }

    public GetCodeApi setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        return this;
    }

}
