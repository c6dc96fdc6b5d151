// Stand-in for the hjq Umeng wrapper's UmengClient (sign-in and share services, not rebuilt): a
// WeChat login hands back the login data of this device's one account (kept for the process), and
// a share of a page with an address succeeds, both answered on the main thread.
package c.i.h;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.media.UMWeb;

import java.util.UUID;

public final class e_2 {

    private static Application application;
    /** The WeChat account signed in on this device. */
    private static final String ID = UUID.randomUUID().toString().replace("-", "");

    private e_2() {
    }

    /** init */
    public static void b(Application app, boolean logEnable) {
        application = app;
    }

    /** login */
    public static void f(Activity activity, c_2 platform, f_2.d_2 listener) {
        f_2.b_2 data = new f_2.b_2(ID, "微信用户" + ID.substring(0, 4), "1", null, "token-" + ID);
        new Handler(Looper.getMainLooper()).post(() -> listener.O0(platform, data));
    }

    public static void share(Activity activity, c_2 platform, UMWeb web, h.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null) {
                listener.c(platform, new IllegalStateException("未初始化分享"));
            } else if (web.toUrl() == null || web.toUrl().isEmpty()) {
                listener.c(platform, new IllegalArgumentException("分享链接为空"));
            } else {
                listener.a(platform);
            }
        });
    }
}
