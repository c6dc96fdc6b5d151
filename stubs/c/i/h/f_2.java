// Stand-in for the hjq Umeng wrapper's UmengLogin (not served here).
package c.i.h;

public final class f_2 {

    private f_2() {
    }

    /** OnLoginListener */
    public interface d_2 {

        /** onSucceed */
        void O0(c_2 platform, b_2 data);
    }

    /** LoginData: what a third-party login hands back. */
    public static final class b_2 {

        private final String id;
        private final String name;
        private final String sex;
        private final String avatar;
        private final String token;

        public b_2(String id, String name, String sex, String avatar, String token) {
            this.id = id;
            this.name = name;
            this.sex = sex;
            this.avatar = avatar;
            this.token = token;
        }

        /** getAvatar */
        public String a() {
            return avatar;
        }

        /** getId */
        public String b() {
            return id;
        }

        /** getName */
        public String c() {
            return name;
        }

        /** getSex */
        public String d() {
            return sex;
        }

        /** getToken */
        public String e() {
            return token;
        }
    }
}
