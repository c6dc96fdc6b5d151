/*
 * Shows a fixed layout and nothing else; there are no views to bind and no data to load, so both
 * setup hooks are empty.
 */
package com.travel.pricing.ui.activity;

import app.base.BaseActivity;

import com.travel.pricing.R;

/**
 * A feature that is not open yet.
 */
public final class LockActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.lock_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
