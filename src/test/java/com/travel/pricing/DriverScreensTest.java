/*
 * Covers the driver's own screens under Robolectric against the test Backend: payment QR codes of
 * two types, the avatar change, the phone change with an SMS code, and the about, authorization
 * guide and locked pages. setUp logs in a fixed phone, grants media-read permission and writes an
 * 8x8 PNG into the public Pictures folder, so the image picker these screens open has a picture to
 * offer. Server state is read back through serverProfile. Asynchronous results are waited for with
 * Backend.await before any assertion.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.user.profile.UserProfile;

import com.hjq.http.EasyHttp;
import com.hjq.umeng.UmengLogin;
import com.tencent.mmkv.MMKV;

import com.hjq.bar.TitleBar;
import com.travel.pricing.http.api.BindThirdApi;
import com.travel.pricing.http.api.OrderServiceEndApi;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.api.UserPaymentQrApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.AboutActivity;
import com.travel.pricing.ui.activity.AuthorizeGuideActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.ImageSelectActivity;
import com.travel.pricing.ui.activity.LockActivity;
import com.travel.pricing.ui.activity.OrderSettleActivity;
import com.travel.pricing.ui.activity.PersonalDataActivity;
import com.travel.pricing.ui.activity.PhoneResetActivity;
import com.travel.pricing.ui.activity.UserPaymentQrActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DriverScreensTest {

    /**
     * Logged in before every test. Tests that change the profile on the server call login again
     * before opening a screen.
     */
    private static final String PHONE = "13800001111";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.login(null, PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The picture the picker offers; the native-graphics test overwrites it with a red image.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "code.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Fetches the current profile straight from the server through the user-info API, apart from
     * anything a screen holds. The typed callback makes the data parse as a UserProfile.
     */
    private static UserProfile serverProfile() {
        Object info = Backend.call(EasyHttp.get(null).api(new UserInfoApi()), new Backend.Callback<HttpData<UserProfile>>() {});
        return ((HttpData<UserProfile>) info).getData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the newest picture in the image list that the activity opened, or goes back. */
    private static void pickImage(Activity caller, boolean choose) {
        // The picker is whatever activity the caller started last. It is built from that intent,
        // so it receives the caller's request extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        if (choose) {
            // Row 0 is tapped to choose a picture; going back cancels. In both cases the picker
            // must finish.
            Ui.row((RecyclerView) select.findViewById(R.id.rv_image_select_list), 0).performClick();
        } else {
            select.onBackPressed();
        }
        assertTrue(select.isFinishing());
    }

    @Test
    public void paymentQrSwitchesTypesAndUploadsTheChosenImageForTheShownType() {
        // A Wx code is stored on the server first, and login runs again, so the screen opens with
        // that URL as the QR view's tag.
        Backend.call(EasyHttp.post(null).api(new UserPaymentQrApi().setQrcodeWx("http://127.0.0.1:9/wx.png")),
                new Backend.Callback<HttpData<Boolean>>() {});
        backend.login(null, PHONE);
        UserPaymentQrActivity activity = Robolectric.buildActivity(UserPaymentQrActivity.class).setup().get();
        View qr = activity.findViewById(R.id.user_payment_qr);
        assertEquals("http://127.0.0.1:9/wx.png", qr.getTag());
        // The switch button names the other type of code than the one shown.
        assertEquals("切换支付宝收款码", text(activity, R.id.user_payment_qr_change));

        // After the switch no Ali code exists, so the upload prompt is visible with the text for
        // that type.
        activity.findViewById(R.id.user_payment_qr_change).performClick();
        assertEquals("点击上传支付宝二维码", text(activity, R.id.user_payment_qr_prompt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_payment_qr_prompt).getVisibility());

        activity.findViewById(R.id.ll_upload).performClick();
        pickImage(activity, true);
        // The first wait is for the server to have any Ali code, the second for the view's tag to
        // match it. The Wx code stays as it was, which shows an upload only replaces the code of
        // the type on screen.
        Backend.await(() -> serverProfile().getQrcodeAli() != null);
        Backend.await(() -> serverProfile().getQrcodeAli().equals(qr.getTag()));
        assertEquals("http://127.0.0.1:9/wx.png", serverProfile().getQrcodeWx());

        // Switching back shows the stored Wx code again and hides the prompt, since that type has
        // a code.
        activity.findViewById(R.id.user_payment_qr_change).performClick();
        assertEquals("http://127.0.0.1:9/wx.png", qr.getTag());
        assertEquals(View.GONE, activity.findViewById(R.id.user_payment_qr_prompt).getVisibility());

        activity.findViewById(R.id.ll_upload).performClick();
        // Cancelling the picker uploads nothing and shows the cancel toast.
        pickImage(activity, false);
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());
    }

    /** Taps upload and picks (or cancels) while the screen is paused, as the picker covers it. */
    private static void upload(ActivityController<UserPaymentQrActivity> screen, boolean choose) {
        screen.get().findViewById(R.id.ll_upload).performClick();
        screen.pause();
        pickImage(screen.get(), choose);
        screen.resume();
    }

    @Test
    public void uploadedCodesOfBothTypesStayOnTheScreenWhenReopenedAndInTheSettleDialog() {
        // The controller is kept so that upload can pause and resume this same screen instance.
        ActivityController<UserPaymentQrActivity> screen = Robolectric.buildActivity(UserPaymentQrActivity.class).setup();
        View qr = screen.get().findViewById(R.id.user_payment_qr);
        upload(screen, true);
        // Waits until the shown tag equals the server's Wx code. The code is kept for the checks
        // after switching and after reopening.
        Backend.await(() -> qr.getTag() != null && qr.getTag().equals(serverProfile().getQrcodeWx()));
        String wx = serverProfile().getQrcodeWx();
        screen.get().findViewById(R.id.user_payment_qr_change).performClick();
        upload(screen, true);
        Backend.await(() -> qr.getTag() != null && qr.getTag().equals(serverProfile().getQrcodeAli()));
        // A cancelled third upload leaves the Ali code on screen.
        upload(screen, false);
        assertEquals(serverProfile().getQrcodeAli(), qr.getTag());
        screen.get().findViewById(R.id.user_payment_qr_change).performClick();
        assertEquals(wx, qr.getTag());

        // A fresh instance shows the Wx code first and the Ali code after one switch, so both
        // codes are loaded from the server.
        UserPaymentQrActivity reopened = Robolectric.buildActivity(UserPaymentQrActivity.class).setup().get();
        assertEquals(wx, reopened.findViewById(R.id.user_payment_qr).getTag());
        reopened.findViewById(R.id.user_payment_qr_change).performClick();
        assertEquals(serverProfile().getQrcodeAli(), reopened.findViewById(R.id.user_payment_qr).getTag());

        // Settling needs an ended order. A template is added and an order created and then ended
        // through the service-end API; the settle screen then opens with pay set to 1.
        Backend.addTemplate("白班", 0, "[]");
        long order = Backend.createOrder(null, 0).getId();
        Backend.call(EasyHttp.get(null).api(new OrderServiceEndApi().setId(order)), new Backend.Callback<HttpData<Boolean>>() {});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettleActivity.class).putExtra("id", order).putExtra("pay", 1);
        OrderSettleActivity settle = Robolectric.buildActivity(OrderSettleActivity.class, intent).setup().get();
        ((TitleBar) settle.findViewById(R.id.title_fee)).getRightView().performClick();
        // The title bar's right view opens a dialog whose QR image carries the stored Wx code as
        // its tag.
        assertEquals(wx, ShadowDialog.getLatestDialog().findViewById(R.id.iv_profile_qr).getTag());
    }

    /**
     * Tells whether an ImageView shows the red test picture by sampling its centre pixel. Any
     * drawable other than a BitmapDrawable counts as not red.
     */
    private static boolean showsRed(Activity activity, int id) {
        Drawable picture = ((ImageView) activity.findViewById(id)).getDrawable();
        Bitmap bitmap = picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap() : null;
        return bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void underNativeGraphicsTheUploadedCodeAndTheAvatarShowAsPictures() throws Exception {
        // Replaces the setUp picture with a 40x40 solid red PNG, so the shown pictures can be
        // recognised by colour.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "code.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserPaymentQrActivity qr = Robolectric.buildActivity(UserPaymentQrActivity.class).setup().get();
        qr.findViewById(R.id.ll_upload).performClick();
        pickImage(qr, true);
        Backend.await(() -> showsRed(qr, R.id.user_payment_qr));

        // The bind data carries the uploaded code's URL. After login the home tab's two avatar
        // views are expected to show that same red picture.
        Backend.call(EasyHttp.post(null).api(new BindThirdApi().applyThirdInfo(new UmengLogin.LoginData("wx1", "老王", "1", serverProfile().getQrcodeWx(), "k"))),
                new Backend.Callback<HttpData<BindThirdApi.Bean>>() {});
        backend.login(null, PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_me).performClick();
        Backend.await(() -> showsRed(home, R.id.iv_home_avatar) && showsRed(home, R.id.avatar_circle));
    }

    @Test
    public void personalDataShowsTheProfileAndChangesTheAvatar() {
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertEquals(PHONE, text(activity, R.id.tv_person_data_phone));
        activity.findViewById(R.id.iv_person_data_avatar).performClick();
        pickImage(activity, true);
        // The avatar upload is asynchronous. The test waits for the local profile to get a URL,
        // then checks that it matches the server and contains the resource/oss/file/ path.
        Backend.await(() -> activity.getUserProfile().getAvatar() != null);
        assertEquals(serverProfile().getAvatar(), activity.getUserProfile().getAvatar());
        assertTrue(activity.getUserProfile().getAvatar().contains("resource/oss/file/"));
    }

    @Test
    public void phoneChangeSendsACodeRefusesAnEmptyOneAndMovesTheToken() {
        // The token before the change, kept to show that the change issues a different one.
        String oldToken = MMKV.defaultMMKV().decodeString("token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneResetActivity.class).putExtra("phone", "13900002222");
        PhoneResetActivity activity = Robolectric.buildActivity(PhoneResetActivity.class, intent).setup().get();
        // Committing with an empty code field is refused with a toast.
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_phone_reset_send).performClick();
        // The code is taken from the test server's record of codes sent to the new number.
        Backend.await(() -> backend.server.smsCode("13900002222") != null);
        ((EditText) activity.findViewById(R.id.et_phone_reset_code)).setText(backend.server.smsCode("13900002222"));
        activity.findViewById(R.id.btn_phone_reset_commit).performClick();
        // The screen finishes on success. After that, the stored token, the local profile and the
        // server profile all reflect the new number.
        Backend.await(activity::isFinishing);
        assertNotEquals(oldToken, MMKV.defaultMMKV().decodeString("token"));
        assertEquals("13900002222", activity.getUserProfile().getPhone());
        assertEquals("13900002222", serverProfile().getPhone());
    }

    @Test
    public void aboutGuideAndLockedPagesShowTheirContent() {
        assertEquals("版本 1.1", text(Robolectric.buildActivity(AboutActivity.class).setup().get(), R.id.tv_about_version));
        AuthorizeGuideActivity guide = Robolectric.buildActivity(AuthorizeGuideActivity.class).setup().get();
        // With all five permissions granted, the request button reports that everything is
        // authorized.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Manifest.permission.WRITE_SETTINGS);
        guide.findViewById(R.id.btn_authorize_request).performClick();
        assertEquals("已全部授权", ShadowToast.getTextOfLatestToast());
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // The locked page is checked by searching every text in its window for the not-yet-open
        // message.
        assertTrue(Ui.texts(lock.getWindow().getDecorView()).contains("暂未开放"));
    }
}
