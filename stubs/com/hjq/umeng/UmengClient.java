// Stand-in for the hjq Umeng wrapper's UmengClient (sign-in and share services, not rebuilt): a
// WeChat login hands back the login data of this device's one account (kept for the process), and
// a share of a page with an address succeeds, both answered on the main thread.
package com.hjq.umeng;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.media.UMWeb;

import java.util.UUID;

public final class UmengClient {

    private static Application application;
    /** The WeChat account signed in on this device. */
    private static final String ID = UUID.randomUUID().toString().replace("-", "");

    private UmengClient() {
    }

    public static void init(Application app, boolean logEnable) {
        application = app;
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        UmengLogin.LoginData data = new UmengLogin.LoginData(ID, "微信用户" + ID.substring(0, 4), "1", null, "token-" + ID);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSucceed(platform, data));
    }

    public static void share(Activity activity, Platform platform, UMWeb web, UmengShare.OnShareListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null) {
                listener.onError(platform, new IllegalStateException("未初始化分享"));
            } else if (web.toUrl() == null || web.toUrl().isEmpty()) {
                listener.onError(platform, new IllegalArgumentException("分享链接为空"));
            } else {
                listener.onSucceed(platform);
            }
        });
    }
}
