/*
 * Drives the fee-settlement and order-details screens under Robolectric against the Backend test
 * server. setUp logs in, creates one order on a single-ladder template, gathers a two-fix track 12
 * km due north and ends the service at a named place. Each test therefore opens its screen on a
 * finished order whose totals are known. Screens load over HTTP, so each test first waits with
 * Backend.await on a displayed value and only then asserts; tearDown calls backend.stop after each
 * test.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.track.AMapTrackClient;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.travel.pricing.http.api.OrderAddApi;
import com.travel.pricing.http.api.OrderCancelApi;
import com.travel.pricing.http.api.OrderServiceEndApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.OrderDetailsActivity;
import com.travel.pricing.ui.activity.OrderSettleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettleDetailsTest {

    /**
     * Degrees of latitude per kilometre on a sphere with the mean Earth radius of 6371 km: 180 /
     * (π × 6371) ≈ 0.008993, so 12 * KM ≈ 0.1079° moves a point 12 km north.
     */
    private static final double KM = 180 / (Math.PI * 6371);

    private Backend backend;
    private long orderId;

    /** An order driven 12 km along a gathered track over 30 minutes, then ended at the station. */
    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.login(null, "13800001111");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The ladder charges 2 yuan per 1 km; with the 12 km track this gives the 32 yuan total
        // and the 14 yuan mileage row that the tests assert. The second argument is 30 minutes in
        // milliseconds.
        OrderAddApi.Bean order = Backend.createOrder(Backend.addTemplate("白班", 0, "[{\"ladder\":20,\"distance\":1,\"money\":2}]"), 30 * 60000);
        orderId = order.getId();
        AMapTrackClient track = new AMapTrackClient(RuntimeEnvironment.getApplication());
        // Both fixes fall between startGather and stopGather, so they land on the order's trace;
        // the details map later shows exactly these two points.
        track.startGather(order.getTraceId());
        Backend.fix(30.0, 120.0);
        Backend.fix(30.0 + 12 * KM, 120.0);
        track.stopGather();
        // The end location matches the last fix, and its address is what the details screen shows
        // as the end point.
        Location end = new Location("gps");
        end.setLatitude(30.0 + 12 * KM);
        end.setLongitude(120.0);
        AMapLocation place = new AMapLocation(end);
        place.setAddress("东站");
        // The service is ended through the API rather than a screen, so every test starts from an
        // order already past service end.
        Backend.call(EasyHttp.get(null).api(new OrderServiceEndApi().setId(orderId).applyLocation(place)),
                new Backend.Callback<HttpData<Boolean>>() {});
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Opens the fee screen for an order: pay 1 shows the payment actions, pay 0 the read-only view
     * that readOnlyFeeScreenHasNoPayOrDetailsLink checks.
     */
    private static OrderSettleActivity settle(long id, int pay) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettleActivity.class).putExtra("id", id).putExtra("pay", pay);
        return Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
    }

    @Test
    public void feeScreenShowsAmountsAndRowsAndItsActions() {
        OrderSettleActivity activity = settle(orderId, 1);
        View root = activity.getWindow().getDecorView();
        // 32 splits as the 14 yuan mileage row checked below plus 18 from the other charges; 14 is
        // the 7 km beyond the start distance at 2 yuan per 1 km.
        Backend.await(() -> text(root, R.id.order_fee_pay).equals("32元"));
        assertEquals("原始金额 32 元  优惠金额 0 元", text(root, R.id.order_fee_explain));
        RecyclerView rows = activity.findViewById(R.id.rv_order_fee_list);
        assertEquals("里程费", text(Ui.row(rows, 1), R.id.tv_fee_name));
        assertEquals("14元", text(Ui.row(rows, 1), R.id.tv_fee_money));
        // Tapping a fee row toasts its name, the excess distance and the amount.
        Ui.row(rows, 1).performClick();
        assertEquals("里程费 超出7.00公里 14元", ShadowToast.getTextOfLatestToast());

        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_order_fee_refresh);
        // A pull-down reloads the fees; the assertion only checks that the refresh indicator has
        // stopped.
        Ui.pull(refresh, true);
        assertTrue(!refresh.isRefreshing());

        ((TitleBar) activity.findViewById(R.id.title_fee)).getRightView().performClick();
        // The title bar's right action opens a dialog showing the phone number logged in during
        // setUp.
        assertEquals("13800001111", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_profile_phone)).getText().toString());

        activity.findViewById(R.id.order_details_link).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(orderId, details.getLongExtra("id", 0));
        activity.findViewById(R.id.btn_order_payment).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readOnlyFeeScreenHasNoPayOrDetailsLink() {
        OrderSettleActivity activity = settle(orderId, 0);
        Backend.await(() -> text(activity.getWindow().getDecorView(), R.id.order_fee_pay).equals("32元"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_order_payment).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.order_details_link).getVisibility());
        // The right title action is INVISIBLE rather than GONE, so it still takes its space in the
        // title bar.
        assertEquals(View.INVISIBLE, ((TitleBar) activity.findViewById(R.id.title_fee)).getRightView().getVisibility());
    }

    @Test
    public void detailsShowTheOrderAndItsTrackAndOpenTheFees() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", orderId);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits on the state label, which reads as completed once the order has loaded.
        Backend.await(() -> text(root, R.id.iv_order_state).equals("已完成"));
        assertEquals("订单号：" + orderId, text(root, R.id.order_no));
        assertEquals("东站", text(root, R.id.order_end_point));
        assertEquals("行驶里程：12.00公里", text(root, R.id.order_distance));
        assertEquals("等待费用：0元", text(root, R.id.order_wait_fee));
        assertEquals("32元", text(root, R.id.order_fee));
        AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        // One polyline holding the two gathered fixes, then the start and end markers in that
        // order.
        assertEquals(2, map.getPolylines().get(0).getPoints().size());
        assertEquals("起点", map.getMapScreenMarkers().get(0).getTitle());
        assertEquals("终点", map.getMapScreenMarkers().get(1).getTitle());

        activity.findViewById(R.id.order_fee_link).performClick();
        Intent fees = shadowOf(activity).getNextStartedActivity();
        // The fee link opens the settle screen read-only: pay 0 with the same order id.
        assertEquals(0, fees.getIntExtra("pay", -1));
        assertEquals(orderId, fees.getLongExtra("id", 0));
    }

    @Test
    public void detailsOfACancelledOrderShowItsPlacesAndNoAmount() {
        // A second order with no template and no duration, cancelled at once at 西站, so its fee
        // reads 0元.
        long cancelled = Backend.createOrder(null, 0).getId();
        Location here = new Location("gps");
        here.setLatitude(30.1);
        here.setLongitude(120.1);
        AMapLocation place = new AMapLocation(here);
        place.setAddress("西站");
        Backend.call(EasyHttp.get(null).api(new OrderCancelApi().setId(cancelled).applyLocation(place)), new Backend.Callback<HttpData<Boolean>>() {});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", cancelled);
        View root = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        Backend.await(() -> text(root, R.id.order_fee).equals("0元"));
        // The start place comes from Backend.createOrder; the end place is the one passed to the
        // cancel call.
        assertEquals("火车站", text(root, R.id.order_start_point));
        assertEquals("西站", text(root, R.id.order_end_point));
    }

    @Test
    public void unknownOrderClosesWithAToast() {
        // Id 99 belongs to no created order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", 99L);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        Backend.await(activity::isFinishing);
        assertEquals("获取订单信息失败", ShadowToast.getTextOfLatestToast());

        // The settle screen also finishes for it, and after that its details link starts no
        // activity.
        OrderSettleActivity settle = settle(99L, 1);
        Backend.await(settle::isFinishing);
        settle.findViewById(R.id.order_details_link).performClick();
        assertNull(shadowOf(settle).getNextStartedActivity());
    }
}
