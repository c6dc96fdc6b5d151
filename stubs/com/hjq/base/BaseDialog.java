// Stand-in for the hjq base module's BaseDialog (not served here): a platform Dialog made by a
// self-typed Builder that holds the content view; the dialog window takes the content's layout width
// and height, and the content draws its own background.
package com.hjq.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        @SuppressWarnings("unchecked")
        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findViewById(int id) {
            return (V) contentView.findViewById(id);
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public BaseDialog create() {
            dialog = new BaseDialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            ViewGroup.LayoutParams size = contentView.getLayoutParams();
            dialog.setContentView(contentView, size);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(size.width, size.height);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        public BaseDialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
