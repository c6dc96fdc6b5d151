/*
 * Splash screen that first makes sure privacy consent exists and then decides where to go. The
 * consent flag in the default MMKV store gates the flow: without it showPrivacyDialog runs, where
 * agreeing stores the flag and calls initAndNavigate and refusing exits the process.
 * initAndNavigate initialises Umeng, then sends first-time users to the guide and users without a
 * token to login. Otherwise it adds the token header and opens home when the Lottie animation
 * ends.
 */
package com.travel.pricing.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.base.BaseActivity;
import app.common.BuildConstants;
import app.ui.dialog.MessageDialog;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.maps.MapsInitializer;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.umeng.UmengClient;
import com.hjq.widget.view.SlantedTextView;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;

/**
 * @desc: 闪屏界面
 */
public final class SplashActivity extends BaseActivity {

    private LottieAnimationView animationView;
    private SlantedTextView debugText;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initActivity() {
        // 不是任务栈的根，且由桌面图标启动时，直接结束当前页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }

        super.initActivity();
    }

    @Override
    public void initView() {
        animationView = findViewById(R.id.lav_splash_lottie);
        debugText = findViewById(R.id.iv_splash_debug);
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Hides both the status bar and the navigation bar so the splash is full screen.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void initData() {
        // Map privacy consent is reported as shown and agreed before any other setup here.
        MapsInitializer.updatePrivacyShow(getContext(), true, true);
        MapsInitializer.updatePrivacyAgree(getContext(), true);
        debugText.setText(BuildConstants.getBuildType().toUpperCase());
        // 显示调试版本或者预览版本的标签
        debugText.setVisibility(BuildConstants.isDebugEnabled() ? View.VISIBLE : View.INVISIBLE);
        String isAgreement = MMKV.defaultMMKV().decodeString("isAgreement");

        System.err.println("打开app" + isAgreement);

        // Any stored value counts as agreed; only a missing key brings up the dialog.
        if (isAgreement == null) {
            showPrivacyDialog();
        } else {
            initAndNavigate();
        }
    }

    private void initAndNavigate() {
        MMKV kv = MMKV.defaultMMKV();

        // Umeng is initialised only here, so it starts only after consent already exists or has
        // just been given.
        UmengClient.init(getApplication(), BuildConstants.isLogEnabled());
        // A missing firstEntry value means a first run: the guide opens, and no listener, header
        // or delayed task is set.
        if (kv.decodeString("firstEntry") == null) {
            startActivity(GuideActivity.class);

        } else {
            // Navigation to home waits for the animation to end, and the listener removes itself
            // so it fires once.
            animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animationView.removeAnimatorListener(this);
                    HomeActivity.start(getContext());
                    finish();
                }
            });
            String token = kv.decodeString("token");
            if (token != null) {
                // Later requests made through the shared config carry the stored token as a Bearer
                // header.
                EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
            } else {
                startActivity(LoginActivity.class);
                finish();
                // Without a token neither home nor the delayed call may follow the login page.
                animationView.removeAllAnimatorListeners();
                return;
            }
            // Handler() binds to the current thread's looper, so warmUpLocation runs 1300 ms later on that
            // thread.
            new Handler().postDelayed(this::warmUpLocation, 1300);
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止用户按返回键
    }

    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap, so one of its two buttons
     * decides the flow.
     */
    public void showPrivacyDialog() {
        new MessageDialog.Builder(getContext())
                .setTitle("用户协议和隐私政策")
                .setConfirm(R.string.common_agree)
                .setCancel(R.string.common_refuse)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        MMKV.defaultMMKV().encode("isAgreement", "1");
                        initAndNavigate();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        MMKV.defaultMMKV().remove("isAgreement");
                        // Refusing clears any stored flag and ends the whole process at once.
                        System.exit(0);
                    }
                }).show();
    }
}
