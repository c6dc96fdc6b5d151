/*
 * Shows the result of a share started from the settings screen as a toast on that activity.
 * Success and cancel show fixed messages, and an error shows the throwable's message.
 */
package com.travel.pricing.ui.activity;

import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengShare;

public class ShareCallback implements UmengShare.OnShareListener {

    public final SettingActivity activity;

    public ShareCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Platform platform) {
        activity.toast("分享成功");
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        activity.toast(t.getMessage());
    }

    @Override
    public void onCancel(Platform platform) {
        activity.toast("分享取消");
    }
}
