// Stand-in for the hjq widget module's SubmitButton (not served here): a button that shows an error
// state for a while, a success state, or its normal state again.
package com.hjq.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SubmitButton extends AppCompatButton {

    private static final int ERROR_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);
    private static final int SUCCEED_COLOR = Color.rgb(0x38, 0x8E, 0x3C);

    private final Drawable normalBackground;
    private final Runnable resetTask = this::reset;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalBackground = getBackground();
    }

    /** Red and not clickable until the delay has passed. */
    public void showError(long delayMillis) {
        removeCallbacks(resetTask);
        setBackgroundColor(ERROR_COLOR);
        setEnabled(false);
        postDelayed(resetTask, delayMillis);
    }

    public void showSucceed() {
        removeCallbacks(resetTask);
        setBackgroundColor(SUCCEED_COLOR);
        setEnabled(false);
    }

    public void reset() {
        removeCallbacks(resetTask);
        setBackground(normalBackground);
        setEnabled(true);
    }
}
