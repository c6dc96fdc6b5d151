// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (an AAR, not usable here).
package c.k.a.a.b.d;

import c.k.a.a.b.a.f_2;

public interface h extends g_2 {

    /** onLoadMore */
    void c0(f_2 refreshLayout);
}
