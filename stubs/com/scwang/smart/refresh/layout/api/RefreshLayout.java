// Stand-in for SmartRefreshLayout's RefreshLayout interface (an AAR, not usable here).
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
