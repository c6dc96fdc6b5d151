/*
 * Screen for starting an order. On start it asks for battery and settings permissions, loads the
 * template list, and requests a location update. The template field shows the default template,
 * and tapping it opens a picker. The submit button builds an OrderCreateRequest from the phone
 * number, the chosen template code and the last location, then posts it. The templates,
 * templateNames and templateCode fields are shared with TemplatePickListener and OrderAddCallback
 * through package-private accessors.
 */
package com.travel.pricing.ui.activity;

import android.view.View;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.common.PermissionCallback;
import app.ride.order.model.OrderCreateRequest;
import app.ui.dialog.ListDialog;
import app.ui.dialog.MessageDialog;

import com.amap.api.location.AMapLocation;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.SubmitButton;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderAddApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.model.HttpListData;

import java.util.ArrayList;
import java.util.List;

public final class OrderCreateActivity extends BaseActivity {

    private List<TemplateListApi.Bean> templates;
    /**
     * Names are kept in the same order as templates, so a position in the picker dialog indexes
     * both lists.
     */
    private List<String> templateNames= new ArrayList<>();
    /**
     * Stays null until templates load, and is sent with the order as it stands.
     */
    private Long templateCode;
    private SubmitButton submitButton;
    private ClearEditText countTemplateEdit;
    private ClearEditText customerPhoneEdit;

    /**
     * Called only after the battery permission is granted, which chains the two permission
     * requests.
     */
    public void requestWriteSettings() {
        XXPermissions.with(getContext())
                .permission("android.permission.WRITE_SETTINGS")
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                    }
                });

    }

    /**
     * Only the first page is requested, and the result is applied asynchronously in onSucceed.
     */
    public void loadTemplates() {
        EasyHttp.get(this)
                .api(new TemplateListApi().setPageNum(1))
                .request(new HttpCallback<HttpListData<TemplateListApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpListData<TemplateListApi.Bean> data) {
                templates = data.getData().getList();
                fillTemplateFields();
            }
        });
    }


    /**
     * With no templates, a toast is shown and the field, templateCode and templateNames are left
     * untouched.
     */
    public void fillTemplateFields() {
        if (templates == null || templates.isEmpty()) {
            toast("未添加模板，请先添加模板");
            return;
        }

        // The first template is the fallback when none is marked default.
        countTemplateEdit.setText(templates.get(0).getName());
        templateCode = templates.get(0).getId();
        for (TemplateListApi.Bean bean : templates) {
            templateNames.add(bean.getName());
            // Every default match overwrites the last, so the final default wins; for [A,
            // B(default), C(default)], C is chosen.
            if (bean.getBoolDefault()) {
                templateCode = bean.getId();
                countTemplateEdit.setText(bean.getName());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_create_activity;
    }

    @Override
    public void initData() {
        // These three calls only start asynchronous work, so the list or a location may be
        // unavailable when the user first taps.
        requestBatteryPermission();
        loadTemplates();
        requestLocationUpdate();
    }

    @Override
    public void initView() {
        submitButton = findViewById(R.id.btn_order_service_start);
        countTemplateEdit = findViewById(R.id.countTemplate);
        customerPhoneEdit = findViewById(R.id.customerPhone);
        setOnClickListener(submitButton, countTemplateEdit);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        view.getId();
        if (view == submitButton) {
            AMapLocation aMapLocation = getLastLocation();
            if (aMapLocation == null) {
                toast("定位获取失败稍后再试");
                submitButton.showError(3000);
            }else {
                long fixTime = aMapLocation.getTime();
                // The fix is refused when it is older than 180000 ms (three minutes); for example,
                // a fix taken 200000 ms ago triggers a refresh, and the user must tap again.
                if (System.currentTimeMillis() - fixTime > 180000) {
                    requestLocationUpdate();
                    toast("定位更新中请重试");
                    submitButton.showError(3000);
                } else {
                    // With no street address, the AOI name is copied into the location so that
                    // startPlace is still filled.
                    if (aMapLocation.getAddress() == null || aMapLocation.getAddress().equals("")){
                        toast("此时有坐标无地名使用"+aMapLocation.getAoiName());
                        aMapLocation.setAddress(aMapLocation.getAoiName());
                    }
                    OrderCreateRequest request = new OrderCreateRequest();
                    request.setCustomPhone(customerPhoneEdit.getText().toString());
                    request.setTemplateCode(templateCode);
                    request.setStartPlace(aMapLocation.getAddress());
                    request.setStartPlaceLatitude(aMapLocation.getLatitude());
                    request.setStartPlaceLongitude(aMapLocation.getLongitude());

                    // This activity is both the context and the OnHttpListener that
                    // OrderAddCallback passes to its base class.
                    EasyHttp.post(this).api(new OrderAddApi()
                           .applyTemplate(request))
                           .request(new OrderAddCallback(this, this));
                }
            }
        } else if (view == countTemplateEdit) {
            // The picker lists templateNames; an empty list gives an empty dialog.
            new ListDialog.Builder(this)
                    .setItems(templateNames)
                    .setListener(new TemplatePickListener(this))
                    .show();
        }

    }


    public void requestBatteryPermission() {
        // The dialog is skipped only when both permissions are already granted.
        if (XXPermissions.isGranted(getContext(), "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", "android.permission.WRITE_SETTINGS")) {
            return;
        }
        new MessageDialog.Builder(getContext())
                .setTitle(R.string.common_white_settings_title)
                // 确定按钮文本
                .setConfirm(R.string.common_web_location_permission_allow)
                // 取消按钮文本
                .setCancel(R.string.common_web_location_permission_reject)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消授权，无法使用订单");
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        XXPermissions.with(getContext())
                            .permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // The settings request follows only when every requested
                                    // permission is granted.
                                    if (all) {
                                        requestWriteSettings();
                                    }
                                }
                            });
                    }
                }).show();
    }

    /**
     * These accessors expose state to TemplatePickListener and OrderAddCallback in this package.
     */
    List<TemplateListApi.Bean> getTemplates() {
        return templates;
    }

    SubmitButton getSubmitButton() {
        return submitButton;
    }

    ClearEditText getCountTemplateEdit() {
        return countTemplateEdit;
    }

    void setTemplateCode(Long templateCode) {
        this.templateCode = templateCode;
    }

}
