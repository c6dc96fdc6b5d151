package app.pricing.template;

import java.math.BigDecimal;

/**
 * One step of a template's ladder: beyond the start distance, an excess up to ladder is charged
 * money for every started distance (kilometres, or minutes for a time template).
 */
public final class PriceLadder {

    private BigDecimal ladder;
    private BigDecimal distance;
    private BigDecimal money;

    public BigDecimal getLadder() {
        return ladder;
    }

    public void setLadder(BigDecimal ladder) {
        this.ladder = ladder;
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
}
