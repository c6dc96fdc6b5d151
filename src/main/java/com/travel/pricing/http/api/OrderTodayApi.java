/*
 * Asks for today's order statistics; the request carries no parameters, and the reply gives an
 * order count and an income amount in Bean.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;

/**
 * 查询当天订单收益
 */
public final class OrderTodayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/order/statistics/today";
    }

    public class Bean {
        private Integer quantity;//当天的订单数量
        private BigDecimal income;//当天时间的收费

        public BigDecimal getIncome() {
            return income;
        }

        public Integer getQuantity() {
            return quantity;
        }
    }
}
