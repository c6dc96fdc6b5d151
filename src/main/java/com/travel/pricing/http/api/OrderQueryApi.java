/*
 * Requests the orders within the range given by setQueryRange and reads the reply as a list of
 * OrderDetail objects held in Bean.
 */
package com.travel.pricing.http.api;

import app.ride.order.model.OrderDetail;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 查询一段时间内的订单
 */
public final class OrderQueryApi implements IRequestApi {
    /**
     * Sent as given; the format of the range string is not checked here.
     */
    private String queryRange;//查询范围

    public OrderQueryApi setQueryRange(String queryRange) {
        this.queryRange = queryRange;
        return this;
    }


    public class Bean {

        public List<OrderDetail> orderVos;

        public List<OrderDetail> getOrderVos() {
            return orderVos;
        }

        public void setOrderVos(List<OrderDetail> orderVos) {
            this.orderVos = orderVos;
        }
    }

    @Override
    public String getApi() {
        return "app/order/list/state";
    }

}
