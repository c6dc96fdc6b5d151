/*
 * Checks the settings screen of a logged-in driver under Robolectric against the test Backend. It
 * covers the values the rows show, clearing the cache, the info pages, the phone change, binding
 * and sharing with WeChat, the update check and download with its dialog's layout, and logout.
 * Setup logs in, initialises the Umeng client and writes a 2048-byte file into the cache directory
 * before opening the screen, so the cache row starts at a known size. Two helpers read a row's
 * shown value and tap a row to pop the intent it started.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.hjq.umeng.UmengClient;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.ui.activity.AboutActivity;
import com.travel.pricing.ui.activity.BrowserActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.LoginActivity;
import com.travel.pricing.ui.activity.PhoneResetActivity;
import com.travel.pricing.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend backend;
    /**
     * Opened fresh in setUp, after the login and the cache file it depends on.
     */
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.login(null, "13800001111");
        UmengClient.init(RuntimeEnvironment.getApplication(), true);
        // 2048 bytes show as 2.0KB (2048 / 1024) until clearing brings the row to 0B.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "tmp"))) {
            out.write(new byte[2048]);
        }
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String right(int id) {
        // A row's second text, the value shown beside its label.
        return Ui.texts(activity.findViewById(id)).get(1);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        // Pops the intent the tap started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsAndClearsTheCacheAndOpensItsPages() {
        assertEquals("13800001111", right(R.id.sb_setting_phone));
        assertEquals("1.1", right(R.id.sb_setting_update));
        assertEquals("2.0KB", right(R.id.sb_setting_cache));
        activity.findViewById(R.id.sb_setting_cache).performClick();
        Backend.await(() -> right(R.id.sb_setting_cache).equals("0B"));

        // The two info rows pass their page address in the url extra; the last check of this test
        // shows the browser screen is what opens.
        assertEquals("http://info.company.example/privacy", tap(R.id.sb_setting_agreement).getStringExtra("url"));
        assertEquals("http://info.company.example/protocol", tap(R.id.sb_setting_protocol).getStringExtra("url"));
        assertEquals(AboutActivity.class.getName(), tap(R.id.sb_setting_about).getComponent().getClassName());

        activity.findViewById(R.id.sb_setting_phone).performClick();
        // The phone dialog shows the current number; confirming with the new number empty is
        // refused, and a filled one opens the reset screen carrying it.
        assertEquals("13800001111", Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1));
        Ui.tapInDialog(R.id.tv_phone_input_confirm);
        assertEquals("请输入新手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_phone_input_new)).setText("13900002222");
        Ui.tapInDialog(R.id.tv_phone_input_confirm);
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneResetActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13900002222", reset.getStringExtra("phone"));
        assertEquals(BrowserActivity.class.getName(), tap(R.id.sb_setting_agreement).getComponent().getClassName());
    }

    @Test
    public void bindsWeChatOnceAndSharesWithItsResult() {
        TextView state = activity.findViewById(R.id.sb_setting_wx_state);
        assertEquals("未绑定", state.getText().toString());
        activity.findViewById(R.id.sb_setting_wx).performClick();
        // Binding is complete once the row reads bound and the profile has a sex from the WeChat
        // account.
        Backend.await(() -> state.getText().toString().equals("已绑定") && activity.getUserProfile().getSex() != null);
        // The request count is taken before a second tap and must be unchanged after it, so an
        // already bound account makes no further requests.
        int requests = backend.server.requests.size();
        activity.findViewById(R.id.sb_setting_wx).performClick();
        Backend.await(() -> true);
        assertEquals(requests, backend.server.requests.size());

        activity.findViewById(R.id.sb_setting_share).performClick();
        // Sharing to WeChat from the share dialog reports success.
        Ui.tapInDialog(R.id.tv_share_wechat);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoundStateStaysForSettingsAndTheHomeGreeting() {
        activity.findViewById(R.id.sb_setting_wx).performClick();
        Backend.await(() -> activity.getUserProfile().getSex() != null);
        // A reopened screen still shows bound, and the home greeting at 14:00 is the afternoon one
        // followed by the WeChat nickname.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("已绑定", ((TextView) reopened.findViewById(R.id.sb_setting_wx_state)).getText().toString());
        backend.atHour(14);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("下午好！" + activity.getUserProfile().getNickName(), ((TextView) home.findViewById(R.id.iv_home_slogan)).getText().toString());
    }

    @Test
    public void checksForUpdatesAndDownloadsANewerVersion() {
        activity.findViewById(R.id.sb_setting_update).performClick();
        // With no newer version published, the check reports the app is up to date.
        Backend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Version 4, named 1.2, with a three-byte package: the update downloads it to update.apk
        // in the cache and asks to install it as a package archive.
        backend.server.publishVersion(4, "1.2", new byte[]{1, 2, 3}, "修复计费", false);
        Ui.tapAgain(activity.findViewById(R.id.sb_setting_update));
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name) != null);
        assertEquals("1.2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name)).getText().toString());
        Ui.tapInDialog(R.id.tv_update_update);
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(3, new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk").length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theUpdateDialogKeepsItsWidthSoTheWholeLogShowsAndEachButtonFitsOnOneLine() {
        backend.server.publishVersion(4, "1.2", new byte[]{1}, "夜间计费修复，等待计费更准确，轨迹更平滑", false);
        activity.findViewById(R.id.sb_setting_update).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content) != null);
        TextView log = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_content);
        // The laid-out text plus its top padding fits within the view's height, so no line of the
        // log is cut off; each button's label must take a single line.
        assertTrue(log.getLayout().getHeight() + log.getTotalPaddingTop() <= log.getHeight());
        for (int id : new int[]{R.id.tv_update_close, R.id.tv_update_update}) {
            assertEquals(1, ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getLineCount());
        }
    }

    @Test
    public void logoutForgetsTheDriverAndLeavesOnlyLogin() {
        // A screen opened before logout must be finishing too, so login is the only screen left.
        Activity other = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.sb_setting_exit).performClick();
        Backend.await(activity::isFinishing);
        // Logout clears the stored token and profile and removes the Authorization header.
        assertNull(MMKV.defaultMMKV().decodeString("token"));
        assertNull(MMKV.defaultMMKV().decodeString("driverInfo"));
        assertNull(EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
