/*
 * Asks "resource/sms/code" for a verification code for the number given through the chained
 * setPhonenumber; no reply type is declared here.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 获取验证码
 */
public final class GetCodeApi implements IRequestApi {


    private String phonenumber ;

    @Override
    public String getApi() {
        return "resource/sms/code";
    }

    public GetCodeApi setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
        return this;
    }

}
