/*
 * Describes the paged request for order records and the shape of each returned record. The
 * constructor fixes the page size at 10, setPageNum picks the page, and getApi gives the relative
 * path the EasyHttp client sends it to. Each record in the reply is read into a Bean, whose
 * getters expose the order's places, money, status and timing.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;

/**
 * 查询订单记录
 */
public final class OrderListApi implements IRequestApi {
    /**
     * Left null until setPageNum is called; no default page is set here, so the caller must choose
     * one before sending.
     */
    private Integer pageNum;//当前页
    /**
     * There is no setter, so every request built from this class asks for 10 records per page.
     */
    private Integer pageSize;//数量

    public OrderListApi() {
        this.pageSize = 10;
    }

    public OrderListApi setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "app/order/list";
    }

    /**
     * Holds one order record from the response; it has no setters, so its fields are filled when
     * the response is read and are then only read through the getters.
     */
    public class Bean {
        private Long id;//订单id
        private Long createUserCode;//下单用户code
        private Long traceId;
        private Long driverUserCode;//接单司机code
        private String customPhone;//下单乘客电话
        private String startPlaceName;//起点
        /**
         * Coordinates use boxed Double, so a field missing from the response reads as null rather
         * than 0, and callers should check before unboxing.
         */
        private Double startPlaceLatitude;//起点纬度
        private Double startPlaceLongitude;//起点经度
        private String endPlaceName;//终点
        private Double endPlaceLatitude;//终点纬度
        private Double endPlaceLongitude;//终点经度
        private BigDecimal distance;//行驶路程
        private BigDecimal duration;//行驶时间
        private Integer placeType;//地点类型
        /**
         * The four money values are kept as separate BigDecimal fields exactly as sent; no total
         * or discount is computed in this class.
         */
        private BigDecimal payOrderMoney;//实收费用
        private BigDecimal originalOrderMoney;//计价规则费用
        private BigDecimal gradeDiscountMoney;//会员等级折扣
        private BigDecimal discountOrderMoney;//活动折扣费用
        private Integer orderStatus;//订单状态
        private Long templateCode;//计价模板code
        private Integer createWay;//下单方式
        /**
         * Kept as a raw string; any parsing of the key points happens outside this class.
         */
        private String tracks;//订单关键点
        private String createAgent;//下单代理商code
        private Long inviteCode;//邀请码
        private Long inviteActivity;//邀请活动
        /**
         * Held as BigDecimal, while the reply of OrderWaitEndApi gives a waiting time as Long, so
         * moving a value between them needs a conversion.
         */
        private BigDecimal waitTime;// 等待时间
        private String createTime;


        public String getCreateAgent() {
            return createAgent;
        }
        public BigDecimal getWaitTime() {
            return waitTime;
        }
        public Long getId() {
            return id;
        }

        public Long getCreateUserCode() {
            return createUserCode;
        }

        public Long getTraceId() {
            return traceId;
        }

        public Long getDriverUserCode() {
            return driverUserCode;
        }

        public String getCustomPhone() {
            return customPhone;
        }

        public String getStartPlaceName() {
            return startPlaceName;
        }

        public Double getStartPlaceLatitude() {
            return startPlaceLatitude;
        }

        public Double getStartPlaceLongitude() {
            return startPlaceLongitude;
        }

        public String getEndPlaceName() {
            return endPlaceName;
        }

        public Double getEndPlaceLatitude() {
            return endPlaceLatitude;
        }

        public Double getEndPlaceLongitude() {
            return endPlaceLongitude;
        }

        public BigDecimal getDistance() {
            return distance;
        }

        public BigDecimal getDuration() {
            return duration;
        }

        public Integer getPlaceType() {
            return placeType;
        }

        public BigDecimal getPayOrderMoney() {
            return payOrderMoney;
        }

        public BigDecimal getOriginalOrderMoney() {
            return originalOrderMoney;
        }

        public BigDecimal getGradeDiscountMoney() {
            return gradeDiscountMoney;
        }

        public BigDecimal getDiscountOrderMoney() {
            return discountOrderMoney;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public Long getTemplateCode() {
            return templateCode;
        }

        public Integer getCreateWay() {
            return createWay;
        }

        public String getTracks() {
            return tracks;
        }

        public Long getInviteCode() {
            return inviteCode;
        }

        public Long getInviteActivity() {
            return inviteActivity;
        }

        public String getCreateTime() {
            return createTime;
        }

    }
}
