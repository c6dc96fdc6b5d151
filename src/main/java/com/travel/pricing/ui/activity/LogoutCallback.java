/*
 * Handles a successful logout response for the settings screen by removing the Authorization
 * header from the shared HTTP config and deleting the stored token and driver info from the
 * default MMKV store. It then opens the login page and closes the other activities.
 */
package com.travel.pricing.ui.activity;

import app.manager.AppManager;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.model.HttpData;

public class LogoutCallback extends HttpCallback<HttpData<Void>> {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity, OnHttpListener owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // 移除之前的 Token
        EasyConfig.getInstance().removeHeader("Authorization");
        MMKV kv = MMKV.defaultMMKV();
        kv.remove("token");
        kv.remove("driverInfo");
        activity.startActivity(LoginActivity.class);
        // Login is started before this call, so a LoginActivity exists to be kept.
        AppManager.getInstance().finishAllExcept(LoginActivity.class);
    }
}
