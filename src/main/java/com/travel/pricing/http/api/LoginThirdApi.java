/*
 * Builds the third-party login request at "app/auth/login/ym" from a third-party id and key, with
 * loginType fixed at "0" and userType at "1" since neither has a setter. Bean returns a token and
 * the unregistered flag.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 第三方登录
 */
public final class LoginThirdApi implements IRequestApi {

    private String thirdId;
    private String thirdKey;
    private String loginType = "0";
    private String userType = "1";

    @Override
    public String getApi() {
        return "app/auth/login/ym";
    }

    public LoginThirdApi setThirdId(String thirdId) {
        this.thirdId = thirdId;
        return this;
    }

    public LoginThirdApi setThirdKey(String thirdKey) {
        this.thirdKey = thirdKey;
        return this;
    }

    public static final class Bean {

        private String token;
        /**
         * A boxed Boolean that may be null; Boolean.TRUE.equals(getUnregistered()) avoids the
         * NullPointerException that unboxing would throw.
         */
        private Boolean unregistered;

        public String getToken() {
            return token;
        }

        public Boolean getUnregistered() {
            return unregistered;
        }
    }


}
