package app.pricing.template;

import java.math.BigDecimal;

/**
 * A template's time slot ("HH:mm:ss" to "HH:mm:ss") with its start fare (money for the first
 * distance). The first slot's priceRule holds the ladders as a JSON array of PriceLadder.
 */
public final class PriceRuleDetail {

    private String startTime;
    private String endTime;
    private BigDecimal distance;
    private BigDecimal money;
    private String priceRule;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public void setDistance(BigDecimal distance) {
        this.distance = distance;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(String priceRule) {
        this.priceRule = priceRule;
    }
}
