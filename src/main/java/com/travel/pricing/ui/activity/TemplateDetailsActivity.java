package com.travel.pricing.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.trip.adapter.TemplateAdapter;

import c.i.d.b_2;
import c.i.d.l.a_2;
import c.i.d.n.g_2;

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
        adapter = new TemplateAdapter(this);
        ((RecyclerView) findViewById(R.id.rv_template_list)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadDefaults();
    }

    @Override
    public void onResume() {
        // Queries on every resume as well as in initData, so the defaults are fetched on first
        // show and on each return.
        super.onResume();

        // 加载数据
        loadDefaults();
    }

    // 查询默认的模板
    public void loadDefaults() {
        g_2 listRequest = b_2.f(this);
        // 查询数据
        listRequest.a(new TemplateDefaultApi())
                .s(new a_2<HttpListData<TemplateListApi.Bean>>(this) {

                    @Override
                    public void D(HttpListData<TemplateListApi.Bean> result) {
                        adapter.setData(result.getData().getList());
                    }
                });
    }
}
