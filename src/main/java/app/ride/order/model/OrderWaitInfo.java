/*
 * Records one wait during an order: its order number, an integer wait type, whether it was
 * automatic, a whole-number wait time, and start and end times. Methods are plain accessors over
 * boxed fields, so unset values read as null.
 */
package app.ride.order.model;

import java.io.Serializable;
import java.util.Date;

/**
* 打车订单子订单实体
 */

public class OrderWaitInfo implements Serializable {

        private  Long id;


    /**
     * 订单号
     */
    private Long orderNo;
        /**
        * 等待类型
        */
        private Integer waitType;


    /**
     * 是否自动等待
     */

        private Boolean automatic;


        /**
         * A Long, so the wait time has no fractional part, unlike the BigDecimal waitTime in
         * OrderDetail.
         */
        private Long waitTime;

        /**
         * Start time kept as a String while endTime is a Date, so comparing the two needs
         * createTime parsed first.
         */
        private String createTime;

        /**
         * Date is mutable and the getter returns this same object, so a caller changing it changes
         * this record.
         */
        private Date endTime;

    /**
     * Boxed Boolean: null when never set, and unboxing it in an if throws NullPointerException.
     */
    public Boolean getAutomatic() {
        return automatic;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public Long getWaitTime() {
        return waitTime;
    }

    public Integer getWaitType() {
        return waitType;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public void setWaitTime(Long waitTime) {
        this.waitTime = waitTime;
    }

    public void setWaitType(Integer waitType) {
        this.waitType = waitType;
    }
}
