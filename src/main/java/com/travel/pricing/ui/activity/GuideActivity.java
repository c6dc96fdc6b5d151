package com.travel.pricing.ui.activity;

import android.app.Activity;

import app.base.BaseActivity;
import app.manager.AppManager;

import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;

/**
 * The first-entry guide. Entering records the first entry and goes on as the splash does: home
 * with a stored token, else login, leaving no guide or splash behind.
 */
public final class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_guide_enter).setOnClickListener(view -> enter());
    }

    @Override
    public void initData() {
    }

    private void enter() {
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("firstEntry", "1");
        String token = kv.decodeString("token");
        Class<? extends Activity> next = token != null ? HomeActivity.class : LoginActivity.class;
        if (token != null) {
            EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
        }
        startActivity(next);
        AppManager.getInstance().finishAllExcept(next);
    }
}
