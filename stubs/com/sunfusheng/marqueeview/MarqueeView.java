// Stand-in for MarqueeView (not served here): flips through text lines every 3 s with the given
// in and out animations.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The flip interval is fixed at 3000 ms here, while the library MarqueeView reads it from
        // its mvInterval attribute.
        setFlipInterval(3000);
    }

    /** Fading. */
    public void startWithList(List<? extends CharSequence> texts) {
        startWithList(texts, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** With animation resources. */
    public void startWithList(List<? extends CharSequence> texts, int inAnimation, int outAnimation) {
        stopFlipping();
        removeAllViews();
        for (CharSequence text : texts) {
            TextView line = new TextView(getContext());
            line.setText(text);
            line.setSingleLine();
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line);
        }
        setInAnimation(getContext(), inAnimation);
        setOutAnimation(getContext(), outAnimation);
        if (texts.size() > 1) {
            startFlipping();
        }
    }
}
