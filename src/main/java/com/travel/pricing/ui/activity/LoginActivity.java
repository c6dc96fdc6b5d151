/*
 * Signs a driver in either with a phone and SMS code or with WeChat. Both go through the click
 * handler and the third-party login callback. The phone field is required for the two SMS buttons,
 * but the WeChat button does not use it. If the server says a WeChat account is unregistered, it
 * is held in thirdData and sent with the next code login. A registered account signs in at once.
 * Every successful path ends in signIn, which stores the token, sets the auth header and loads the
 * profile before home opens.
 */
package com.travel.pricing.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.BaseActivity;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.umeng.Platform;
import com.hjq.umeng.UmengClient;
import com.hjq.umeng.UmengLogin;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.LoginCodeApi;
import com.travel.pricing.http.api.LoginThirdApi;
import com.travel.pricing.http.model.HttpData;

/**
 * Sign-in with the phone and the SMS code sent to it, or with WeChat. The token and the driver's
 * profile are kept, then home opens. A WeChat account that no driver has bound is bound to the
 * phone of the next SMS-code login.
 */
public final class LoginActivity extends BaseActivity implements UmengLogin.OnLoginListener {

    private EditText phoneView;
    private EditText codeView;
    /** The WeChat account waiting to be bound by the SMS-code login. */
    private UmengLogin.LoginData thirdData;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        phoneView = findViewById(R.id.et_login_phone);
        codeView = findViewById(R.id.et_login_code);
        // All three buttons share onClick, which tells them apart by view id.
        setOnClickListener(R.id.btn_login_send, R.id.btn_login_commit, R.id.btn_login_wechat);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // WeChat login needs no phone, so it is handled before the phone field is read.
        if (view.getId() == R.id.btn_login_wechat) {
            UmengClient.login(this, Platform.WECHAT, this);
            return;
        }
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // Send only asks for a code; the commit button falls through to the code check below.
        if (view.getId() == R.id.btn_login_send) {
            EasyHttp.post(this).api(new GetCodeApi().setPhonenumber(phone)).request(new HttpCallback<HttpData<Void>>(this) {
                @Override
                public void onSucceed(HttpData<Void> data) {
                    toast("验证码已发送");
                }
            });
            return;
        }
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        // thirdData is set only after an unregistered WeChat result, so it is null here until that
        // has happened.
        EasyHttp.post(this).api(new LoginCodeApi().setPhone(phone).setCode(code).applyThirdInfo(thirdData))
                .request(new HttpCallback<HttpData<LoginCodeApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginCodeApi.Bean> data) {
                        signIn(data.getData().getToken());
                    }
                });
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        EasyHttp.post(this).api(new LoginThirdApi().setThirdId(data.getId()).setThirdKey(data.getToken()))
                .request(new HttpCallback<HttpData<LoginThirdApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginThirdApi.Bean> result) {
                        // Boolean.TRUE.equals treats a null flag as registered, so a missing field
                        // signs in with the returned token.
                        if (Boolean.TRUE.equals(result.getData().getUnregistered())) {
                            thirdData = data;
                            toast("请先用手机号验证码登录，以绑定微信");
                        } else {
                            signIn(result.getData().getToken());
                        }
                    }
                });
    }

    /**
     * The token is stored and added as the Authorization header before loadUserProfile, so the
     * profile request can carry it. Home opens and this screen closes only after the profile
     * arrives.
     */
    private void signIn(String token) {
        MMKV.defaultMMKV().encode("token", token);
        EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
        loadUserProfile(() -> {
            HomeActivity.start(LoginActivity.this);
            finish();
        });
    }
}
