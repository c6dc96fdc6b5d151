/*
 * Marks the pricing template with the id given by setId as the default one; the reply carries no
 * data.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 设置默认模板
 */
public final class TemplateDefaultApi implements IRequestApi {

    private Long id;

    public TemplateDefaultApi setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "app/priceTemplate/default";
    }

    public class Bean {

    }
}
