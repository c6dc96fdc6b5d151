// Stand-in for the hjq widget module's ClearEditText (not served here): a plain android.widget.EditText.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClearEditText extends android.widget.EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
