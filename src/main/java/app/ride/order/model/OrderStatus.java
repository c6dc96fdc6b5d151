/*
 * Ride-order statuses, each pairing a numeric code (0 for cancelled, then 100 to 900 in steps of
 * 100) with a Chinese label, plus a lookup from code to label.
 */
package app.ride.order.model;

public enum  OrderStatus {

    CANCEL(0, "已取消"),
    CALLING(100,"待接单"),
    ACCEPTED(200, "已接单"),
    GOTO(300, "前往出发地"),
    WAITING(400, "到达出发地"),
    SERVING(500, "服务中"),
    REACH(600, "待确认费用"),
    NO_PAY(700, "待支付"),
    NO_COMMENT(800, "待评价"),
    FINISH(900, "已完成");

    private final Integer code;

    private final String info;


    private OrderStatus(Integer code, String info) {
        this.code = code;
        this.info = info;
    }

    public Integer getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Linear scan over all constants; being an instance method it needs any constant to call on,
     * e.g. CANCEL.getInfoByCode(500) gives 服务中, while an unknown code such as 150 gives "".
     */
    public String getInfoByCode(int code){
        for(OrderStatus item: OrderStatus.values()){
            // The Integer is unboxed against the int, so the comparison is numeric.
            if(item.getCode() == code){
                return item.getInfo();
            }
        }
        return "";
    }

}
