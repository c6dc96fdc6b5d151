/*
 * Sends the avatar value set by setAvatar to the driver avatar endpoint; the reply Bean has no
 * fields.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 更新司机头像
 */
public final class UserAvatarApi implements IRequestApi {
    private String avatar;

    public UserAvatarApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "app/driver/avatar/set";
    }


    public static final class Bean{

    }

}
