// Stand-in for the hjq Umeng wrapper's UmengShare (not served here).
package com.hjq.umeng;

public final class UmengShare {

    private UmengShare() {
    }

    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
