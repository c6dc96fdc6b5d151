/*
 * Fetches one trip's details at "app/order/info" for the order id and scene set through chained
 * setters. The nested Bean holds the reply: start and end places with coordinates, distance,
 * duration, times, money amounts, the fee list, the route place list, wait information and the
 * price template, built from the OrderFee, OrderRoute, OrderWaitInfo and PriceTemplate models.
 * Bean only stores values and derives nothing between them, and its getters and setters are
 * interleaved rather than paired.
 */
package com.travel.pricing.http.api;

import app.ride.order.model.OrderFee;
import app.ride.order.model.OrderRoute;
import app.ride.order.model.OrderWaitInfo;
import app.pricing.template.PriceTemplate;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc   : 行程详情
 */
public final class OrderInfoApi implements IRequestApi {

    private Long id;
    /**
     * No default is set, so scene stays null unless setScene is called.
     */
    private Integer scene;

    @Override
    public String getApi() {
        return "app/order/info";
    }

    /**
     * Stores the order id to look up and returns this so setScene can follow in the same chain.
     */
    public OrderInfoApi setId(Long id) {
        this.id = id;
        return this;
    }

    public OrderInfoApi setScene(Integer scene) {
        this.scene = scene;
        return this;
    }

    /**
     * Every field is boxed or a reference type and starts null; the lists are not created empty,
     * so getOrderFeeVos and getOrderPlaceVos may return null rather than an empty list.
     */
    public class Bean {

        private String createAgent;
        /**
         * createTime and startTime are kept as raw Strings; no date parsing or time zone handling
         * happens in this class.
         */
        private String createTime;
        private Long createUserCode;
        private Integer createWay;
        private String customPhone;
        private BigDecimal discountOrderMoney;
        /**
         * distance and duration are BigDecimal values with no unit conversion done in this class.
         */
        private BigDecimal distance;
        private Long driverUserCode;
        private BigDecimal duration;
        /**
         * End coordinates are boxed Doubles; check for null before unboxing them.
         */
        private Double endPlaceLatitude;
        private Double endPlaceLongitude;
        private String endPlaceName;
        private BigDecimal gradeDiscountMoney;
        private Long id;
        private Long inviteActivity;
        private Long inviteCode;
        private List<OrderFee> orderFeeVos;
        private List<OrderRoute> orderPlaceVos;
        private Integer orderStatus;
        /**
         * orderWaitVo is one OrderWaitInfo object, while waitTime below is a separate Long;
         * nothing in this class keeps the two consistent.
         */
        private OrderWaitInfo orderWaitVo;
        private BigDecimal originalOrderMoney;
        private BigDecimal payOrderMoney;
        private Integer placeType;
        /**
         * priceTemplateVo holds a whole PriceTemplate while templateCode holds a Long; nothing
         * here checks that the two agree.
         */
        private PriceTemplate priceTemplateVo;
        private Double startPlaceLatitude;
        private Double startPlaceLongitude;
        private String startPlaceName;
        private String startTime;
        private Long templateCode;
        private Long traceId;
        /**
         * tracks is kept as one String and is never parsed here.
         */
        private String tracks;
        /**
         * waitTime is a Long here, unlike the BigDecimal waitTime in OrderAddApi.Bean, so
         * fractional values cannot be held.
         */
        private Long waitTime;

        public String getStartPlaceName() {
            return startPlaceName;
        }

        public String getStartTime() {
            return startTime;
        }

        public Long getTemplateCode() {
            return templateCode;
        }

        public Long getTraceId() {
            return traceId;
        }

        public String getTracks() {
            return tracks;
        }

        /**
         * Returns a Long that may be null; unboxing it into a long throws when it is.
         */
        public Long getWaitTime() {
            return waitTime;
        }

