package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;
import c.i.h.f_2;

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
    public BindThirdApi applyThirdInfo(f_2.b_2 loginData) {
        // A null argument leaves all five fields as they were. Any other argument overwrites all
        // five, even with null values.
        if (loginData == null) return this;
        this.name = loginData.c();
        this.sex = loginData.d();
        this.avatar = loginData.a();
        this.thirdId = loginData.b();
        this.thirdKey = loginData.e();
        return this;
    }




    public static final class Bean {

        private String token;

        public String getToken() {
            return token;
        }

    }

}
