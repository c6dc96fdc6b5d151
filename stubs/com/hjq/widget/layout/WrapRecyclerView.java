// Stand-in for the hjq widget module's WrapRecyclerView (not served here): a plain androidx.recyclerview.widget.RecyclerView.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

public class WrapRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
