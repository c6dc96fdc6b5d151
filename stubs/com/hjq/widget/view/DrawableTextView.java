// Stand-in for the hjq widget module's DrawableTextView (not served here): a plain android.widget.TextView.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class DrawableTextView extends android.widget.TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
