/*
 * Builds the request that ends service on an order, carrying the order id and the place where the
 * service ends.
 */
package com.travel.pricing.http.api;

import com.amap.api.location.AMapLocation;
import com.hjq.http.config.IRequestApi;

/**
 * 结束服务
 */
public final class OrderServiceEndApi implements IRequestApi {
    private Long id;
    private String place;
    private Double placeLatitude;
    private Double placeLongitude;

    @Override
    public String getApi() {
        return "app/order/service/end";
    }

    /**
     * Copies address and coordinates from the location, which must not be null; the primitive
     * coordinates are boxed into the Double fields.
     */
    public OrderServiceEndApi applyLocation(AMapLocation location) {
        this.place = location.getAddress();
        this.placeLatitude = location.getLatitude();
        this.placeLongitude = location.getLongitude();
        return this;
    }

    public OrderServiceEndApi setId(Long id) {
        this.id = id;
        return this;
    }


    public class Bean {

    }
}
