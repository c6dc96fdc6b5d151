/*
 * Deletes the pricing template whose id is placed in the path.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 删除计价模板
 */
public final class TemplateDeleteApi implements IRequestApi {
    private Long id;

    public TemplateDeleteApi setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // Builds the path from the id, e.g. id 42 gives app/priceTemplate/42; with no id set, the
        // text null is appended.
        return "app/priceTemplate/" + this.id;
    }

    public class Bean {

    }
}
