package com.travel.pricing.ui.activity;

import c.i.h.c_2;
import c.i.h.h;

public class ShareCallback implements h.b_2 {

    public final SettingActivity activity;

    public ShareCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 platform) {
        activity.toast("分享成功");
    }

    @Override
    public void c(c_2 platform, Throwable t) {
        // The message is shown as is. An exception without a message yields null here.
        activity.toast(t.getMessage());
    }

    @Override
    public void d(c_2 platform) {
        activity.toast("分享取消");
    }
}
