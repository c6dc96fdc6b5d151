/*
 * Handles the reply to an order-creation request made from OrderCreateActivity. On success it
 * marks the submit button done, opens OrderServiceActivity with the new order's details and closes
 * the creating screen. On failure it leaves the base handler to report the error, then puts the
 * button into its error state.
 */
package com.travel.pricing.ui.activity;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.travel.pricing.http.api.OrderAddApi;
import com.travel.pricing.http.model.HttpData;

public class OrderAddCallback extends HttpCallback<HttpData<OrderAddApi.Bean>> {

    private final OrderCreateActivity activity;

    public OrderAddCallback(OrderCreateActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<OrderAddApi.Bean> data) {
        activity.getSubmitButton().showSucceed();
        Intent intent = new Intent();
        intent.setClass(activity.getContext(), OrderServiceActivity.class);
        // The bean's id travels under the key "orderNo", alongside its template code and trace id.
        intent.putExtra("orderNo", data.getData().getId());
        intent.putExtra("templateCode", data.getData().getTemplateCode());
        intent.putExtra("traceId", data.getData().getTraceId());
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onFail(Exception e) {
        // The base handler runs first, so the listener given to the constructor still gets the
        // failure.
        super.onFail(e);
        activity.getSubmitButton().showError(3000);
    }


}
