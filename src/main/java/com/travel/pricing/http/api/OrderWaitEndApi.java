/*
 * Ends the waiting period of the order set by setId, with a flag saying whether the end was
 * automatic, and reads the waiting time back from the reply.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 结束等待
 */
public final class OrderWaitEndApi implements IRequestApi {
    private Boolean automatic;
    private Long id;

    public OrderWaitEndApi setAutomatic(Boolean automatic) {
        this.automatic = automatic;
        return this;
    }

    public OrderWaitEndApi setId(Long id) {
        this.id = id;
        return this;
    }


    @Override
    public String getApi() {
        return "app/order/wait/end";
    }


    public class Bean {
        private Long waitTime;//等待时间

        public Long getWaitTime() {
            return waitTime;
        }
    }
}
