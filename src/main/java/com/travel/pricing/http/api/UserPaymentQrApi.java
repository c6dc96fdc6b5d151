/*
 * Sends the driver's two payment QR code values, each set by its own chained setter; a value never
 * set stays null.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 更新司机支付二维码
 */
public final class UserPaymentQrApi implements IRequestApi {

    private String qrcodeAli;
    private String qrcodeWx;

    public UserPaymentQrApi setQrcodeAli(String qrcodeAli) {
        this.qrcodeAli = qrcodeAli;
        return this;
    }

    public UserPaymentQrApi setQrcodeWx(String qrcodeWx) {
        this.qrcodeWx = qrcodeWx;
        return this;
    }

    @Override
    public String getApi() {
        return "app/driver/qrcode/set";
    }


    public static final class Bean{

    }

}