        public void setCreateAgent(String createAgent) {
            this.createAgent = createAgent;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserCode(Long createUserCode) {
            this.createUserCode = createUserCode;
        }

        public void setCreateWay(Integer createWay) {
            this.createWay = createWay;
        }

        public void setCustomPhone(String customPhone) {
            this.customPhone = customPhone;
        }

        public void setDiscountOrderMoney(BigDecimal discountOrderMoney) {
            this.discountOrderMoney = discountOrderMoney;
        }

        public void setDistance(BigDecimal distance) {
            this.distance = distance;
        }

        public void setDriverUserCode(Long driverUserCode) {
            this.driverUserCode = driverUserCode;
        }

        public void setDuration(BigDecimal duration) {
            this.duration = duration;
        }

        public void setEndPlaceLatitude(Double endPlaceLatitude) {
            this.endPlaceLatitude = endPlaceLatitude;
        }

        public void setEndPlaceLongitude(Double endPlaceLongitude) {
            this.endPlaceLongitude = endPlaceLongitude;
        }

        public void setEndPlaceName(String endPlaceName) {
            this.endPlaceName = endPlaceName;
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

        /**
         * Stores the list reference as given, with no copy; later changes to that list show
         * through getOrderFeeVos, and null is accepted.
         */
        public void setOrderFeeVos(List<OrderFee> orderFeeVos) {
            this.orderFeeVos = orderFeeVos;
        }

        public void setOrderPlaceVos(List<OrderRoute> orderPlaceVos) {
            this.orderPlaceVos = orderPlaceVos;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderWaitVo(OrderWaitInfo orderWaitVo) {
            this.orderWaitVo = orderWaitVo;
        }

        public String getCreateAgent() {
            return createAgent;
        }

        public void setOriginalOrderMoney(BigDecimal originalOrderMoney) {
            this.originalOrderMoney = originalOrderMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setPayOrderMoney(BigDecimal payOrderMoney) {
            this.payOrderMoney = payOrderMoney;
        }

        public Long getCreateUserCode() {
            return createUserCode;
        }

        /**
         * placeType is a raw Integer with no named values in this class.
         */
        public void setPlaceType(Integer placeType) {
            this.placeType = placeType;
        }

        public Integer getCreateWay() {
            return createWay;
        }

        /**
         * Stores the template by reference; later changes to that object show through
         * getPriceTemplateVo.
         */
        public void setPriceTemplateVo(PriceTemplate priceTemplateVo) {
            this.priceTemplateVo = priceTemplateVo;
        }

        public String getCustomPhone() {
            return customPhone;
        }

        public void setStartPlaceLatitude(Double startPlaceLatitude) {
            this.startPlaceLatitude = startPlaceLatitude;
        }

        public BigDecimal getDiscountOrderMoney() {
            return discountOrderMoney;
        }

        public void setStartPlaceLongitude(Double startPlaceLongitude) {
            this.startPlaceLongitude = startPlaceLongitude;
        }

        public BigDecimal getDistance() {
            return distance;
        }

        public void setStartPlaceName(String startPlaceName) {
            this.startPlaceName = startPlaceName;
        }

        public Long getDriverUserCode() {
            return driverUserCode;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public BigDecimal getDuration() {
            return duration;
        }

        public void setTemplateCode(Long templateCode) {
            this.templateCode = templateCode;
        }

        public Double getEndPlaceLatitude() {
            return endPlaceLatitude;
        }

        public void setTraceId(Long traceId) {
            this.traceId = traceId;
        }

        public Double getEndPlaceLongitude() {
            return endPlaceLongitude;
        }

        public void setTracks(String tracks) {
            this.tracks = tracks;
        }

        public String getEndPlaceName() {
            return endPlaceName;
        }

        public void setWaitTime(Long waitTime) {
            this.waitTime = waitTime;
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

        /**
         * Returns the stored list itself, which may be null; check it before iterating.
         */
        public List<OrderFee> getOrderFeeVos() {
            return orderFeeVos;
        }

        public List<OrderRoute> getOrderPlaceVos() {
            return orderPlaceVos;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public OrderWaitInfo getOrderWaitVo() {
            return orderWaitVo;
        }

        public BigDecimal getOriginalOrderMoney() {
            return originalOrderMoney;
        }

        /**
         * Returned as received: with originalOrderMoney 30.00 and discounts totalling 5.00, this
         * is 25.00 only if the server sent 25.00, since nothing here subtracts.
         */
        public BigDecimal getPayOrderMoney() {
            return payOrderMoney;
        }

        public Integer getPlaceType() {
            return placeType;
        }

        public PriceTemplate getPriceTemplateVo() {
            return priceTemplateVo;
        }

        public Double getStartPlaceLatitude() {
            return startPlaceLatitude;
        }

        public Double getStartPlaceLongitude() {
            return startPlaceLongitude;
        }
    }
}
