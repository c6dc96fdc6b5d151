package com.travel.pricing.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.BaseActivity;

import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.LoginCodeApi;
import com.travel.pricing.http.model.HttpData;

/**
 * Sign-in with the phone and the SMS code sent to it. The token and the driver's profile are kept,
 * then home opens.
 */
public final class LoginActivity extends BaseActivity {

    private EditText phoneView;
    private EditText codeView;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public void initView() {
        phoneView = findViewById(R.id.et_login_phone);
        codeView = findViewById(R.id.et_login_code);
        setOnClickListener(R.id.btn_login_send, R.id.btn_login_commit);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (view.getId() == R.id.btn_login_send) {
            c.i.d.b_2.j(this).a(new GetCodeApi().setPhonenumber(phone)).s(new c.i.d.l.a_2<HttpData<Void>>(this) {
                @Override
                public void D(HttpData<Void> data) {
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
        c.i.d.b_2.j(this).a(new LoginCodeApi().setPhone(phone).setCode(code))
                .s(new c.i.d.l.a_2<HttpData<LoginCodeApi.Bean>>(this) {
                    @Override
                    public void D(HttpData<LoginCodeApi.Bean> data) {
                        String token = data.getData().getToken();
                        MMKV.defaultMMKV().encode("token", token);
                        c.i.d.a_2.f().a("Authorization", "Bearer " + token);
                        loadUserProfile(() -> {
                            HomeActivity.start(LoginActivity.this);
                            finish();
                        });
                    }
                });
    }
}
