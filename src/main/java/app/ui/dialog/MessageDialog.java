/*
 * Finds its four views once in the constructor. The setters change text and visibility.
 * autoDismiss and listener are read only when a button is tapped, so they may be set in any order
 * before the dialog is shown. Both buttons follow the same steps: an optional dismiss, then the
 * matching listener call.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

/**
 * A title, a message and confirm and cancel buttons. A tap dismisses the dialog, unless auto
 * dismiss is off, then reports to the listener.
 */
public final class MessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView messageView;
        private final TextView confirmView;
        private final TextView cancelView;
        /**
         * Defaults to true. When false, neither button closes the dialog, and the listener has to
         * dismiss it itself.
         */
        private boolean autoDismiss = true;
        private OnListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            titleView = findViewById(R.id.tv_message_title);
            messageView = findViewById(R.id.tv_message_message);
            confirmView = findViewById(R.id.tv_message_confirm);
            cancelView = findViewById(R.id.tv_message_cancel);
            confirmView.setOnClickListener(view -> {
                // Dismisses before reporting, so the listener runs with the dialog already
                // closing.
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onConfirm(getDialog());
                }
            });
            cancelView.setOnClickListener(view -> {
                if (autoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        public Builder setTitle(int id) {
            // Resolves the string resource, then goes through the CharSequence overload so the
            // same hide-when-empty rule applies.
            return setTitle(getContext().getString(id));
        }

        public Builder setTitle(CharSequence title) {
            titleView.setText(title);
            // Null or empty text hides the title instead of leaving a blank gap; setTitle("")
            // makes it GONE.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            // Same rule as the title: an empty message removes the view from the layout.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(int id) {
            // Takes only a resource id and leaves visibility unchanged, unlike the title and
            // message setters.
            confirmView.setText(id);
            return this;
        }

        public Builder setCancel(int id) {
            cancelView.setText(id);
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
