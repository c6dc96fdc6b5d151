package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.Date;

/**
 * 查询司机个人信息
 */
public final class UserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "app/driver/getInfo";
    }

    /**
     * Static nested, so it needs no UserInfoApi instance. It declares no getters or setters for
     * its fields.
     */
    public static final class Bean {

        private Long id;//主键	编号
        private String phone;//用户账号
        private String parentCode;//代理商（运营商）位号
        private String realName;//真实姓名
        private String avatar;//头像地址
        private String sex;//性别
        /**
         * A Date, while other Beans in this package keep times as strings.
         */
        private Date vipDue;//Vip到期时间
        private String deviceId;//设备ID
        private String deviceModel;//设备型号
        private String deviceVersion;//设备版本
        private String appVersion;//应用版本
        private Long amapTid;//高德轨迹服务返回的Tid
        private Long amapSid;//高德轨迹服务返回的sid
        private String qrcodeAli;//支付宝收款二维码
        private String qrcodeWx;//微信收款二维码
        private Long finishOrderNum;//完成订单数量
        private Integer showStatus;//用户/司机状态
        private Boolean boolBusy;//是否正在服务
        private Boolean boolLine;//是否上线
        private Boolean newRegister;//是否新注册的用户
        private Boolean vip;

    }

}
