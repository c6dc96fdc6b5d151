// Stand-in for TitleBar (not served here): a back button, a title and a right button
// (app:title, app:rightTitle) that report to an OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travel.pricing.R;

public class TitleBar extends LinearLayout {

    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        TextView leftView = item(context, "〈 返回");
        // The title view gets no click listener, so a tap on the title reaches no callback in this
        // stub, whereas the TitleBar library reports it through onTitleClick.
        titleView = item(context, null);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightView = item(context, null);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        addView(titleView, new LayoutParams(0, height, 1));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getText(R.styleable.TitleBar_title));
        setRightTitle(array.getText(R.styleable.TitleBar_rightTitle));
        array.recycle();
        leftView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLeftClick(view);
            }
        });
        rightView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRightClick(view);
            }
        });
    }

    private static TextView item(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /** An empty title hides the right button. */
    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        rightView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }
}
