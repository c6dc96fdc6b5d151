package com.travel.pricing.ui.activity;

import app.manager.AppManager;

import c.i.d.l.a_2;
import c.i.d.l.e_2;

import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.model.HttpData;

public class LogoutCallback extends a_2<HttpData<Void>> {

    public final SettingActivity activity;

    public LogoutCallback(SettingActivity activity, e_2 owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void D(HttpData<Void> data) {
        // 移除之前的 Token
        c.i.d.a_2.f().p("Authorization");
        MMKV kv = MMKV.defaultMMKV();
        kv.remove("token");
        kv.remove("driverInfo");
        activity.startActivity(LoginActivity.class);
        // Only LoginActivity is kept, so back navigation cannot return to signed-in screens.
        AppManager.getInstance().finishAllExcept(LoginActivity.class);
    }
}
