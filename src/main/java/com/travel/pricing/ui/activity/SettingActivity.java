/*
 * Settings screen that shows the cache size, phone number, WeChat binding state and app version,
 * and turns each row's click into an action. The user labels come from getUserProfile() in
 * refreshUserState, which runs from initData, from onResume and after a successful WeChat bind.
 * Cache clearing moves to ThreadPool and posts the size refresh back. Logout and update checks go
 * through EasyHttp, with logout handled by LogoutCallback. The activity is also the Umeng login
 * listener, and a successful login triggers the bind request.
 */
package com.travel.pricing.ui.activity;

import android.view.View;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.common.BuildConstants;
import app.manager.CacheUtils;
import app.manager.ThreadPool;
import app.image.glide.ImageLoader;
import app.ui.dialog.PhoneInputDialog;
import app.ui.dialog.ShareDialog;
import app.ui.dialog.UpdateDialog;
import app.user.profile.UserProfile;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.travel.pricing.R;
import com.travel.pricing.http.api.AppVersionApi;
import com.travel.pricing.http.api.BindThirdApi;
import com.travel.pricing.http.api.LogoutApi;
import com.travel.pricing.http.model.HttpData;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.Call;

/**
 *    desc   : 设置界面
 */
public final class SettingActivity extends BaseActivity
        implements SwitchButton.OnCheckedChangeListener, UmengLogin.OnLoginListener {

    private SettingBar cacheBar;
    private SettingBar phoneBar;
    private SettingBar updateBar;
    private ShapeTextView wxStateText;

    /**
     * Holds the profile last read by refreshUserState; the phone dialog in onClick reads it, so
     * refreshUserState must have run first.
     */
    private UserProfile user;

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        cacheBar = findViewById(R.id.sb_setting_cache);
        phoneBar = findViewById(R.id.sb_setting_phone);
        wxStateText = findViewById(R.id.sb_setting_wx_state);
        updateBar = findViewById(R.id.sb_setting_update);
        // 设置点击监听
        setOnClickListener(R.id.sb_setting_update, R.id.sb_setting_phone, R.id.sb_setting_agreement, R.id.sb_setting_protocol,
                R.id.sb_setting_about, R.id.sb_setting_cache, R.id.sb_setting_exit,
                R.id.sb_setting_wx, R.id.sb_setting_share);
    }

    @Override
    public void initData() {
        // 显示当前缓存
        cacheBar.setRightText(CacheUtils.getCacheSize(this));
        refreshUserState();
    }

    /**
     * 刷新用户状态
     */
    private void refreshUserState() {
        // The profile is read again on each call, so the labels follow changes such as the reload
        // after binding.
        user = getUserProfile();
        phoneBar.setRightText(user.getPhone());
        if (user.getSex() != null) {
            wxStateText.setText("已绑定");
        }
        updateBar.setRightText(BuildConstants.getVersionName());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Ids are the ones registered in initView; any other id matches no branch and does
        // nothing.
        int id = view.getId();

        if (id == R.id.sb_setting_update) {
            // 检查新的版本
            checkAppUpdate();
        } else if (id == R.id.sb_setting_phone) {
            // The dialog starts with the current phone number and passes what the user enters to
            // startPhoneReset.
            new PhoneInputDialog.Builder(this, user.getPhone())
                    .setListener(this::startPhoneReset)
                    .show();
        } else if (id == R.id.sb_setting_agreement) {
            BrowserActivity.start(this, "http://info.company.example/privacy");
        } else if (id == R.id.sb_setting_protocol) {
            BrowserActivity.start(this, "http://info.company.example/protocol");
            // 关于
        } else if (id == R.id.sb_setting_about) {
            startActivity(AboutActivity.class);
        } else if (id == R.id.sb_setting_cache) {
            // The disk cache is cleared on the calling thread, and the rest of the clearing is
            // handed to a pool thread.
            ImageLoader.with(getContext()).clearDiskCache();
            ThreadPool.getInstance().execute(() -> {
                clearCache();
            });

        } else if (id == R.id.sb_setting_exit) {
            // The activity is both the screen LogoutCallback navigates from and the owner listener
            // given to the base callback.
            EasyHttp.post(SettingActivity.this).api(new LogoutApi())
                    .request(new LogoutCallback(SettingActivity.this, this));
        } else if (id == R.id.sb_setting_wx) {
            // WeChat login starts only while the label shows the unbound text; once it reads
            // bound, taps do nothing.
            if (wxStateText.getText().equals("未绑定")) {
                UmengClient.login(this, Platform.WECHAT, this);
            }

        } else if (id == R.id.sb_setting_share) {
            // The shared page gets a title, the launcher icon as its thumbnail and the app name as
            // its description; ShareCallback reports the outcome.
            UMWeb web = new UMWeb("https://cx.studio.example/jijia");
            web.setTitle("代驾伴侣");//标题
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
            web.setDescription(getString(R.string.app_name));//描述

            new ShareDialog.Builder(this)
                    .setShare(web)
                    .setListener(new ShareCallback(this))
                    .show();
        }
    }


    private void clearCache() {
        // 清除缓存
        CacheUtils.clear(this);
        // 清除图片缓存
        ImageLoader.with(getContext()).clearMemory();
        // This method runs on the pool thread, so the label is updated through post, and the size
        // is read only after both clears have returned.
        post(() -> refreshCacheSize());
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // The login result can arrive while the screen is closing; in that case binding is
        // skipped, so no request or view update runs.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        bindThird(data);
    }

    private void bindThird(UmengLogin.LoginData info) {
        EasyHttp.post(SettingActivity.this)
                .api(new BindThirdApi().applyThirdInfo(info))
                .request(new HttpCallback<HttpData<BindThirdApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<BindThirdApi.Bean> data) {
                        // 绑定成功
                        wxStateText.setText("已绑定");
                        // The label is set at once, then the profile is reloaded and
                        // refreshUserState runs again so the other rows match the server.
                        loadUserProfile(SettingActivity.this::refreshUserState);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The labels are refreshed each time the screen comes back to the front, so changes made
        // on other screens show up.
        refreshUserState();
    }

    /**
     * 刷新缓存大小
     */
    private void refreshCacheSize() {
        cacheBar.setRightText(CacheUtils.getCacheSize(this));
    }

    // 应用更新
    public void checkAppUpdate() {
        EasyHttp.get(this)
                .api(new AppVersionApi())
                .request(new HttpCallback<HttpData<AppVersionApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AppVersionApi.Bean> data) {
                        // Only a strictly higher server version code opens the dialog; for
                        // example, server 12 against local 12 leads to the toast.
                        if (data.getData().getVersionCode() > BuildConstants.getVersionCode()) {
                            new UpdateDialog.Builder(SettingActivity.this.getContext())
                                    .setVersionName(data.getData().getVersionName())
                                    .setForce(data.getData().getBoolForce())
                                    .setUpdateLog(data.getData().getUpdateLog())
                                    .setDownloadUrl(data.getData().getDownloadUrl())
                                    .show();
                        } else {
                            SettingActivity.this.toast("已是最新版本");
                        }
                    }

                    // This empty override replaces the base callback's end-of-request handling for
                    // this request.
                    @Override
                    public void onEnd(Call call) {
                    }
                });
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toastObject(checked);
    }

    private void startPhoneReset(BaseDialog dialog, String oldPhone, String newPhone) {
        // Only the new number is passed on; the old number from the dialog is not used.
        PhoneResetActivity.start(getContext(), newPhone);
    }
}
