/*
 * Shows the version name from BuildConstants in one label during initData; there are no views to
 * set up.
 */
package com.travel.pricing.ui.activity;

import android.widget.TextView;

import app.base.BaseActivity;
import app.common.BuildConstants;

import com.travel.pricing.R;

/**
 * The app's name and version.
 */
public final class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + BuildConstants.getVersionName());
    }
}
