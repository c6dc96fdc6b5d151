/*
 * Changes the signed-in driver's phone in two steps on one screen: send a code to the number
 * passed to start, then submit that code. The server answers with a new token. It replaces the
 * stored token and the Authorization header before the profile reloads and the screen closes.
 */
package com.travel.pricing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.UpdatePhoneApi;
import com.travel.pricing.http.model.HttpData;

/**
 * Changes the driver's phone to the given number once the SMS code sent to it is entered.
 */
public final class PhoneResetActivity extends BaseActivity {

    /**
     * Extra key shared by start and initData.
     */
    private static final String INTENT_KEY_PHONE = "phone";

    private String phone;
    private EditText codeView;

    public static void start(Context context, String phone) {
        // The new phone travels as an intent extra and is read back in initData.
        context.startActivity(new Intent(context, PhoneResetActivity.class).putExtra(INTENT_KEY_PHONE, phone));
    }

    @Override
    public int getLayoutId() {
        return R.layout.phone_reset_activity;
    }

    @Override
    public void initView() {
        codeView = findViewById(R.id.et_phone_reset_code);
        setOnClickListener(R.id.btn_phone_reset_send, R.id.btn_phone_reset_commit);
    }

    @Override
    public void initData() {
        // Both the send request and the commit request use this value.
        phone = getIntent().getStringExtra(INTENT_KEY_PHONE);
        ((TextView) findViewById(R.id.tv_phone_reset_phone)).setText(phone);
    }

    @Override
    public void onClick(View view) {
        // The send button only asks for a code for the given phone; any other click is handled as
        // commit.
        if (view.getId() == R.id.btn_phone_reset_send) {
            EasyHttp.post(this).api(new GetCodeApi().setPhonenumber(phone)).request(new HttpCallback<HttpData<Void>>(this) {
                @Override
                public void onSucceed(HttpData<Void> data) {
                    toast("验证码已发送");
                }
            });
            return;
        }
        String code = codeView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        EasyHttp.post(this).api(new UpdatePhoneApi().setPhone(phone).setCode(code))
                .request(new HttpCallback<HttpData<UpdatePhoneApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdatePhoneApi.Bean> data) {
                        // The new token is stored and put in the header before loadUserProfile, as
                        // at sign-in, so the profile request uses it.
                        String token = data.getData().getToken();
                        MMKV.defaultMMKV().encode("token", token);
                        EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
                        // The toast and finish wait for the profile reload to complete.
                        loadUserProfile(() -> {
                            toast("手机号已更换");
                            finish();
                        });
                    }
                });
    }
}
