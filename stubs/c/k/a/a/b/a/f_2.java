// Stand-in for SmartRefreshLayout's RefreshLayout interface (an AAR, not usable here).
package c.k.a.a.b.a;

public interface f_2 {

    /** finishRefresh */
    f_2 M();

    /** setNoMoreData */
    f_2 b(boolean noMoreData);
}
