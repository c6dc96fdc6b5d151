/*
 * Holds what a client sends to open a ride order: a creation-way code, a contact phone, a named
 * start place with its latitude and longitude, and a template code. It is a plain mutable bean
 * whose getters and setters only read and write their own field, with no checks, so any field may
 * arrive as null.
 */
package app.ride.order.model;

import java.io.Serializable;

/**
* 打车订单实体
 */

public class OrderCreateRequest implements Serializable {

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
        private  String startPlace;
        /**
        * 起点纬度
        */
        private  Double startPlaceLatitude;

        /**
        * 起点经度
        */
        private  Double startPlaceLongitude;

        /**
        * 邀请模板
        */
        private Long templateCode;

    public Integer getCreateWay() {
        return createWay;
    }

    public String getCustomPhone() {
        return customPhone;
    }

    public String getStartPlace() {
        return startPlace;
    }

    /**
     * Boxed Double, so an unset latitude reads as null, and unboxing it into a double throws
     * NullPointerException.
     */
    public Double getStartPlaceLatitude() {
        return startPlaceLatitude;
    }

    public Double getStartPlaceLongitude() {
        return startPlaceLongitude;
    }

    /**
     * A Long, not a long, so callers must handle null when no template was chosen.
     */
    public Long getTemplateCode() {
        return templateCode;
    }

    public void setCreateWay(Integer createWay) {
        this.createWay = createWay;
    }

    public void setCustomPhone(String customPhone) {
        this.customPhone = customPhone;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartPlaceLatitude(Double startPlaceLatitude) {
        this.startPlaceLatitude = startPlaceLatitude;
    }

    public void setStartPlaceLongitude(Double startPlaceLongitude) {
        this.startPlaceLongitude = startPlaceLongitude;
    }

    public void setTemplateCode(Long templateCode) {
        this.templateCode = templateCode;
    }
}
