package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * 等待开始
 */
public final class OrderWaitStartApi implements c_2 {
    /**
     * Null until setAutomatic is called. The id is likewise null until setId.
     */
    private Boolean automatic;
    private Long id;

    public OrderWaitStartApi setAutomatic(Boolean automatic) {
        this.automatic = automatic;
        return this;
    }

    public OrderWaitStartApi setId(Long id) {
        this.id = id;
        return this;
    }



    @Override
    public String a() {
        return "app/order/wait/start";
    }


    public class Bean {

    }
}
