/*
 * Exercises the order flow under Robolectric against the test Backend, from creating an order on a
 * pricing template to ending, settling or cancelling it. It covers the service meter's distance,
 * wait and fee display, and how its ticking and server polling behave across pause, resume and
 * rotation. It also checks the details and fee-list screens of an order still in service. Each
 * test logs in a driver and grants location permissions first, then seeds templates, orders and
 * location fixes through Backend's static helpers. Fees are checked by placing fixes a set number
 * of kilometres north and idling the main looper so the meter refreshes.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.amap.api.navi.AmapRouteActivity;
import com.hjq.widget.view.SubmitButton;
import com.travel.pricing.http.api.OrderAddApi;
import com.travel.pricing.http.api.TemplateInfoApi;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.OrderCreateActivity;
import com.travel.pricing.ui.activity.OrderDetailsActivity;
import com.travel.pricing.ui.activity.OrderServiceActivity;
import com.travel.pricing.ui.activity.OrderSettleActivity;
import com.travel.pricing.ui.activity.TemplateEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** Degrees of latitude for one kilometre on the track stand-in's sphere. */
    private static final double KM = 180 / (Math.PI * 6371);
    /**
     * Three steps keyed by threshold: past 5 km, 3 per 1 km; past 20 km, 5 per 2 km; past 50 km, 1
     * per 1 km. In the meter test the step with the highest threshold passed prices all the
     * distance beyond the start fare's 5 km.
     */
    private static final String LADDERS = "[{\"ladder\":5,\"distance\":1,\"money\":3},"
            + "{\"ladder\":20,\"distance\":2,\"money\":5},{\"ladder\":50,\"distance\":1,\"money\":1}]";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Each test starts logged in as this phone, with location granted so the order screens can
        // take fixes.
        backend.login(null, "13800001111");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the meter through setup() with the three extras it reads: order number, template code
     * and trace id.
     */
    private static ActivityController<OrderServiceActivity> service(OrderAddApi.Bean order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderServiceActivity.class)
                .putExtra("orderNo", order.getId()).putExtra("templateCode", order.getTemplateCode())
                .putExtra("traceId", order.getTraceId());
        return Robolectric.buildActivity(OrderServiceActivity.class, intent).setup();
    }

    /** Starts a wait on the meter that the server dates the given millis back, then stops it. */
    private static void waitOnMeter(OrderServiceActivity activity, long millis) {
        // A negative offset makes the server date the wait's start millis earlier, so the wait
        // counts that long at once; the offset is reset before the stop so the end is stamped at
        // the real time.
        BackendServer.setClockOffset(-millis);
        activity.findViewById(R.id.wait_switch).performClick();
        Backend.await(() -> text(activity, R.id.wait_switch).equals("停止等待"));
        BackendServer.setClockOffset(0);
        Ui.tapAgain(activity.findViewById(R.id.wait_switch));
        Backend.await(() -> text(activity, R.id.wait_switch).equals("开始等待"));
    }

    /**
     * Advances the main looper's clock so the meter's timed refreshes run.
     */
    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void createAsksForPermissionsPicksATemplateAndNeedsAFreshFix() {
        // With no template yet, the dialog titled common_white_settings_title comes first, and
        // cancelling it leads to both the no-template toast and the cancelled-authorization toast.
        OrderCreateActivity empty = Robolectric.buildActivity(OrderCreateActivity.class).setup().get();
        assertEquals(empty.getString(R.string.common_white_settings_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_title)).getText().toString());
        Ui.tapInDialog(R.id.tv_message_cancel);
        Backend.await(() -> ShadowToast.showedToast("未添加模板，请先添加模板"));
        assertTrue(ShadowToast.showedToast("取消授权，无法使用订单"));

        long day = Backend.addTemplate("白班", 0, LADDERS);
        long night = Backend.addTemplate("夜班", 0, LADDERS);
        OrderCreateActivity activity = Robolectric.buildActivity(OrderCreateActivity.class).setup().get();
        // The first template added is preselected; choosing index 1 switches to the night one,
        // whose code the started meter must receive.
        Backend.await(() -> text(activity, R.id.countTemplate).equals("白班"));
        activity.findViewById(R.id.countTemplate).performClick();
        Ui.choose(1);
        assertEquals("夜班", text(activity, R.id.countTemplate));

        SubmitButton submit = activity.findViewById(R.id.btn_order_service_start);
        submit.performClick();
        // With no fix yet, the start is refused with the location-failed toast and the submit
        // button is left disabled.
        assertEquals("定位获取失败稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isEnabled());

        // A fresh fix carrying a place name; the created order takes that name as its start place.
        Backend.fix(30.2, 120.2, 0, "杭州市", "万象城", "");
        submit.performClick();
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("万象城", Backend.order(next.getLongExtra("orderNo", 0)).getStartPlaceName());
        assertEquals(night, next.getLongExtra("templateCode", 0));
        assertTrue(day != night);
    }

    @Test
    public void staleFixIsRefusedAndANewOneRequested() {
        Backend.addTemplate("白班", 0, LADDERS);
        OrderCreateActivity activity = Robolectric.buildActivity(OrderCreateActivity.class).setup().get();
        // The fix given 181000 as its third argument is the stale one of this test's name; the
        // screen asks to retry and stays open.
        Backend.fix(30.2, 120.2, 181000);
        activity.findViewById(R.id.btn_order_service_start).performClick();
        assertEquals("定位更新中请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void meterPricesTrackAndWaitsThenEndsAtTheServersFee() {
        TemplateInfoApi.Bean bean = Backend.templateBean("白班", 0, LADDERS);
        bean.setFreeWaitMinute(5);
        bean.setWaitPerMinute(3);
        bean.setWaitPerMoney(new java.math.BigDecimal(2));
        // The order is dated 40 minutes back, so the travel timer reads 39 or 40 minutes once
        // loaded; waits are free for 5 minutes, then cost 2 per 3 minutes.
        OrderAddApi.Bean order = Backend.createOrder(Backend.addTemplate(bean), 40 * 60000);
        ActivityController<OrderServiceActivity> controller = service(order);
        OrderServiceActivity activity = controller.get();
        Backend.await(() -> text(activity, R.id.travel_duration).matches("00:(39|40):\\d\\d"));
        assertEquals("开始等待", text(activity, R.id.wait_switch));

        Backend.fix(30.0, 120.0);
        Backend.fix(30.0 + 8 * KM, 120.0);
        tick(5);
        assertEquals("8.00公里", text(activity, R.id.travel_distance));
        // At 8 km, 18 covers the first 5 km and the 5-km step prices the other 3 at 3 each: 18 + 9
        // = 27.
        assertEquals("27", text(activity, R.id.order_fee));
        Backend.fix(30.0 + 35 * KM, 120.0);
        tick(5);
        // At 35 km the 20-km step applies and prices all 30 km past the first 5 at 5 per 2 km: 18
        // + 15 * 5 = 93.
        assertEquals("93", text(activity, R.id.order_fee));
        // Past the last threshold (50) the last step takes the whole excess: 18 + 55 * 1.
        Backend.fix(30.0 + 60 * KM, 120.0);
        tick(5);
        assertEquals("73", text(activity, R.id.order_fee));

        // A 750000 ms wait is 12.5 minutes; the 7.5 minutes past the 5 free hold two whole
        // 3-minute units at 2 each, so 73 + 4 = 77.
        waitOnMeter(activity, 750000);
        tick(5);
        assertEquals("77", text(activity, R.id.order_fee));
        assertTrue(text(activity, R.id.wait_duration).matches("00:12:3\\d"));

        // The rotate button requests landscape; the controller keeps the same instance through the
        // configuration change, and further ticks leave the fee at 77.
        activity.findViewById(R.id.rotate_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(activity, controller.get());
        tick(5);
        assertEquals("77", text(activity, R.id.order_fee));

        // Back is refused while the order is in service; the navigation button starts the route
        // screen from the application context.
        activity.onBackPressed();
        assertEquals("订单服务中禁止切换页面，请先完成服务", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.orderNavigation).performClick();
        assertEquals(AmapRouteActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Ending during an open wait: the first confirmed end only closes the wait, and the second
        // finishes the meter and opens settlement with pay 1, after which the server holds the
        // meter's 77.
        activity.findViewById(R.id.wait_switch).performClick();
        Backend.await(() -> text(activity, R.id.wait_switch).equals("停止等待"));
        activity.findViewById(R.id.btn_order_service_end).performClick();
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(() -> text(activity, R.id.wait_switch).equals("开始等待"));
        Ui.tapAgain(activity.findViewById(R.id.btn_order_service_end));
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(activity::isFinishing);
        Intent settle = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(1, settle.getIntExtra("pay", 0));
        assertEquals("77", Backend.order(order.getId()).getPayOrderMoney().toPlainString());
    }

    @Test
    public void detailsOfAnOrderInServiceShowWhatTheMeterShowsAndLeaveItInService() {
        TemplateInfoApi.Bean bean = Backend.templateBean("白班", 0, LADDERS);
        bean.getTemplateDetails().get(0).setDistance(new java.math.BigDecimal(2));
        bean.setFreeWaitMinute(1);
        bean.setWaitPerMoney(new java.math.BigDecimal(2));
        // Start distance lowered to 2 km, one free wait minute, and an order dated 20 minutes
        // back.
        OrderAddApi.Bean order = Backend.createOrder(Backend.addTemplate(bean), 20 * 60000);
        OrderServiceActivity meter = service(order).get();
        Backend.await(() -> text(meter, R.id.travel_duration).matches("00:(19|20):\\d\\d"));
        Backend.fix(30.0, 120.0);
        Backend.fix(30.0 + 4.2 * KM, 120.0);
        waitOnMeter(meter, 180000);
        tick(5);
        // 18 for the first 2 km, 3 per started km of the 2.2 km past them, 2 per minute of the 3-minute wait past 1 free: 18 + 9 + 4.
        assertEquals("31", text(meter, R.id.order_fee));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_orders).performClick();
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        // The orders tab lists this single order with the in-service status.
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("服务中", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_order_status)).getText().toString());
        Ui.row(list, 0).performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Backend.await(() -> text(details, R.id.iv_order_state).equals("服务中"));
        // The details screen repeats the meter's 4.20 km and 31.
        assertEquals("行驶里程：4.20公里", text(details, R.id.order_distance));
        // 20 minutes since the start less the 3-minute wait.
        assertTrue(text(details, R.id.order_duration).matches("行驶时长：17\\.\\d\\d分钟"));
        assertEquals("31元", text(details, R.id.order_fee));
        details.findViewById(R.id.order_fee_link).performClick();
        OrderSettleActivity fees = Robolectric.buildActivity(OrderSettleActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView rows = fees.findViewById(R.id.rv_order_fee_list);
        // Three fee rows, where rows 1 and 2 hold the 9 for distance and the 4 for waiting out of
        // the meter's 31; the order's status is still 500 after the viewing.
        Backend.await(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("9元", ((TextView) Ui.row(rows, 1).findViewById(R.id.tv_fee_money)).getText().toString());
        assertEquals("4元", ((TextView) Ui.row(rows, 2).findViewById(R.id.tv_fee_money)).getText().toString());
        assertEquals(500, (int) Backend.order(order.getId()).getOrderStatus());

        // Ending from the meter afterwards settles at that same 31.
        meter.findViewById(R.id.btn_order_service_end).performClick();
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(meter::isFinishing);
        assertEquals("31", Backend.order(order.getId()).getPayOrderMoney().toPlainString());
    }

    /**
     * Counts every recorded request whose path ends in the distance endpoint.
     */
    private long distanceRequests() {
        return backend.server.requests.stream().filter(request -> request.endsWith("service/distance")).count();
    }

    @Test
    public void returningToTheMeterKeepsOneTickerAndOnePoller() {
        // Over 24 hours old, so each poll asks the server for the distance; a reload of the order polls at once.
        ActivityController<OrderServiceActivity> controller = service(Backend.createOrder(Backend.addTemplate("白班", 0, LADDERS), 25 * 3600000L));
        // Each resume reloads the order and so polls once at once: counts 1, then 2, then 3.
        Backend.await(() -> distanceRequests() == 1);
        controller.pause().resume();
        Backend.await(() -> distanceRequests() == 2);
        controller.pause().resume();
        Backend.await(() -> distanceRequests() == 3);
        // Five more seconds bring one scheduled poll; exactly four means no poller from an earlier
        // resume is still running, since each extra one would add a request.
        tick(5);
        backend.awaitAnswered("GET app/order/service/distance", 4);
        assertEquals(4, distanceRequests());
    }

    @Test
    public void rotatingDuringAnOpenWaitKeepsTheWaitAndTheTravelTime() {
        ActivityController<OrderServiceActivity> controller = service(Backend.createOrder(Backend.addTemplate("白班", 0, LADDERS), 10 * 60000));
        OrderServiceActivity activity = controller.get();
        Backend.await(() -> text(activity, R.id.travel_duration).startsWith("00:10:"));
        // Opens a wait, then rotates: two seconds later the switch still offers to stop it and
        // travel time still reads ten minutes, and stopping reaches the server's wait-end
        // endpoint.
        activity.findViewById(R.id.wait_switch).performClick();
        Backend.await(() -> text(activity, R.id.wait_switch).equals("停止等待"));
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        tick(2);
        assertEquals("停止等待", text(activity, R.id.wait_switch));
        assertTrue(text(activity, R.id.travel_duration).startsWith("00:10:"));
        activity.findViewById(R.id.wait_switch).performClick();
        Backend.await(() -> backend.server.requests.contains("GET app/order/wait/end"));
        Backend.await(() -> text(activity, R.id.wait_switch).equals("开始等待"));
    }

    @Test
    public void timeSlotAcrossMidnightSetsTheStartFareAndAMissingSlotShowsTheHint() {
        TemplateInfoApi.Bean bean = Backend.templateBean("昼夜", 0, LADDERS);
        bean.setTemplateDetails(new java.util.ArrayList<>(List.of(Backend.slot("06:00:00", "21:59:59", 18, LADDERS),
                Backend.slot("22:00:00", "05:59:59", 30, LADDERS))));
        // The day slot 06:00 to 21:59 starts at 18, and the night slot 22:00 to 05:59, which wraps
        // past midnight, starts at 30.
        long code = Backend.addTemplate(bean);
        // The order's own hour moves a window past midnight, so night starts before and after midnight both fall inside it.
        assertEquals("30", feeAt(code, LocalTime.of(23, 0)));
        assertEquals("30", feeAt(code, LocalTime.of(1, 0)));
        assertEquals("18", feeAt(code, LocalTime.of(10, 0)));

        TemplateInfoApi.Bean gap = Backend.templateBean("空档", 0, LADDERS);
        // The single half-hour slot is at 13:00 in the morning and at 01:00 from noon on, so an
        // order started now never falls in it and the meter shows the time-slot error, whose tap
        // opens the editor for this template.
        String hour = LocalDateTime.now().getHour() < 12 ? "13" : "01";
        gap.setTemplateDetails(new java.util.ArrayList<>(List.of(Backend.slot(hour + ":00:00", hour + ":30:00", 18, LADDERS))));
        long gapCode = Backend.addTemplate(gap);
        OrderServiceActivity activity = service(Backend.createOrder(gapCode, 0)).get();
        Backend.await(() -> text(activity, R.id.order_error_description).equals("计费模板设置起步时间段错误>"));
        activity.findViewById(R.id.order_error_description).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TemplateEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(gapCode, edit.getLongExtra("templateCode", 0));
    }

    private static String feeAt(long code, LocalTime start) {
        // The millis since that time today become createOrder's second argument; the fee is read
        // once the meter shows a distance.
        long at = LocalDateTime.of(LocalDate.now(), start).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        OrderServiceActivity activity = service(Backend.createOrder(code, System.currentTimeMillis() - at)).get();
        Backend.await(() -> !text(activity, R.id.travel_distance).equals("0公里"));
        return text(activity, R.id.order_fee);
    }

    @Test
    public void aTwoSlotTemplateFromTheEditorPricesAnOrderInItsSecondSlot() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TemplateEditActivity.class).putExtra("templateType", 0);
        TemplateEditActivity editor = Robolectric.buildActivity(TemplateEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.template_name)).setText("两段");
        RecyclerView starts = editor.findViewById(R.id.rv_template_start_list);
        editor.findViewById(R.id.template_start_add).performClick();
        // Row 0 is twelve hours off and row 1 is the current hour, each from :00 to :59; at 9:15
        // that gives 21:00 to 21:59 and 09:00 to 09:59, so an order started now lands in row 1.
        int[] hours = {(LocalTime.now().getHour() + 12) % 24, LocalTime.now().getHour()};
        for (int i = 0; i < 2; i++) {
            Ui.row(starts, i).findViewById(R.id.start_time).performClick();
            Ui.setTime(hours[i], 0);
            Ui.row(starts, i).findViewById(R.id.end_time).performClick();
            Ui.setTime(hours[i], 59);
        }
        Ui.row(starts, 1).findViewById(R.id.start_price).performClick();
        // The picker sets the second row's start price, which the meter later shows as 25.0.
        Ui.pick(25, 0, 5);
        editor.findViewById(R.id.btn_template_save).performClick();
        Backend.await(editor::isFinishing);

        // With a null template code the meter still prices by the new template's second slot,
        // showing 25.0 before any distance.
        OrderServiceActivity activity = service(Backend.createOrder(null, 0)).get();
        Backend.await(() -> text(activity, R.id.order_fee).equals("25.0"));
        Backend.fix(30.0, 120.0);
        Backend.fix(30.0 + 8 * KM, 120.0);
        tick(5);
        // The second slot starts at 25 for 5 km; the editor's default ladder adds 3 per km past 5: 25 + 3 * 3.
        assertEquals("34.0", text(activity, R.id.order_fee));
        activity.findViewById(R.id.btn_order_service_end).performClick();
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(activity::isFinishing);
        // Settlement shows the same 34.0 the meter ended on.
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Backend.await(() -> text(settle, R.id.order_fee_pay).equals("34.0元"));
    }

    @Test
    public void cancelAsksThenCancelsWithAFreshFix() {
        // The fee of 18 shows the order has loaded; cancelling takes a fix and a confirmation, and
        // leaves the order at status 0.
        OrderAddApi.Bean order = Backend.createOrder(Backend.addTemplate("白班", 0, LADDERS), 0);
        OrderServiceActivity activity = service(order).get();
        Backend.await(() -> text(activity, R.id.order_fee).equals("18"));
        Backend.fix(30.1, 120.1);
        activity.findViewById(R.id.btn_order_service_cancel).performClick();
        Ui.tapInDialog(R.id.tv_message_confirm);
        Backend.await(activity::isFinishing);
        assertEquals(0, (int) Backend.order(order.getId()).getOrderStatus());
    }
}
