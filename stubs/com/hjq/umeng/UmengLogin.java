// Stand-in for the hjq Umeng wrapper's UmengLogin (not served here).
package com.hjq.umeng;

public final class UmengLogin {

    private UmengLogin() {
    }

    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);
    }

    /** What a third-party login hands back. */
    public static final class LoginData {

        private final String id;
        private final String name;
        private final String sex;
        private final String avatar;
        private final String token;

        public LoginData(String id, String name, String sex, String avatar, String token) {
            this.id = id;
            this.name = name;
            this.sex = sex;
            this.avatar = avatar;
            this.token = token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getToken() {
            return token;
        }
    }
}
