/*
 * Fills name and phone from the given profile once, in the constructor, and loads the WeChat QR
 * image from its URL. Later changes to the profile object do not update a dialog that is already
 * built.
 */
package com.travel.app.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import app.image.glide.ImageLoader;
import app.user.profile.UserProfile;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

/**
 * The driver's name, phone and WeChat payment code.
 */
public final class ProfileDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context, UserProfile profile) {
            super(context);
            setContentView(R.layout.profile_dialog);
            ((TextView) findViewById(R.id.tv_profile_name)).setText(profile.getNickName());
            ((TextView) findViewById(R.id.tv_profile_phone)).setText(profile.getPhone());
            // The same icon serves as placeholder and error image, so a failed QR load looks the
            // same as one still loading.
            ImageLoader.with(context).load(profile.getQrcodeWx())
                    .placeholder(R.drawable.icon_qr_set).error(R.drawable.icon_qr_set)
                    .into(findViewById(R.id.iv_profile_qr));
            findViewById(R.id.tv_profile_close).setOnClickListener(view -> dismiss());
        }
    }
}
