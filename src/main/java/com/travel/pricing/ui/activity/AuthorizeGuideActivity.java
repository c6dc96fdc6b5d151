/*
 * One button requests five permissions in a single XXPermissions call. The callback only shows a
 * toast saying whether all of them were granted, and the screen stays open either way.
 */
package com.travel.pricing.ui.activity;

import android.view.View;

import app.base.BaseActivity;
import app.common.PermissionCallback;

import com.hjq.permissions.XXPermissions;
import com.travel.pricing.R;

import java.util.List;

/**
 * Says which permissions accurate billing needs and asks for them.
 */
public final class AuthorizeGuideActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.authorize_guide_activity;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.btn_authorize_request);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Permissions are named by string. all is false when some are refused; for example,
        // foreground location granted but background location denied still reaches onGranted with
        // all false.
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                .permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                .permission("android.permission.WRITE_SETTINGS")
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        toast(all ? "已全部授权" : "部分权限未授权");
                    }
                });
    }
}
