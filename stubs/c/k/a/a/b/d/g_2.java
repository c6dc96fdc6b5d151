// Stand-in for SmartRefreshLayout's OnRefreshListener (an AAR, not usable here).
package c.k.a.a.b.d;

import c.k.a.a.b.a.f_2;

public interface g_2 {

    /** onRefresh */
    void B(f_2 refreshLayout);
}
