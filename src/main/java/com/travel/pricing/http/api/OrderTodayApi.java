package com.travel.pricing.http.api;

import c.i.d.i.c_2;

import java.math.BigDecimal;

/**
 * 查询当天订单收益
 */
public final class OrderTodayApi implements c_2 {

    /**
     * No request fields, so every instance sends the same fixed path.
     */
    @Override
    public String a() {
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
