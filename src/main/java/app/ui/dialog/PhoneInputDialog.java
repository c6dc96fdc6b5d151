/*
 * Shows the given current phone in a label. On confirm it trims the entered text. Blank input
 * shows a toast and keeps the dialog open; otherwise the dialog closes and the listener receives
 * both the old and the new number.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

/**
 * Shows the current phone and asks for the new one; an empty new phone is refused.
 */
public final class PhoneInputDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener listener;

        public Builder(Context context, String currentPhone) {
            super(context);
            setContentView(R.layout.phone_input_dialog);
            ((TextView) findViewById(R.id.tv_phone_input_current)).setText(currentPhone);
            EditText phoneView = findViewById(R.id.et_phone_input_new);
            // Cancel only dismisses; no listener method exists for it.
            findViewById(R.id.tv_phone_input_cancel).setOnClickListener(view -> dismiss());
            findViewById(R.id.tv_phone_input_confirm).setOnClickListener(view -> {
                // Trimmed, so spaces alone count as empty: "  " becomes "" and is refused.
                String phone = phoneView.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(context, "请输入新手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                if (listener != null) {
                    // The old number is the constructor argument captured by the lambda, not a
                    // value read back from the label.
                    listener.onConfirm(getDialog(), currentPhone, phone);
                }
            });
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String oldPhone, String newPhone);
    }
}
