// Stand-in for the hjq widget module's SlantedTextView (not served here): a plain text label.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlantedTextView extends TextView {

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
