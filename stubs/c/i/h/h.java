// Stand-in for the hjq Umeng wrapper's UmengShare (not served here).
package c.i.h;

public final class h {

    private h() {
    }

    /** OnShareListener */
    public interface b_2 {

        /** onSucceed */
        void a(c_2 platform);

        /** onError */
        void c(c_2 platform, Throwable t);

        /** onCancel */
        void d(c_2 platform);
    }
}
