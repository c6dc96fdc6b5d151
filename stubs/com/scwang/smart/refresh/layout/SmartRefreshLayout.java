// Stand-in for SmartRefreshLayout (an AAR, not usable here): a pull down on content that is at its
// top starts a refresh, a pull up on content at its end starts a load-more, until the caller
// finishes it; with no more data, load-more stays off until a pulled refresh finishes.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener refreshListener;
    private float downY;
    private boolean refreshing;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Finishing a refresh that a pull started ends the no-more-data state.
        noMoreData = noMoreData && !refreshing;
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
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
                    refreshListener.onRefresh(this);
                }
            } else if (-distance > threshold && (content == null || !content.canScrollVertically(1))) {
                if (refreshListener instanceof OnRefreshLoadMoreListener && !noMoreData) {
                    ((OnRefreshLoadMoreListener) refreshListener).onLoadMore(this);
                }
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }
}
