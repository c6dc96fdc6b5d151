/*
 * Builds the request that changes an existing pricing template, sent to the same path as
 * TemplateAddApi; copyFrom is the only place its fields are filled.
 */
package com.travel.pricing.http.api;

import app.pricing.template.PriceRuleDetail;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * 修改计价模板
 */
public final class TemplateUpdateApi implements IRequestApi {

    private Long id;
    private String name;
    private Integer freeWaitMinute;
    private Integer waitPerMinute;
    private BigDecimal waitPerMoney;
    private Integer businessType;
    private Integer templateType;
    private List<PriceRuleDetail> templateDetails;
    private Long userCode;
    private Boolean boolDefault;
    private Boolean boolDelete;

    @Override
    public String getApi() {
        return "app/priceTemplate";
    }


    public class Bean {

    }

    /**
     * Copies the id along with the name, the three wait values and the rule list, whose reference
     * is shared with the source bean, so later edits to that list show up here too.
     */
    public TemplateUpdateApi copyFrom(TemplateInfoApi.Bean info) {
        this.id = info.getId();
        this.name = info.getName();
        this.freeWaitMinute = info.getFreeWaitMinute();
        this.waitPerMinute = info.getWaitPerMinute();
        this.waitPerMoney = info.getWaitPerMoney();
        this.templateDetails = info.getTemplateDetails();
        return this;
    }

}
