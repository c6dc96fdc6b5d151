/*
 * Builds the request that saves a pricing template; its fields are filled only by copyFrom, which
 * takes them from a TemplateInfoApi.Bean.
 */
package com.travel.pricing.http.api;

import app.pricing.template.PriceRuleDetail;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * 保存模板
 */
public final class TemplateAddApi implements IRequestApi {

    private Long id;
    private String name;
    private Integer templateType;
    private Integer businessType;
    private Integer freeWaitMinute;
    private Integer waitPerMinute;
    private BigDecimal waitPerMoney;
    private List<PriceRuleDetail> templateDetails;
    private Long userCode;
    private Boolean boolDefault;
    private Boolean boolDelete;

    @Override
    public String getApi() {
        return "app/priceTemplate";
    }

    /**
     * Copies name, both types, the three wait-pricing values and the rule list, but not the id;
     * the list reference is shared with the source bean, so changing one after copying changes the
     * other.
     */
    public TemplateAddApi copyFrom(TemplateInfoApi.Bean info) {
        this.name = info.getName();
        this.templateType = info.getTemplateType();
        this.businessType = info.getBusinessType();
        this.freeWaitMinute = info.getFreeWaitMinute();
        this.waitPerMinute = info.getWaitPerMinute();
        this.waitPerMoney = info.getWaitPerMoney();
        this.templateDetails = info.getTemplateDetails();
        return this;
    }

    public class Bean {
    }
}
