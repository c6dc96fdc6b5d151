/*
 * Read-only holder of an order's pricing template, with its type, its wait-time fields and its
 * list of time slots as PriceRuleDetail; no setters are declared.
 */
package app.pricing.template;

import java.math.BigDecimal;
import java.util.List;

/**
 * The pricing template an order was created with. Type null or 0 prices kilometres, 1 minutes.
 */
public final class PriceTemplate {

    private Integer templateType;
    /**
     * These boxed values may be null, so unboxing them needs a check.
     */
    private Integer freeWaitMinute;
    private Integer waitPerMinute;
    private BigDecimal waitPerMoney;
    private List<PriceRuleDetail> templateDetails;

    public Integer getTemplateType() {
        return templateType;
    }

    public Integer getFreeWaitMinute() {
        return freeWaitMinute;
    }

    public Integer getWaitPerMinute() {
        return waitPerMinute;
    }

    public BigDecimal getWaitPerMoney() {
        return waitPerMoney;
    }

    public List<PriceRuleDetail> getTemplateDetails() {
        return templateDetails;
    }
}
