/*
 * Drives the app's entry path under Robolectric against the test Backend. It covers the splash
 * screen's consent dialog and its routing by the flags and token stored in MMKV, the guide screen,
 * and the login screen's phone-code and WeChat sign-in. A fresh Backend is made before each test
 * and stopped after it, and its server supplies the SMS codes that let a login complete.
 * Navigation is checked through the intents each activity starts. Stored state is checked through
 * MMKV and the HTTP client's shared Authorization header.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.ui.activity.GuideActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.LoginActivity;
import com.travel.pricing.ui.activity.SplashActivity;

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
public class LaunchLoginTest {

    /**
     * Made anew for each test; its server field hands out the SMS code issued for a phone, which
     * the login tests type back in.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The launcher's start of the splash, not yet created. */
    private static ActivityController<SplashActivity> launch() {
        // The package manager's launch intent for this app, so the splash starts as it would from
        // the home screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    /**
     * Pops the next intent the activity started, so each start is seen by one call only; returns
     * null when none is queued.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksForConsentThenGuidesToLogin() {
        // Neither the agreement flag nor the first-entry flag is set here, so setup() shows the
        // user agreement and privacy policy dialog before anything else.
        SplashActivity splash = launch().setup().get();
        assertEquals("用户协议和隐私政策", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_title)).getText().toString());
        Ui.tapInDialog(R.id.tv_message_confirm);
        assertEquals("1", MMKV.defaultMMKV().decodeString("isAgreement"));
        assertEquals(GuideActivity.class.getName(), next(splash));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals("1", MMKV.defaultMMKV().decodeString("firstEntry"));
        assertEquals(LoginActivity.class.getName(), next(guide));
        // Both the guide and the splash that led to it must be finishing once the guide hands off
        // to login.
        assertTrue(guide.isFinishing() && splash.isFinishing());
    }

    @Test
    public void aTokenSetsTheHeaderAndHomeOpensWhenTheAnimationEnds() {
        MMKV.defaultMMKV().encode("isAgreement", "1");
        MMKV.defaultMMKV().encode("firstEntry", "1");
        MMKV.defaultMMKV().encode("token", "abc");
        // Stops short of visible(): the stored token already sets the Bearer header, yet no screen
        // is started until the splash is shown and two seconds of looper time let its animation
        // end.
        ActivityController<SplashActivity> splash = launch().create().start().resume();
        assertEquals("Bearer abc", EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertNull(next(splash.get()));
        splash.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), next(splash.get()));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void noTokenGoesToLoginAndNotHome() {
        MMKV.defaultMMKV().encode("isAgreement", "1");
        MMKV.defaultMMKV().encode("firstEntry", "1");
        ActivityController<SplashActivity> splash = launch().setup();
        // Without a token the splash starts login during setup() and finishes itself before any
        // animation has run.
        assertEquals(LoginActivity.class.getName(), next(splash.get()));
        assertTrue(splash.get().isFinishing());
        // The splash's animation runs out while it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // next() already popped the login intent, so null here means the animation's end starts no
        // home screen behind it.
        assertNull(next(splash.get()));
    }

    @Test
    public void loginRefusesEmptyFieldsThenStoresTheTokenAndProfileAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_send).performClick();
        // Asking for a code with an empty phone field is refused with the enter-phone toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800001111");
        login.findViewById(R.id.btn_login_send).performClick();
        // Waits until the server has issued a code for this phone; committing while the code field
        // is still empty is then refused with the enter-code toast.
        Backend.await(() -> backend.server.smsCode("13800001111") != null);
        login.findViewById(R.id.btn_login_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_code)).setText(backend.server.smsCode("13800001111"));
        login.findViewById(R.id.btn_login_commit).performClick();
        // With the server's code, login finishes, opens home, keeps the profile and leaves the
        // Authorization header ending in the stored token.
        Backend.await(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertEquals("13800001111", login.getUserProfile().getPhone());
        assertTrue(EasyConfig.getInstance().getHeaders().get("Authorization").endsWith(MMKV.defaultMMKV().decodeString("token")));
    }

    /** Types the phone into the login screen and asks for a code. */
    private static void sendCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.btn_login_send).performClick();
    }

    @Test
    public void anUnboundWeChatLoginAsksForThePhoneWhoseLoginBindsItThenSignsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A WeChat account with no bound phone is sent back to phone login; the phone login that
        // follows binds it, and the profile then carries a nickname beginning with the WeChat-user
        // prefix.
        login.findViewById(R.id.btn_login_wechat).performClick();
        Backend.await(() -> ShadowToast.showedToast("请先用手机号验证码登录，以绑定微信"));
        sendCode(login, "13800001111");
        Backend.await(() -> backend.server.smsCode("13800001111") != null);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(backend.server.smsCode("13800001111"));
        login.findViewById(R.id.btn_login_commit).performClick();
        Backend.await(login::isFinishing);
        String nickName = login.getUserProfile().getNickName();
        assertTrue(nickName.startsWith("微信用户"));

        // Dropping the cached profile means the second screen's profile comes from the server, so
        // the same phone and nickname show the binding was kept there.
        MMKV.defaultMMKV().remove("driverInfo");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btn_login_wechat).performClick();
        Backend.await(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(again));
        assertEquals("13800001111", again.getUserProfile().getPhone());
        assertEquals(nickName, again.getUserProfile().getNickName());
    }

    @Test
    public void aNumberThatIsNoMobileNumberIsRefusedAndLoginStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three digits fail the mobile-number check: the format-error toast appears, no code is
        // issued and the screen stays open.
        sendCode(login, "123");
        Backend.await(() -> ShadowToast.showedToast("手机号格式错误"));
        assertNull(backend.server.smsCode("123"));
        assertFalse(login.isFinishing());
    }
}
