/*
 * Shows one ride order's details: it reads an order id from the launching intent, fetches that
 * order with scene 2, then fills text views with its number, time, route, distance, duration, wait
 * time and fees, and draws start and end markers plus any recorded track on an embedded AMap view.
 * The MapView is created in onCreate and is passed every lifecycle callback; the markers and track
 * that bindOrderInfo adds later go through the map set up there. The order field is set only by
 * the network callback and is read by bindOrderInfo, refreshStateText and the fee link click. The
 * fee link opens OrderSettleActivity in view-only mode (pay=0).
 */
package com.travel.pricing.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.DrawableTextView;
import com.hjq.widget.view.SlantedTextView;
import com.hjq.widget.view.SubmitButton;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderInfoApi;
import com.travel.pricing.http.model.HttpData;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.ride.order.model.OrderFee;
import app.ride.order.model.OrderRoute;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderDetailsActivity extends BaseActivity {

    /**
     * Taken once from mapView in onCreate; the marker and camera calls go through this instance.
     */
    private AMap map;
    private MapView mapView = null;

    private SubmitButton submitButton;
    /**
     * Holds each polyline that drawTrack adds to the map.
     */
    private List<Polyline> polylines = new LinkedList<Polyline>();

    // 订单
    private OrderInfoApi.Bean order;

    // 控件对象
    private AppCompatImageView backButton;
    private SlantedTextView stateLabel;
    private DrawableTextView orderNoView, orderTimeView, startPointView, endPointView, distanceView, durationView, waitTimeView, waitFeeView, feeView;
    private TextView feeLinkView;
    private ShapeTextView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.order_details_activity;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_order_left);
        stateLabel = findViewById(R.id.iv_order_state);
        orderNoView = findViewById(R.id.order_no);
        orderTimeView = findViewById(R.id.order_time);
        startPointView = findViewById(R.id.order_start_point);
        endPointView = findViewById(R.id.order_end_point);

        distanceView = findViewById(R.id.order_distance);
        durationView = findViewById(R.id.order_duration);
        waitTimeView = findViewById(R.id.order_wait_time);
        waitFeeView = findViewById(R.id.order_wait_fee);

        feeView = findViewById(R.id.order_fee);
        feeLinkView = findViewById(R.id.order_fee_link);

        // Both the back button and the fee link send their clicks to onClick.
        setOnClickListener(backButton,feeLinkView);

    }

    @Override
    public void initData() {
        // 0 is the default when the extra is absent, so a missing or zero id closes the screen
        // before any request is made.
        long id = getIntent().getLongExtra("id",0);
        if(id == 0){
            toast("获取订单号失败");
            finish();
            return;
        }
        loadOrder(id);
        // Placeholder label until the order arrives; refreshStateText replaces it once
        // bindOrderInfo runs.
        stateLabel.setText("未知");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if(view ==backButton){
            finish();
        }else if(view == feeLinkView){
            Intent intent = new Intent();
            intent.setClass(this.getContext(), OrderSettleActivity.class);
            // order is set by the network callback; bindOrderInfo hides this link unless the paid
            // amount is above zero, and pay=0 opens the settlement screen without its pay
            // controls.
            intent.putExtra("id",order.getId());
            intent.putExtra("pay",0);
            startActivity(intent);
        }

    }

    // 地图专用功能
    private void drawTrack(List<Map<String, Object>> tracks) {
        // Every track point is added to these bounds so the camera can later fit the whole line.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.BLUE);//设置线条颜色
        polylineOptions.width(20);//设置线宽

        for (Map<String, Object> track :  tracks) {

            // Each entry's "location" value is "longitude,latitude" text, so "116.40,39.90"
            // becomes LatLng(39.90, 116.40), because LatLng takes latitude first.
            String locations[] = track.get("location").toString().split(",");
            Double longitude = new Double(locations[0]);//经度
            Double latitude = new Double(locations[1]); //纬度
            LatLng location = new LatLng(latitude, longitude);
            polylineOptions.add(location);

            boundsBuilder.include(location);
        }

        Polyline polyline =mapView.getMap().addPolyline(polylineOptions);
        polylines.add(polyline);

        // Fits the camera to the track with 30 pixels of padding, then zooms out one level so the
        // line's ends sit away from the screen edge.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 30));
        map.moveCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * Parses JSON array text into a list of maps, one per element, through parseJsonObject. If the
     * text is not a valid array, the exception is printed and null is returned.
     */
    public static List<Map<String, Object>> parseJsonArray(String str) {
        JSONArray jarray = null;
        List<Map<String, Object>> entries = null;
        try {
            jarray = new JSONArray(str);
            entries = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < jarray.length(); i++) {
                // An element that is not an object throws here; the catch then returns the entries
                // gathered so far.
                JSONObject obj = (JSONObject) jarray.get(i);
                entries.add(parseJsonObject(obj.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Copies each top-level key and value into a new HashMap, so nested objects or arrays stay as
     * JSON values. Returns null if the text does not parse as an object.
     */
    public static Map<String, Object> parseJsonObject(String str) {
        JSONObject json = null;
        Map<String, Object> map = null;
        try {
            json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            String key = null;
            Object value = null;
            map = new HashMap<String, Object>();
            while (iterator.hasNext()) {
                key = iterator.next();
                value = json.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return map;
    }

    /**
     *  MapView 相关函数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map view is looked up only after super.onCreate, which must have set the content
        // view for R.id.map to be found.
        super.onCreate(savedInstanceState);
        mapView = findViewById(R.id.map);

        // MapView needs its own onCreate, with the saved state, before getMap is used.
        mapView.onCreate(savedInstanceState);
        // The guard keeps map and its UI settings from being set up a second time.
        if (map == null) {
            map = mapView.getMap();
            UiSettings settings = map.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setCompassEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            // Zoom buttons, compass, my-location button and scale bar are all hidden, so the map
            // is a display only.
            settings.setScaleControlsEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback here is passed on to MapView, which needs them to pause, resume,
        // save and release its rendering.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    private void refreshStateText(){
        // Status codes run in steps of 100, from 100 (waiting for a driver) to 900 (completed),
        // and 0 means cancelled. Any other value keeps the "未知状态" (unknown status) label.
        int status = order.getOrderStatus();
        String state = "未知状态";
        switch (status){
            case 0:
                state = "已取消";
                break;
            case 100:
                state = "待接单";
                break;
            case 200:
                state = "已接单";
                break;
            case 300:
                state = "前往出发地";
                break;
            case 400:
                state = "到达出发地";
                break;
            case 500:
                state = "服务中";
                break;
            case 600:
                state = "到达目的地";
                break;
            case 700:
                state = "待支付";
                break;
            case 800:
                state = "待评价";
                break;
            case 900:
                state = "已完成";
                break;
        }
        stateLabel.setText(state);

    }
    // 订单显示
    private void bindOrderInfo(){

        // 订单标签
        orderNoView.setText(new StringBuilder("订单号：")
                .append(order.getId().toString()).toString());
        orderTimeView.setText(order.getCreateTime());

        // 出发点/终点
        if(order.getOrderPlaceVos()!=null && order.getOrderPlaceVos().size()>0){
            // Only the first route entry is shown. Markers and the track are drawn only when a
            // route exists.
            OrderRoute route = order.getOrderPlaceVos().get(0);
            startPointView.setText(route.getStartPlaceName());
            endPointView.setText( route.getEndPlaceName());
            // 路程信息
            distanceView.setText(new StringBuilder("行驶里程：").append(route.getDistance()).append("公里").toString());
            durationView.setText(new StringBuilder("行驶时长：").append(route.getDuration()).append("分钟").toString());

            // 地图
            addPlaceMarkers(route);
        }else {
            startPointView.setText("未知");
            endPointView.setText("未知");
        }

        // 等待时间
        Long waitTime = 0L;
        // The stored wait time is divided by 60 and shown in minutes; integer division turns 150
        // into 2, and a null value shows 0.
        if(order.getWaitTime()!=null) waitTime = order.getWaitTime()/60;
        waitTimeView.setText(new StringBuilder("等待时长：").append(waitTime).append("分钟").toString());
        // 等待费用
        if(order.getOrderFeeVos()!=null && order.getOrderFeeVos().size()>0){
            // Fee entries of type 300 fill the wait-fee line. If several match, the last one wins,
            // and if none match the view keeps its layout text.
            for(OrderFee fee: order.getOrderFeeVos()){
                if(fee.getFeeType() == 300){
                    waitFeeView.setText(new StringBuilder("等待费用：").append(fee.getFee()).append("元").toString());
                }
            }
        }
        // 总费用
        feeView.setText(new StringBuilder().append(order.getPayOrderMoney() == null ? BigDecimal.ZERO : order.getPayOrderMoney()).append("元").toString());
        // 支付金额大于0时才显示费用链接
        if(order.getPayOrderMoney() != null && order.getPayOrderMoney().compareTo(BigDecimal.ZERO)>0) {
            // The link that opens the settlement screen appears only when the paid amount is above
            // zero. A null or zero amount hides it.
            feeLinkView.setVisibility(View.VISIBLE);
        }else{
            feeLinkView.setVisibility(View.GONE);
        }

        // 刷新状态标签文本
        refreshStateText();

    }
    // 显示地图标注，有轨迹时画轨迹
    private void addPlaceMarkers(OrderRoute place){
        // Null, empty or "[]" track text is skipped, so no polyline is drawn and the camera stays
        // where it is.
        String trackStr = place.getTracks();
        if (trackStr != null && !trackStr.equals("") && !trackStr.equals("[]")){
            List<Map<String, Object>> track = parseJsonArray(trackStr);
            drawTrack(track);
        }

        // 添加起点
        if (place.getStartPlaceLatitude() != null){
            // Only the latitude is checked for null; the longitude is read alongside it.
            LatLng startPosition = new LatLng(place.getStartPlaceLatitude(),
                    place.getStartPlaceLongitude());//目标位置
            com.amap.api.maps.model.MarkerOptions startMarker =
                    new com.amap.api.maps.model.MarkerOptions()
                    .position(startPosition)
                    .title("起点")
                    .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_start_point)))
                     .setFlat(true);

            map.addMarker(startMarker);
        }
        // 添加终点
        if(place.getEndPlaceLatitude() != null) {
            LatLng endPosition = new LatLng(place.getEndPlaceLatitude(),
                    place.getEndPlaceLongitude());//目标位置
            com.amap.api.maps.model.MarkerOptions endMarker =
                    new com.amap.api.maps.model.MarkerOptions()
                    .position(endPosition)
                    .title("终点")
                     .icon(com.amap.api.maps.model.BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_end_point)));

            map.addMarker(endMarker);
        }

    }
    /**
     * 请求网络获取订单
     *
     */
    private void loadOrder(long order_id) {
        // 发起网络请求
        EasyHttp.get(this)
                .api(new OrderInfoApi()
                        .setId(order_id)
                        .setScene(2))
                .request(new HttpCallback<HttpData<OrderInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderInfoApi.Bean> data) {
                        // A response with no data is treated as a missing order, so the screen
                        // shows a message and closes instead of binding.
                        order = data.getData();
                        // 订单不存在
                        if(order == null){
                            // 未成功，弹出提示
                            toast("获取订单信息失败");
                            finish();
                            return;
                        }
                        // 刷新界面
                        bindOrderInfo();
                    }

                });

    }

}
