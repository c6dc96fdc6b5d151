package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * 删除计价模板
 */
public final class TemplateDeleteApi implements c_2 {
    private Long id;

    public TemplateDeleteApi setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String a() {
        // The id is part of the path: id 42 gives "app/priceTemplate/42", the same string
        // TemplateInfoApi builds.
        return "app/priceTemplate/" + this.id;
    }

    public class Bean {

    }
}
