/*
 * One leg of an order's route: a place type, start and end points each with a name, latitude and
 * longitude, a track-history string, and the leg's distance and duration, tied to its order
 * through orderNo. OrderDetail keeps a similar set of place, track, distance and duration fields
 * at order level, but nothing here copies values between the two. All members are plain accessors
 * over boxed or String fields, so any unset value reads as null.
 */
package app.ride.order.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
* 打车订单子订单实体
 */

public class OrderRoute implements Serializable {

        /**
         * Row key of this leg, distinct from orderNo, which several legs may share.
         */
        private Long id;

        /**
        * 途径点类型
        */
        private  Integer placeType;

        /**
        * 说明
        */
        private  String startPlaceName;

        /**
        * 纬度
        */
        private  Double startPlaceLatitude;

        /**
        * 经度
        */
        private  Double startPlaceLongitude;

        /**
        * 说明
        */
        private  String endPlaceName;

        /**
        * 纬度
        */
        private  Double endPlaceLatitude;


        /**
        * 经度
        */
        private  Double endPlaceLongitude;

        /**
        * 历史轨迹
        */
        private  String tracks;

        /**
        * 订单编号
        */
        private  Long orderNo;

        /**
        * 里程
        */
        private  BigDecimal distance;

        /**
        * 时长
        */
        private  BigDecimal duration;


    /**
     * Exact decimal distance of this leg only; adding legs up for an order is done outside this
     * class.
     */
    public BigDecimal getDistance() {
        return distance;
    }

    public BigDecimal getDuration() {
        return duration;
    }

    /**
     * Boxed Double; unboxing a never-set value into a double throws NullPointerException.
     */
    public Double getEndPlaceLatitude() {
        return endPlaceLatitude;
    }

    public Double getEndPlaceLongitude() {
        return endPlaceLongitude;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public Long getId() {
        return id;
    }

    /**
     * Links this leg to its order; several legs may carry the same number.
     */
    public Long getOrderNo() {
        return orderNo;
    }

    /**
     * Raw Integer; this class puts no limit on which values are allowed.
     */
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

    /**
     * Track history of this leg as one String, parsed elsewhere if at all.
     */
    public String getTracks() {
        return tracks;
    }

    /**
     * Stores the reference as given; BigDecimal is immutable, so later caller changes cannot alter
     * it.
     */
    public void setDistance(BigDecimal distance) {
        this.distance = distance;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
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

    /**
     * Replaces the whole track string; nothing is appended to earlier tracks.
     */
    public void setTracks(String tracks) {
        this.tracks = tracks;
    }
}
