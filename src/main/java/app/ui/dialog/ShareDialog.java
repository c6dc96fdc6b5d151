package app.ui.dialog;

import android.app.Activity;

import com.hjq.base.BaseDialog;
import c.i.h.c_2;
import c.i.h.h;

import com.travel.pricing.R;
import com.umeng.socialize.media.UMWeb;

/**
 * Offers the platforms to share a page on; the share reports to the listener.
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private UMWeb web;
        private h.b_2 listener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.share_dialog);
            findViewById(R.id.tv_share_wechat).setOnClickListener(view -> {
                dismiss();
                c.i.h.e_2.share(activity, c_2.WECHAT, web, listener);
            });
            findViewById(R.id.tv_share_cancel).setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.d(c_2.WECHAT);
                }
            });
        }

        public Builder setShare(UMWeb web) {
            this.web = web;
            return this;
        }

        public Builder setListener(h.b_2 listener) {
            this.listener = listener;
            return this;
        }
    }
}
