// Stand-in for the hjq widget module's SettingBar (not served here): a row with its label
// (android:text) on the left and a value on the right.
package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingBar extends LinearLayout {

    private final TextView rightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView leftView = new TextView(context);
        leftView.setText(array.getText(0));
        array.recycle();
        rightView = new TextView(context);
        rightView.setGravity(Gravity.END);
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }
}
