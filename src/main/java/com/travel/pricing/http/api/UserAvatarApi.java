package com.travel.pricing.http.api;

import c.i.d.i.c_2;

/**
 * 更新司机头像
 */
public final class UserAvatarApi implements c_2 {
    /**
     * Stored as given. No format or emptiness check is made here.
     */
    private String avatar;

    public UserAvatarApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String a() {
        return "app/driver/avatar/set";
    }


    public static final class Bean{

    }

}
