/*
 * Shows the signed-in driver's profile and replaces the avatar in two requests. initData draws the
 * stored profile at once, then draws it again after loadUserProfile refreshes it. Tapping the
 * avatar opens image selection. The first chosen file is uploaded, and the URL the upload returns
 * is saved as the avatar. The profile is then reloaded, so showProfile draws the new image.
 */
package com.travel.pricing.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.image.glide.ImageLoader;
import app.user.profile.UserProfile;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.travel.pricing.R;
import com.travel.pricing.http.api.UpdateFileApi;
import com.travel.pricing.http.api.UserAvatarApi;
import com.travel.pricing.http.model.HttpData;

import java.io.File;
import java.util.List;

/**
 * The driver's avatar, name and phone. Tapping the avatar picks an image, uploads it and makes it
 * the avatar.
 */
public final class PersonalDataActivity extends BaseActivity {

    private ImageView avatarView;
    private TextView nameView;
    private TextView phoneView;

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_person_data_avatar);
        nameView = findViewById(R.id.tv_person_data_name);
        phoneView = findViewById(R.id.tv_person_data_phone);
        // Only the avatar listens for clicks, so onClick needs no id check.
        setOnClickListener(avatarView);
    }

    @Override
    public void initData() {
        // Drawing the stored profile before the refresh keeps the screen filled while the request
        // runs.
        showProfile();
        loadUserProfile(this::showProfile);
    }

    private void showProfile() {
        UserProfile profile = getUserProfile();
        nameView.setText(profile.getNickName());
        phoneView.setText(profile.getPhone());
        // The same placeholder shows while loading and on failure. CenterCrop and then CircleCrop
        // give a round avatar that fills the view.
        ImageLoader.with(this).load(profile.getAvatar())
                .placeholder(R.drawable.avatar_placeholder_ic).error(R.drawable.avatar_placeholder_ic)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(avatarView);
    }

    @Override
    public void onClick(View view) {
        ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectCallback() {
            @Override
            public void onSelected(List<String> data) {
                // Only the first selected path is used.
                uploadAvatar(new File(data.get(0)));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void uploadAvatar(File file) {
        EasyHttp.post(this).api(new UpdateFileApi().setFile(file)).request(new HttpCallback<HttpData<UpdateFileApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UpdateFileApi.Bean> data) {
                // The second request runs only after the upload succeeds, since it needs the URL
                // that the upload returns.
                EasyHttp.post(PersonalDataActivity.this).api(new UserAvatarApi().setAvatar(data.getData().getUrl()))
                        .request(new HttpCallback<HttpData<UserAvatarApi.Bean>>(PersonalDataActivity.this) {
                            @Override
                            public void onSucceed(HttpData<UserAvatarApi.Bean> result) {
                                // Reloading, rather than editing the profile locally, lets
                                // showProfile read the avatar as the server saved it.
                                loadUserProfile(PersonalDataActivity.this::showProfile);
                            }
                        });
            }
        });
    }
}
