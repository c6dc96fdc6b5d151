/*
 * Plain holder for the driver's fields, with getters only. The two payment QR code fields are the
 * only ones that also have setters, so they are the only fields that can change after the object
 * is filled.
 */
package app.user.profile;

/**
 * The driver's profile as stored in MMKV under "driverInfo" (JSON).
 */
public final class UserProfile {

    private String phone;
    private String nickName;
    private String avatar;
    private String sex;
    /**
     * Boxed Long, so a missing value stays null instead of 0; unboxing it without a null check
     * throws.
     */
    private Long amapSid;
    private Long amapTid;
    private String qrcodeAli;
    private String qrcodeWx;

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Set once a WeChat account is bound; null before. */
    public String getSex() {
        return sex;
    }

    public Long getAmapSid() {
        return amapSid;
    }

    public Long getAmapTid() {
        return amapTid;
    }

    public String getQrcodeAli() {
        return qrcodeAli;
    }

    public void setQrcodeAli(String qrcodeAli) {
        this.qrcodeAli = qrcodeAli;
    }

    public String getQrcodeWx() {
        return qrcodeWx;
    }

    public void setQrcodeWx(String qrcodeWx) {
        this.qrcodeWx = qrcodeWx;
    }
}
