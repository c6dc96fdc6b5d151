/*
 * Builds the request that binds a third-party account at "app/driver/bind/ym" from the UmengLogin
 * data passed to applyThirdInfo, which fills name, sex, avatar, id and token; Bean exposes the
 * token from the reply.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.umeng.UmengLogin;

/**
 *    desc   : 第三方账号绑定
 */
public final class BindThirdApi implements IRequestApi {


    private String name;
    private String sex;
    private String avatar;
    private String thirdId;
    private String thirdKey;


    @Override
    public String getApi() {
        return "app/driver/bind/ym";
    }

    /**
     * 传入第三方登录后的信息
     *
     * @param loginData 第三方登录返回的用户信息，为空时不做处理
     */
    public BindThirdApi applyThirdInfo(UmengLogin.LoginData loginData) {
        // Null data returns early, leaving every field as it was, which is null when nothing set
        // it before.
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
