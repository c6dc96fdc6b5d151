/*
 * Starts the waiting period of the order given by setId, with the same automatic flag as
 * OrderWaitEndApi; the reply Bean has no fields, so only success or failure matters.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 等待开始
 */
public final class OrderWaitStartApi implements IRequestApi {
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
    public String getApi() {
        return "app/order/wait/start";
    }


    public class Bean {

    }
}
