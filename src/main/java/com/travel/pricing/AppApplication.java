package com.travel.pricing;

import android.app.Application;

import app.common.BuildConstants;
import app.manager.AppManager;

import com.hjq.http.EasyConfig;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;

/**
 * Sets up the key-value store, the activity list, the HTTP server address and the toasts.
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        AppManager.getInstance().init(this);
        EasyConfig.getInstance().setServer(BuildConstants.getHostUrl());
        Toaster.init(this);
    }
}
