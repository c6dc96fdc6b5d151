/*
 * One priced line item of an order: a display name, an explanatory text, an integer fee type, an
 * amount, and the number of the order it belongs to. Apart from toString, which joins name,
 * explanation and amount into one display line, every method is a plain accessor.
 */
package app.ride.order.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* 打车订单子订单实体
 */

public class OrderFee implements Serializable {
        /**
         * Row key of the item, separate from orderNo, which links it to its order.
         */
        private Long id;

        /**
        * 计费名称
        */
        private  String feeName;

        /**
        * 计费说明
        */
        private  String feeExplain;

        /**
        * 计费类型
        */
        private  Integer feeType;

        /**
        * 费用
        */
        private  BigDecimal fee;

        /**
        * 订单编号
        */
        private  Long orderNo;

    public BigDecimal getFee() {
        return fee;
    }

    public String getFeeExplain() {
        return feeExplain;
    }

    public String getFeeName() {
        return feeName;
    }

    /**
     * Raw Integer; nothing in this class restricts its values.
     */
    public Integer getFeeType() {
        return feeType;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setFeeExplain(String feeExplain) {
        this.feeExplain = feeExplain;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    /** The row as the fee screen's toast shows it, e.g. "等待费 等待12.5分钟 4元". */
    @Override
    public String toString() {
        // String concatenation turns any null field into the text "null", e.g. a missing
        // explanation gives "等待费 null 4元"; the fee prints through BigDecimal.toString, so an
        // amount with scale 2 shows as "4.00元" rather than "4元".
        return feeName + " " + feeExplain + " " + fee + "元";
    }
}
