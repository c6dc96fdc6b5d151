/*
 * Builds the request that creates a trip order at "app/order". applyTemplate copies the template
 * code, start place name and coordinates and the customer phone from an OrderCreateRequest and
 * sets createWay to 1; those six fields are the whole request. The nested Bean describes the
 * created order sent back, with its id, status, money amounts and related user codes, each behind
 * a plain getter and setter.
 */
package com.travel.pricing.http.api;

import app.ride.order.model.OrderCreateRequest;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;

/**
 * desc   : 创建行程接口
 */
public final class OrderAddApi implements IRequestApi {

    /**
     * All six request fields stay null until applyTemplate runs, as it is their only setter.
     */
    private Long templateCode;
    private String startPlace;
    private Double startPlaceLatitude;
    private Double startPlaceLongitude;
    private String customPhone;
    private Integer createWay;

    @Override
    public String getApi() {
        return "app/order";
    }

    /**
     * 传入下单信息，createWay 固定为 1
     *
     * @param request 下单信息
     */
    public OrderAddApi applyTemplate(OrderCreateRequest request) {
        // request must not be null, since each following line calls a getter on it; createWay is 1
        // whatever request holds.
        this.createWay = 1;
        this.templateCode = request.getTemplateCode();
        this.startPlace = request.getStartPlace();
        this.startPlaceLatitude = request.getStartPlaceLatitude();
        this.startPlaceLongitude = request.getStartPlaceLongitude();
        this.customPhone = request.getCustomPhone();
        return this;
    }

    /**
     * Reply describing the created order; money values use BigDecimal so amounts keep exact
     * decimal digits, while ids and user codes are Long.
     */
    public class Bean {

        private String createAgent;
        private Long createUserCode;
        /**
         * createWay, customPhone and templateCode shadow the outer request's fields of the same
         * names, so inside Bean both plain and this-qualified uses reach Bean's own copies.
         */
        private Integer createWay;
        private String customPhone;
        /**
         * The four money amounts are stored side by side as received; nothing here computes
         * payOrderMoney from originalOrderMoney and the discounts.
         */
        private BigDecimal discountOrderMoney;
        private Long driverUserCode;
        private BigDecimal gradeDiscountMoney;
        private Long id;
        private Long inviteActivity;
        private Long inviteCode;
        /**
         * orderStatus is a raw Integer; no named states are defined in this class.
         */
        private Integer orderStatus;
        private BigDecimal originalOrderMoney;
        private BigDecimal payOrderMoney;
        private Long templateCode;
        private Long traceId;
        /**
         * waitTime is a BigDecimal, so a fractional value is kept exactly.
         */
        private BigDecimal waitTime;
        private Long delFlag;

        /**
         * Getters return the stored value as is, so any field never set comes back null.
         */
        public String getCreateAgent() {
            return createAgent;
        }

        public Long getCreateUserCode() {
            return createUserCode;
        }

        public Integer getCreateWay() {
            return createWay;
        }

        public String getCustomPhone() {
            return customPhone;
        }

        public BigDecimal getDiscountOrderMoney() {
            return discountOrderMoney;
        }

        public Long getDriverUserCode() {
            return driverUserCode;
        }

        public BigDecimal getGradeDiscountMoney() {
            return gradeDiscountMoney;
        }

        public Long getId() {
            return id;
        }

        public Long getInviteActivity() {
            return inviteActivity;
        }

        public Long getInviteCode() {
            return inviteCode;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public BigDecimal getOriginalOrderMoney() {
            return originalOrderMoney;
        }

        public BigDecimal getPayOrderMoney() {
            return payOrderMoney;
        }

        public Long getTemplateCode() {
            return templateCode;
        }

        public Long getTraceId() {
            return traceId;
        }

        public BigDecimal getWaitTime() {
            return waitTime;
        }

        public Long getDelFlag() {
            return delFlag;
        }

        public void setCreateAgent(String createAgent) {
            this.createAgent = createAgent;
        }

        public void setCreateUserCode(Long createUserCode) {
            this.createUserCode = createUserCode;
        }

        /**
         * Changes only Bean's createWay; the outer request's createWay, which applyTemplate sets
         * to 1, is untouched.
         */
        public void setCreateWay(Integer createWay) {
            this.createWay = createWay;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }

        public void setDelFlag(Long delFlag) {
            this.delFlag = delFlag;
        }

        public void setDiscountOrderMoney(BigDecimal discountOrderMoney) {
            this.discountOrderMoney = discountOrderMoney;
        }

        public void setDriverUserCode(Long driverUserCode) {
            this.driverUserCode = driverUserCode;
        }

        public void setGradeDiscountMoney(BigDecimal gradeDiscountMoney) {
            this.gradeDiscountMoney = gradeDiscountMoney;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setInviteActivity(Long inviteActivity) {
            this.inviteActivity = inviteActivity;
        }

        public void setInviteCode(Long inviteCode) {
            this.inviteCode = inviteCode;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOriginalOrderMoney(BigDecimal originalOrderMoney) {
            this.originalOrderMoney = originalOrderMoney;
        }

        public void setPayOrderMoney(BigDecimal payOrderMoney) {
            this.payOrderMoney = payOrderMoney;
        }

        public void setTemplateCode(Long templateCode) {
            this.templateCode = templateCode;
        }

        public void setTraceId(Long traceId) {
            this.traceId = traceId;
        }

        public void setWaitTime(BigDecimal waitTime) {
            this.waitTime = waitTime;
        }
    }
}
