/*
 * Offers WeChat as the only share target. The UMWeb and the listener are stored by the setters and
 * read only when a button is tapped, so setShare must come before the user taps share.
 */
package app.ui.dialog;

import android.app.Activity;

import com.hjq.base.BaseDialog;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengShare;
import com.travel.pricing.R;
import com.umeng.socialize.media.UMWeb;

/**
 * Offers the platforms to share a page on; the share reports to the listener.
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private UMWeb web;
        private UmengShare.OnShareListener listener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.share_dialog);
            findViewById(R.id.tv_share_wechat).setOnClickListener(view -> {
                dismiss();
                // Dismisses first, then passes the page and the listener to UmengClient as they
                // are; the listener may still be null at this point.
                UmengClient.share(activity, Platform.WECHAT, web, listener);
            });
            findViewById(R.id.tv_share_cancel).setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    // Cancel is reported as a WeChat cancellation, since that is the only platform
                    // offered.
                    listener.onCancel(Platform.WECHAT);
                }
            });
        }

        public Builder setShare(UMWeb web) {
            this.web = web;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
