// Stand-in for SmartRefreshLayout (an AAR, not usable here): a pull down on content that is at its
// top starts a refresh, a pull up on content at its end starts a load-more, until the caller
// finishes it; with no more data, load-more stays off until a pulled refresh finishes.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import c.k.a.a.b.a.f_2;
import c.k.a.a.b.d.g_2;
import c.k.a.a.b.d.h;

public class SmartRefreshLayout extends FrameLayout implements f_2 {

    private g_2 refreshListener;
    private float downY;
    private boolean refreshing;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setOnRefreshListener */
    public SmartRefreshLayout W(g_2 listener) {
        refreshListener = listener;
        return this;
    }

    /** setOnRefreshLoadMoreListener */
    public SmartRefreshLayout n0(h listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout M() {
        // Finishing a refresh that a pull started ends the no-more-data state.
        noMoreData = noMoreData && !refreshing;
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout b(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getY() - downY;
            float threshold = 80 * getResources().getDisplayMetrics().density;
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (distance > threshold && (content == null || !content.canScrollVertically(-1))) {
                if (refreshListener != null && !refreshing) {
                    refreshing = true;
                    refreshListener.B(this);
                }
            } else if (-distance > threshold && (content == null || !content.canScrollVertically(1))) {
                if (refreshListener instanceof h && !noMoreData) {
                    ((h) refreshListener).c0(this);
                }
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
