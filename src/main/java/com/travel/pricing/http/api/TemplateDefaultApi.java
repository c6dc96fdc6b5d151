package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * 设置默认模板
 */
public final class TemplateDefaultApi implements c_2 {

    /**
     * Null until setId is called. Unlike TemplateDeleteApi, the path does not include it.
     */
    private Long id;

    public TemplateDefaultApi setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String a() {
        return "app/priceTemplate/default";
    }

    public class Bean {

    }
}
