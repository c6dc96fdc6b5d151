/*
 * Carries the full state of one ride order in a single mutable bean: identity and status, how and
 * by whom it was created, start and end places with coordinates, mileage and duration, the driver,
 * three money amounts, a wait value, a trace number, place type, track history and template code.
 * Every field is a boxed type or String, so an unset field reads as null rather than zero. Each
 * getter and setter only touches its own field and nothing is computed or checked, so keeping
 * fields consistent with each other, such as the three amounts, rests with the callers.
 */
package app.ride.order.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 打车订单实体
 */

public class OrderDetail implements Serializable {

        /**
        * 打车订单主键
        */
        private  Long id;

        /**
        * 订单状态
        */
        private  Integer orderStatus;

        /**
        * 车型邀请主键
        */
        private  Long inviteCode;

        /**
        * 创建方式
        */
        private  Integer createWay;

        /**
        * 联系电话
        */
        private  String customPhone;

        /**
        * 起点名称
        */
        private  String startPlaceName;

        /**
        * 起点纬度
        */
        private  Double startPlaceLatitude;

        /**
        * 起点经度
        */
        private  Double startPlaceLongitude;

        /**
        * 终点名称
        */
        private  String endPlaceName;

        /**
        * 终点纬度
        */
        private  Double endPlaceLatitude;


        /**
         * End longitude, paired with endPlaceLatitude; as a boxed Double it stays null until set.
         */
        private  Double endPlaceLongitude;


        /**
        * 里程
        */
        private BigDecimal distance;

        /**
        * 时长
        */
        private  BigDecimal duration;

        /**
        * 用户创建编号
        */
        private  Long createUserCode;

        /**
        * 司机用户编号
        */
        private  Long driverUserCode;


        /**
         * 原始订单价格 ，没有经过任何活动折扣时费用
         */
        private BigDecimal originalOrderMoney;


        /**
         * 折扣订单价格 ，经过特殊计算折扣时费用
         */
        private BigDecimal discountOrderMoney;

        /**
         * 应支付金额
         */
        private BigDecimal payOrderMoney;


    // 等待费用
    private BigDecimal waitTime;

    /**
     * 等级折扣费用
     */
    private BigDecimal gradeDiscountMoney;

    /**
     * 创建代理
     */
    private String createAgent;


    /**
     * The inviteActivity field is declared below these accessors; Java allows a field to be used
     * before its declaration inside methods.
     */
    public Long getInviteActivity() {
        return inviteActivity;
    }

    /**
     * Only stores the value; it is not checked against inviteCode or templateCode.
     */
    public void setInviteActivity(Long inviteActivity) {
        this.inviteActivity = inviteActivity;
    }

    /**
     * 活动邀请
     */
    private Long  inviteActivity;

    /**
     * 交易流水号
     */
    private  Long  traceId;

    /**
         * 途径点类型
         */
        private  Integer placeType;

        /**
        * 历史轨迹
        */
        private  String tracks;

        /**
        * 邀请模板
        */
        private Long templateCode;

    public String getCreateAgent() {
        return createAgent;
    }

    public Long getCreateUserCode() {
        return createUserCode;
    }

    /**
     * Same Integer code as OrderCreateRequest.createWay; nothing here copies one into the other.
     */
    public Integer getCreateWay() {
        return createWay;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    /**
     * Read on its own: setting the original or pay amount never updates this value.
     */
    public BigDecimal getDiscountOrderMoney() {
        return discountOrderMoney;
    }

    /**
     * BigDecimal keeps the mileage as an exact decimal, so comparisons should use compareTo, since
     * equals also compares scale (2.0 and 2.00 are not equal).
     */
    public BigDecimal getDistance() {
        return distance;
    }

    public Long getDriverUserCode() {
        return driverUserCode;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    public Double getEndPlaceLatitude() {
        return endPlaceLatitude;
    }

    public Double getEndPlaceLongitude() {
        return endPlaceLongitude;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public BigDecimal getGradeDiscountMoney() {
        return gradeDiscountMoney;
    }

    public Long getId() {
        return id;
    }

    public Long getInviteCode() {
        return inviteCode;
    }

    /**
     * Raw Integer; if it holds one of the OrderStatus codes, e.g. 500, OrderStatus.getInfoByCode
     * turns it into the label 服务中, and an unknown code gives an empty string.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public BigDecimal getOriginalOrderMoney() {
        return originalOrderMoney;
    }

    /**
     * Stored as given; this class never derives it from the original, discount or grade-discount
     * amounts.
     */
    public BigDecimal getPayOrderMoney() {
        return payOrderMoney;
    }

    public Integer getPlaceType() {
        return placeType;
    }

    public Double getStartPlaceLatitude() {
        return startPlaceLatitude;
    }

    public Double getStartPlaceLongitude() {
        return startPlaceLongitude;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public Long getTemplateCode() {
        return templateCode;
    }

    /**
     * A Long, so null means no trace number has been set yet.
     */
    public Long getTraceId() {
        return traceId;
    }

    /**
     * The track history is kept as one String; any structure inside it is left to whoever writes
     * and reads it.
     */
    public String getTracks() {
        return tracks;
    }

    /**
     * Returns a BigDecimal, so fractional values are kept exactly rather than rounded to whole
     * units.
     */
    public BigDecimal getWaitTime() {
        return waitTime;
    }

    public void setCreateAgent(String createAgent) {
        this.createAgent = createAgent;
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

    public void setInviteCode(Long inviteCode) {
        this.inviteCode = inviteCode;
    }

    /**
     * Accepts any Integer, including codes with no matching OrderStatus constant and null.
     */
    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginalOrderMoney(BigDecimal originalOrderMoney) {
        this.originalOrderMoney = originalOrderMoney;
    }

    /**
     * Replaces the amount outright; the other money fields keep their old values.
     */
    public void setPayOrderMoney(BigDecimal payOrderMoney) {
        this.payOrderMoney = payOrderMoney;
    }

    public void setPlaceType(Integer placeType) {
        this.placeType = placeType;
    }

    public void setStartPlaceLatitude(Double startPlaceLatitude) {
        this.startPlaceLatitude = startPlaceLatitude;
    }

    public void setStartPlaceLongitude(Double startPlaceLongitude) {
        this.startPlaceLongitude = startPlaceLongitude;
    }

    public void setStartPlaceName(String startPlaceName) {
        this.startPlaceName = startPlaceName;
    }

    public void setTemplateCode(Long templateCode) {
        this.templateCode = templateCode;
    }

    public void setTraceId(Long traceId) {
        this.traceId = traceId;
    }

    public void setTracks(String tracks) {
        this.tracks = tracks;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so sharing it with the caller cannot
     * change this order's value.
     */
    public void setWaitTime(BigDecimal waitTime) {
        this.waitTime = waitTime;
    }
}
