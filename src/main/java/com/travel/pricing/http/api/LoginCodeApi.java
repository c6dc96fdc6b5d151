/*
 * Builds the SMS-code login request at "app/auth/login/sms" from a phone number and code, with
 * optional third-party account details copied from UmengLogin data by applyThirdInfo. Bean exposes
 * the token from the reply.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.umeng.UmengLogin;

/**
 *    desc   : 手机验证码登录
 */
public final class LoginCodeApi implements IRequestApi {

    private String code;
    private String phone;
    /**
     * Sent as "1" every time, since no setter changes it.
     */
    private String userType = "1";

    // 第三方信息
    private String name;
    private String sex;
    private String avatar;
    private String thirdId;
    private String thirdKey;

    @Override
    public String getApi() {
        return "app/auth/login/sms";
    }

    public LoginCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Sets only thirdId; a later applyThirdInfo with non-null data overwrites it, and the other
     * four third-party fields are not touched.
     */
    public LoginCodeApi setThirdId(String thirdId) {
        this.thirdId = thirdId;
        return this;
    }

    /**
     * 传入三方登录后的信息
     *
     * @param loginData 第三方登录返回的用户信息，为空时不做处理
     */
    public LoginCodeApi applyThirdInfo(UmengLogin.LoginData loginData) {
        // Null data returns early without clearing earlier values, so a thirdId from setThirdId
        // survives.
        if (loginData == null) return this;
        this.name = loginData.getName();
        this.sex = loginData.getSex();
        this.avatar = loginData.getAvatar();
        this.thirdId = loginData.getId();
        this.thirdKey = loginData.getToken();
        return this;
    }


    public static final class Bean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
