// Stand-in for EasyHttp's entry point (not served here): get, post, delete and put requests bound to
// the activity or fragment that owns them.
package c.i.d;

import c.i.d.n.e_2;
import c.i.d.n.g_2;
import c.i.d.n.k;
import c.i.d.n.l;

public final class b_2 {

    private b_2() {
    }

    public static g_2 f(Object owner) {
        return new g_2(owner);
    }

    public static k j(Object owner) {
        return new k(owner);
    }

    public static e_2 d(Object owner) {
        return new e_2(owner);
    }

    public static l k(Object owner) {
        return new l(owner);
    }
}
