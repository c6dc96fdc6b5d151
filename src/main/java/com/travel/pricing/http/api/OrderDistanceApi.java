/*
 * Reports distance and track for a trip in progress at "app/order/service/distance", keyed by tid
 * and traceId, both filled through chained setters; Bean declares no reply fields.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 行程中上报距离和轨迹
 */
public final class OrderDistanceApi implements IRequestApi {

    private Long tid;
    /** 轨迹ID */
    private Long traceId;

    @Override
    public String getApi() {
        return "app/order/service/distance";
    }

    public OrderDistanceApi setTid(Long tid) {
        this.tid = tid;
        return this;
    }

    public OrderDistanceApi setTraceId(Long traceId) {
        this.traceId = traceId;
        return this;
    }

    public class Bean {

    }
}
