/*
 * Dialog builder for a time of day: three NumberPicker wheels with ranges 0–23, 0–59 and 0–59 are
 * set to the current time when built, and confirm or cancel dismisses the dialog before calling
 * the listener. The setters return the builder for chaining. ignoreSecond hides the second wheel,
 * and the confirm handler checks that visibility to report 0 instead. The listener is read at
 * click time, so it may be set after the buttons are wired.
 */
package app.trip.pricing.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

import java.util.Calendar;

/**
 * Picks a time of day as hour, minute and, unless ignored, second; it starts at the current time.
 */
public final class TimePicker {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final NumberPicker hourView;
        private final NumberPicker minuteView;
        private final NumberPicker secondView;
        private final TextView confirmView;
        private final TextView cancelView;
        private OnTimeSelectListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.time_dialog);
            titleView = findViewById(R.id.tv_time_title);
            // The maximum values match the Calendar fields: HOUR_OF_DAY runs 0–23, and MINUTE and
            // SECOND run 0–59.
            hourView = wheel(R.id.np_time_hour, 23, Calendar.HOUR_OF_DAY);
            minuteView = wheel(R.id.np_time_minute, 59, Calendar.MINUTE);
            secondView = wheel(R.id.np_time_second, 59, Calendar.SECOND);
            confirmView = findViewById(R.id.tv_time_confirm);
            cancelView = findViewById(R.id.tv_time_cancel);
            confirmView.setOnClickListener(view -> {
                // Dismisses before calling back, so the listener gets a dialog that is already
                // dismissed.
                dismiss();
                if (listener != null) {
                    // A hidden wheel still holds the current second, so visibility rather than its
                    // value decides; with ignoreSecond, 14:30:42 is reported as 14, 30, 0.
                    int second = secondView.getVisibility() == View.VISIBLE ? secondView.getValue() : 0;
                    listener.onSelected(getDialog(), hourView.getValue(), minuteView.getValue(), second);
                }
            });
            cancelView.setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        private NumberPicker wheel(int id, int max, int field) {
            NumberPicker wheel = findViewById(id);
            wheel.setMinValue(0);
            wheel.setMaxValue(max);
            // Each wheel starts at the current field; e.g. at 09:05:30 the wheels start at 9, 5
            // and 30.
            wheel.setValue(Calendar.getInstance().get(field));
            return wheel;
        }

        public Builder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public Builder setConfirm(String text) {
            confirmView.setText(text);
            return this;
        }

        public Builder setCancel(String text) {
            cancelView.setText(text);
            return this;
        }

        /** Hides the second wheel; the second is then reported as 0. */
        public Builder ignoreSecond() {
            secondView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnTimeSelectListener {

        void onSelected(BaseDialog dialog, int hour, int minute, int second);

        void onCancel(BaseDialog dialog);
    }
}
