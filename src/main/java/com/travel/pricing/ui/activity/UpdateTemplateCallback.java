/*
 * Handles the reply to the update-template PUT sent from TemplateEditActivity. On success it shows
 * a saved message, marks the submit button succeeded and closes the screen. On failure the base
 * class passes the error to the listener, then the button gets showError(3000).
 */
package com.travel.pricing.ui.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.travel.pricing.http.api.TemplateUpdateApi;
import com.travel.pricing.http.model.HttpData;

public class UpdateTemplateCallback extends HttpCallback<HttpData<TemplateUpdateApi.Bean>> {

    private final TemplateEditActivity activity;

    public UpdateTemplateCallback(TemplateEditActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<TemplateUpdateApi.Bean> data) {
        activity.toast("保存成功");
        activity.getSubmitButton().showSucceed();
        activity.finish();
    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        activity.getSubmitButton().showError(3000);
    }
}
