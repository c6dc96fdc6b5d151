/*
 * An overlay that covers its frame with a white, clickable panel holding a progress bar, an icon
 * and a hint. show builds the panel on first use and makes it visible; hide only makes it
 * invisible. setLoading and setIcon switch between the progress bar and the icon. setLoading also
 * drops the retry listener.
 */
package com.travel.pricing.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A layer over the content that shows either a progress indicator or an icon with a hint. With a
 * retry listener, a tap on the hint layer retries.
 */
public final class StatusLayout extends FrameLayout {

    private LinearLayout panel;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView hintView;
    private OnRetryListener retryListener;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // The panel is built once and reused, so repeated show calls add no extra panels.
        if (panel == null) {
            panel = new LinearLayout(getContext());
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            panel.setBackgroundColor(Color.WHITE);
            // The panel is clickable so that taps on it do not reach the content underneath.
            panel.setClickable(true);
            progressBar = new ProgressBar(getContext());
            iconView = new ImageView(getContext());
            hintView = new TextView(getContext());
            hintView.setTextColor(Color.DKGRAY);
            hintView.setGravity(Gravity.CENTER);
            panel.addView(progressBar);
            panel.addView(iconView);
            panel.addView(hintView);
            panel.setOnClickListener(view -> {
                if (retryListener != null) {
                    retryListener.onRetry(this);
                }
            });
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // setLoading, setIcon and setHint use the views made above, so show must be called before
        // them.
        panel.setVisibility(VISIBLE);
    }

    public void hide() {
        if (panel != null) {
            // INVISIBLE keeps the panel built for the next show, and isShow then reports false.
            panel.setVisibility(INVISIBLE);
        }
    }

    public boolean isShow() {
        return panel != null && panel.getVisibility() == VISIBLE;
    }

    /** Shows the progress indicator, drawn with the given drawable unless it is 0. */
    public void setLoading(int drawableId) {
        progressBar.setVisibility(VISIBLE);
        if (drawableId != 0) {
            // 0 keeps the current indeterminate drawable.
            progressBar.setIndeterminateDrawable(getContext().getDrawable(drawableId));
        }
        iconView.setVisibility(GONE);
        hintView.setText(null);
        // With the listener cleared, a tap during loading does nothing. Set it again after
        // switching to an icon and hint.
        retryListener = null;
    }

    public void setIcon(Drawable drawable) {
        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public CharSequence getHint() {
        // Returns null before the first show.
        return hintView == null ? null : hintView.getText();
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }
}
