/*
 * Builds the trip cancel request at "app/order/cancel" from an order id and the place of
 * cancelling, taken from an AMap location fix; Bean declares no reply fields.
 */
package com.travel.pricing.http.api;

import com.amap.api.location.AMapLocation;
import com.hjq.http.config.IRequestApi;

/**
 * desc   : 取消行程接口
 */
public final class OrderCancelApi implements IRequestApi {

    private Long id;
    private Double placeLatitude;
    private Double placeLongitude;
    private String place;

    @Override
    public String getApi() {
        return "app/order/cancel";
    }

    public OrderCancelApi applyLocation(AMapLocation location) {
        // location must not be null; the address and both coordinates all come from the same fix.
        this.place = location.getAddress();
        this.placeLatitude = location.getLatitude();
        this.placeLongitude = location.getLongitude();
        return this;
    }

    public OrderCancelApi setId(Long id) {
        this.id = id;
        return this;
    }

    public class Bean {


    }
}
