/*
 * Shows and replaces the user's two payment QR codes, WeChat and Alipay, whose URLs live in the
 * user profile. payType picks which code is on screen, and userInfo holds the profile copy that
 * both URLs are read from; refreshQrCode reloads that copy on start and on each resume. The toggle
 * button flips payType and loads the other URL, showing an upload prompt when it is null. An
 * upload picks an image, posts the file, then submits the returned URL under the pay type captured
 * at pick time and writes it into the cached and saved profile.
 */
package com.travel.pricing.ui.activity;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.travel.pricing.R;
import com.travel.pricing.http.api.UpdateFileApi;
import com.travel.pricing.http.api.UserPaymentQrApi;
import com.travel.pricing.http.model.HttpData;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.user.profile.UserProfile;
import app.image.glide.ImageLoader;

import java.io.File;
import java.util.List;

public final class UserPaymentQrActivity extends BaseActivity {

    private LinearLayout uploadLayout;
    private AppCompatImageView qrImageView;
    private TextView promptView;
    private TextView changeButton;
    private UserProfile userInfo;
    /**
     * Only 1 and 2 are ever assigned; refreshQrCode treats any value but 2 as WeChat.
     */
    private Integer payType;

    @Override
    public int getLayoutId() { return R.layout.user_payment_qr_activity; }

    @Override
    public void initData() {
        // The labels set here must match payType 1, so that the first toggle press switches to
        // Alipay.
        payType = 1;
        promptView.setText("点击上传微信二维码");
        changeButton.setText("切换支付宝收款码");
        refreshQrCode();
    }

    @Override
    public void initView() {
        uploadLayout = findViewById(R.id.ll_upload);
        qrImageView = findViewById(R.id.user_payment_qr);
        promptView = findViewById(R.id.user_payment_qr_prompt);
        changeButton = findViewById(R.id.user_payment_qr_change);
        setOnClickListener(uploadLayout, changeButton);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == changeButton) {
            // 1 = WeChat, 2 = Alipay
            if (payType == 1) {
                payType = 2;
                changeButton.setText("切换微信收款码");
                // The image is loaded before the null check so it follows the new type even when
                // that type has no code; the early return then keeps the prompt visible.
                loadQrCode(userInfo.getQrcodeAli());
                if (userInfo.getQrcodeAli() == null) {
                    promptView.setText("点击上传支付宝二维码");
                    promptView.setVisibility(View.VISIBLE);
                    return;
                }
            } else if (payType== 2) {
                payType = 1;
                changeButton.setText("切换支付宝收款码");
                loadQrCode(userInfo.getQrcodeWx());
                if (userInfo.getQrcodeWx() == null) {
                    promptView.setText("点击上传微信二维码");
                    promptView.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                return;
            }
            // Reached only when the newly selected type already has a code, so the upload prompt
            // is hidden.
            promptView.setVisibility(View.GONE);
        } else if (view == uploadLayout) {
            ImageSelectActivity.start(this, new ImageSelectActivity.ImageSelectCallback(){
                @Override
                public void onSelected(List<String> data){
                    Uri.parse(data.get(0));
                    File file = new File(data.get(0));
                    // Only the first selected path is uploaded; an empty list would make get(0)
                    // throw.
                    uploadQrFile(file, true);
                }
                @Override
                public void onCancel() {
                    toast("取消了");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on every resume and shows the code of the selected payType.
        refreshQrCode();
    }

    public void refreshQrCode(){
        userInfo = getUserProfile();
        // Example: with payType 2 the Alipay URL is shown, and with payType 1 the WeChat URL is
        // shown.
        loadQrCode(payType == 2 ? userInfo.getQrcodeAli() : userInfo.getQrcodeWx());
    }

    private void loadQrCode(String url) {
        ImageLoader.with(this).load(url)
                .placeholder(R.drawable.icon_qr_set)
                .error(R.drawable.icon_qr_set)
                .into(qrImageView);
    }

    private void uploadQrFile(File file, boolean isQr){
        // Held in an effectively final local, which the anonymous callback needs in order to read
        // it.
        Integer type = payType;
        EasyHttp.post(this)
                .api(new UpdateFileApi().setFile(file))
                .request(new HttpCallback<HttpData<UpdateFileApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateFileApi.Bean> data) {
                        // The upload only returns the stored file's URL; the profile is changed by
                        // the second request in submitQrCode.
                        String url = data.getData().getUrl();
                        submitQrCode(url, type);
                    }
                });
    }

    private void submitQrCode(String qrcode, Integer type){
        UserPaymentQrApi api = new UserPaymentQrApi();
        // type is the pay type selected when the image was picked, so switching type during the
        // upload still stores the image under the type it was picked for.
        if(type == 1){
            api.setQrcodeWx(qrcode);
        }else if(type == 2){
            api.setQrcodeAli(qrcode);
        }
        EasyHttp.post(this)
                .api(api)
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        hideDialog();
                        // Example: a WeChat image (type 1) that finishes while Alipay (2) is shown
                        // stores the WeChat URL but leaves the Alipay image on screen.
                        if (type.equals(payType)) loadQrCode(qrcode);
                        if (type == 1) {
                            // Updates the cached profile and the stored one, so switching tabs,
                            // a resume and other screens show the new code.
                            userInfo.setQrcodeWx(qrcode);
                        } else if (type == 2) {
                            userInfo.setQrcodeAli(qrcode);
                        }
                        saveUserProfile(userInfo);
                    }
                });
    }
}
