/*
 * Shows the templates returned by the default-template request, using the same list layout and
 * adapter type as TemplateActivity but with no paging or item menu. loadDefaults runs from
 * initData and again on every onResume, and each successful response replaces what the list shows.
 */
package com.travel.pricing.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.trip.adapter.TemplateAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.travel.pricing.R;
import com.travel.pricing.http.api.TemplateDefaultApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.model.HttpListData;

/**
 * 模板详情页面
 */
public final class TemplateDetailsActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private TemplateAdapter adapter;

    @Override
    public int getLayoutId() {
        // Reuses the template list layout: its refresh view and its list of templates.
        return R.layout.template_activity;
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.rl_template_refresh);
        // No long-click listener is set on this adapter, unlike in TemplateActivity.
        adapter = new TemplateAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_template_list)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadDefaults();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 加载数据
        loadDefaults();
    }

    // 查询默认的模板
    public void loadDefaults() {
        // 查询数据
        EasyHttp.get(this).api(new TemplateDefaultApi())
                .request(new HttpCallback<HttpListData<TemplateListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<TemplateListApi.Bean> result) {
                        // setData replaces the contents, so the repeated loads from initData and
                        // onResume do not duplicate rows.
                        adapter.setData(result.getData().getList());
                    }
                });
    }
}
