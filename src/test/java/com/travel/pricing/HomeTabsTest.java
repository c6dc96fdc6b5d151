/*
 * Tests the home screen's tabs under Robolectric against the test Backend. Covered are the home
 * tab's daily figures, greeting, masked phone and entries; the location prompt before order
 * creation; order-history paging; repeat-click throttling on the me tab; and the me tab's entries.
 * setUp logs in a phone and adds a template, and orders are then created through Backend and ended
 * through the service-end API. Entry checks click a view and compare the next started activity's
 * class through started. Because started consumes the intent, each check sees only new starts.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.trip.pricing.common.ItemAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.umeng.UmengLogin;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.travel.pricing.http.api.BindThirdApi;
import com.travel.pricing.http.api.OrderServiceEndApi;
import com.travel.pricing.http.api.UserAvatarApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.AuthorizeGuideActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.LockActivity;
import com.travel.pricing.ui.activity.OrderCreateActivity;
import com.travel.pricing.ui.activity.OrderDetailsActivity;
import com.travel.pricing.ui.activity.OrderServiceActivity;
import com.travel.pricing.ui.activity.PersonalDataActivity;
import com.travel.pricing.ui.activity.SettingActivity;
import com.travel.pricing.ui.activity.TemplateActivity;
import com.travel.pricing.ui.activity.UserPaymentQrActivity;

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

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Granted together when a test needs the screen to skip the permission prompt; also used as
     * the permissions in the simulated request result.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.login(null, "13800001111");
        Backend.addTemplate("白班", 0, "[]");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns and consumes the class name of the next started activity, or null when nothing was
     * started.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Ends an order through the service-end API so that it counts as finished.
     */
    private static void endOrder(long id) {
        Backend.call(EasyHttp.get(null).api(new OrderServiceEndApi().setId(id)), new Backend.Callback<HttpData<Boolean>>() {});
    }

    @Test
    public void homeTabShowsTheDayAndTheDriverAndOpensItsEntries() {
        // Binding third-party data with the nickname 老王 and logging in again gives the greeting a
        // name. One ended order gives the day's totals.
        Backend.call(EasyHttp.post(null).api(new BindThirdApi().applyThirdInfo(new UmengLogin.LoginData("wx1", "老王", "1", null, "k"))),
                new Backend.Callback<HttpData<BindThirdApi.Bean>>() {});
        backend.login(null, "13800001111");
        endOrder(Backend.createOrder(null, 0).getId());
        // With location granted and a fixed position, the home tab can show 杭州市 as the city.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Backend.fix(30.2, 120.2, 0, "杭州市", "西湖", "");

        // Hour 20 gives the evening greeting. After switching to hour 6, a pause and resume
        // rebuilds it as the morning one.
        backend.atHour(20);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // On opening, the screen checks for an in-progress order; it shows this toast because the
        // only order was ended.
        Backend.await(() -> ShadowToast.showedToast("没有进行中的订单"));
        // Advances the main looper three seconds so delayed posted work runs before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("杭州市", text(home, R.id.iv_home_city));
        // The one ended order is expected to show as 18元 income and 1单. Income is awaited because
        // it arrives asynchronously.
        Backend.await(() -> text(home, R.id.today_income).equals("18元"));
        assertEquals("1单", text(home, R.id.today_order));
        assertEquals("晚上好！老王", text(home, R.id.iv_home_slogan));
        backend.atHour(6);
        controller.pause().resume();
        assertEquals("上午好！老王", text(home, R.id.iv_home_slogan));
        // The phone is masked, keeping the first three and last four digits: 13800001111 becomes
        // 138****1111.
        assertEquals("138****1111", text(home, R.id.iv_home_name));
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.marqueeView)).getChildCount());

        // A new order is now in service. The have-order entry finds it and opens the service
        // screen with its id as orderNo.
        long serving = Backend.createOrder(null, 0).getId();
        home.findViewById(R.id.hava_order).performClick();
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(serving, service.getLongExtra("orderNo", 0));

        // Entries and expected screens are paired by index.
        int[] entries = {R.id.btn_go_create_order, R.id.home_layout_4, R.id.iv_home_prompt, R.id.iv_home_slogan};
        Class<?>[] screens = {OrderCreateActivity.class, TemplateActivity.class, AuthorizeGuideActivity.class, PersonalDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // A second slogan tap straight after the first starts nothing, within the repeat-click
        // interval the me-tab test checks.
        home.findViewById(R.id.iv_home_slogan).performClick();
        assertNull(started(home));
        // home_layout_5 only shows the not-yet-open toast.
        home.findViewById(R.id.home_layout_5).performClick();
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLocationTheOrderButtonsAskFirst() {
        // No location permission is granted here, so the create-order button first shows the
        // permission explanation dialog.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_go_create_order).performClick();
        assertEquals(home.getString(R.string.common_location_permission_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_title)).getText().toString());
        Ui.tapInDialog(R.id.tv_message_confirm);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Confirming adds a fragment tagged permission. Its result callback is called directly
        // with request code 1 and every permission granted, after which the create-order screen
        // starts.
        Fragment request = home.getFragmentManager().findFragmentByTag("permission");
        request.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(OrderCreateActivity.class.getName(), started(home));
    }

    @Test
    public void ordersTabPagesTheHistoryAndOpensAnOrder() {
        // Eleven orders make one full page of 10 plus a single order on the next page.
        for (int i = 0; i < 11; i++) {
            Backend.createOrder(null, 0);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_orders).performClick();
        RecyclerView list = home.findViewById(R.id.rv_order_list);
        // Waits until the order-list request has been answered twice before counting; the first
        // page holds 10 rows.
        backend.awaitAnswered("GET app/order/list", 2);
        assertEquals(10, list.getAdapter().getItemCount());
        // No order was ended, so the first row shows the in-service status.
        assertEquals("服务中", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_order_status)).getText().toString());
        // The pulls alternate. After the first, the list reaches 11 rows and is on its last page.
        // The refresh goes back to 10 rows, and the next pull reaches 11 again.
        Ui.pull(home.findViewById(R.id.rl_order_refresh), false);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(((ItemAdapter<?>) list.getAdapter()).isLastPage());
        Ui.pull((SmartRefreshLayout) home.findViewById(R.id.rl_order_refresh), true);
        Backend.await(() -> list.getAdapter().getItemCount() == 10);
        Ui.pull(home.findViewById(R.id.rl_order_refresh), false);
        Backend.await(() -> list.getAdapter().getItemCount() == 11);

        Ui.row(list, 0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the tapped order's id, which is positive.
        assertTrue(details.getLongExtra("id", 0) > 0);
    }

    @Test
    public void aDoubleTapOnTheMeTabOpensOneScreenAndATapAfterTheIntervalAnother() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_me).performClick();
        // Two immediate clicks start SettingActivity only once. After one second of real time, a
        // click goes through again.
        home.findViewById(R.id.icon_me_set).performClick();
        home.findViewById(R.id.icon_me_set).performClick();
        assertEquals(SettingActivity.class.getName(), started(home));
        assertNull(started(home));
        Thread.sleep(1000);
        home.findViewById(R.id.icon_me_set).performClick();
        assertEquals(SettingActivity.class.getName(), started(home));
    }

    @Test
    public void meTabShowsThePhoneAndAvatarAndOpensItsEntries() {
        // An avatar URL is stored on the server and login repeated, so the me tab shows that URL
        // as the avatar view's tag.
        Backend.call(EasyHttp.post(null).api(new UserAvatarApi().setAvatar("http://127.0.0.1:9/a.png")),
                new Backend.Callback<HttpData<UserAvatarApi.Bean>>() {});
        backend.login(null, "13800001111");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_me).performClick();
        assertEquals("13800001111", text(home, R.id.user_phone));
        assertEquals("http://127.0.0.1:9/a.png", home.findViewById(R.id.avatar_circle).getTag());

        // Icons and screens are paired by index. The order icon opens the template screen, and
        // statistics opens the locked page.
        int[] entries = {R.id.icon_me_set, R.id.icon_me_template, R.id.user_plate_info, R.id.icon_me_auth,
                R.id.icon_me_payment, R.id.icon_me_order, R.id.icon_me_statistics};
        Class<?>[] screens = {SettingActivity.class, TemplateActivity.class, PersonalDataActivity.class,
                AuthorizeGuideActivity.class, UserPaymentQrActivity.class, TemplateActivity.class, LockActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // After the loop, the latest toast is the not-yet-open message.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        // The account icon only toasts that use is free, and starts no screen.
        home.findViewById(R.id.icon_me_account).performClick();
        assertEquals("当前免费使用，无需充值", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));
    }
}
