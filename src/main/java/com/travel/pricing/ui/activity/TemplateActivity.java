/*
 * Shows a paged list of price templates loaded from the server, with pull-to-refresh and load-more
 * both driven by pageNumber. onRefresh clears the adapter, resets pageNumber to 1 and calls
 * loadTemplates. onRefresh runs on every onResume and after each successful delete or set-default.
 * onLoadMore advances the page and calls loadTemplates, whose callback replaces or appends items
 * and sets the no-more-data state. A long press on an item offers edit, set-default and delete for
 * it, and onRightClick offers two template types that open TemplateEditActivity for a new
 * template.
 */
package com.travel.pricing.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.action.ClickAction;
import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.trip.adapter.TemplateAdapter;
import app.ui.dialog.ListDialog;
import app.ui.dialog.MessageDialog;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SubmitButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.travel.pricing.R;
import com.travel.pricing.http.api.TemplateDefaultApi;
import com.travel.pricing.http.api.TemplateDeleteApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.http.model.HttpListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格模板列表
 */
public final class TemplateActivity extends BaseActivity
        implements OnRefreshLoadMoreListener, ClickAction, TemplateAdapter.OnItemLongClickListener {
    /**
     * pageNumber is the page the next request asks for; onRefresh resets it to 1 and onLoadMore
     * advances it by one.
     */
    private SubmitButton submitButton;
    private int pageNumber = 1;
    /**
     * The item count reported by the last successful response, compared with the adapter's count
     * to decide whether another page exists.
     */
    private int total;
    private TemplateAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.template_activity;
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.rl_template_refresh);
        recyclerView = findViewById(R.id.rv_template_list);

        adapter = new TemplateAdapter(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        // The refresh layout calls back into onRefresh for a pull down and onLoadMore for a pull
        // up on this activity.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private List<TemplateListApi.Bean> createEmptyList() {
        return new ArrayList<>();
    }

    @Override
    public void initData() {
        loadTemplates();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
        }
    }

    @Override
    public void onResume() {
        // Reloading from page 1 on each resume makes changes saved in TemplateEditActivity appear
        // once the user comes back to this list.
        super.onResume();

        // 加载数据
        onRefresh(refreshLayout);
    }

    @Override
    public void onRightClick(View view) {
        // The list order matters: onSelected passes the chosen index as templateType, so mileage
        // is sent as 0 and time as 1.
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.template_type_mileage));
        data.add(getString(R.string.template_type_time));
        new ListDialog.Builder(this)
                .setItems(data)
                .setListener(new ListDialog.OnListener<String>() {


                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String data) {
                        // 跳转到模板设置页面
                        Intent intent = new Intent();
                        intent.setClass(getContext(), TemplateEditActivity.class);
                        // A new template is described by its type index only, whereas editing an
                        // existing one passes templateCode instead.
                        intent.putExtra("templateType", position);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    public void onItemLongClick(RecyclerView recyclerView, View itemView, int position) {
        // The indices of these three entries are the option values checked in onSelected below, so
        // reordering them changes which action runs.
        ArrayList<String> data = new ArrayList<>();
        data.add("修改模板");
        data.add("设为默认");
        data.add("删除模板");
        new ListDialog.Builder(this).setItems(data).setListener(new ListDialog.OnListener<String>() {


            @Override
            public void onCancel(BaseDialog dialog) {
                toast("取消了");
            }

            @Override
            public void onSelected(BaseDialog dialog, int option, String data) {
                // 修改模板
                if (option == 0) {
                    // 跳转到模板设置页面
                    Intent intent = new Intent();
                    intent.setClass(getContext(), TemplateEditActivity.class);
                    // position is the index captured from the long press, so the item is read from
                    // the adapter at the moment the menu entry is chosen.
                    intent.putExtra("templateCode", adapter.getItem(position).getId());
                    startActivity(intent);
                } else if (option == 1) {
                    // 设置为默认
                    setDefaultTemplate(adapter.getItem(position).getId());
                } else if (option == 2) {
                    // 删除
                    // 提示是否需要删除
                    new MessageDialog.Builder(getContext())
                            .setMessage("确定删除该模板吗")
                            .setConfirm(R.string.common_confirm)
                            .setCancel(R.string.common_cancel)
                            .setAutoDismiss(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // The confirm dialog is built with auto-dismiss off, so each
                                    // listener branch has to dismiss it itself.
                                    deleteTemplate(adapter.getItem(position).getId());
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        }).show();
    }

    /**
     * Fetches page pageNumber. Page 1 replaces the adapter contents, and any later page is
     * appended after the items already loaded; either sets the last-page state from the total.
     */
    public void loadTemplates() {
        // 查询数据
        EasyHttp.get(this).api(new TemplateListApi().setPageNum(pageNumber))
                .request(new HttpCallback<HttpListData<TemplateListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpListData<TemplateListApi.Bean> result) {
                        // 更新状态
                        List<TemplateListApi.Bean> temp = result.getData().getList();
                        // total comes from each response and is overwritten on every load.
                        total = result.getData().getTotal();
                        // A page after the first, for example pageNumber 2 from a load-more, is
                        // added after the rows already shown, while page 1 replaces them.
                        if (pageNumber > 1) {
                            adapter.addData(temp);
                        } else {
                            adapter.setData(temp);
                        }
                        // Example: with total 25 and 10 items per page, the counts after each load
                        // are 10, 20 and 25, so only the third load marks the last page.
                        adapter.setLastPage(adapter.getCount() >= total);
                        // Marking no more data stops the layout from triggering further load-more
                        // calls until a refresh resets the page.
                        refreshLayout.setNoMoreData(adapter.isLastPage());
                        // Ends the pull-down indicator started by onRefresh once the data is in
                        // the adapter.
                        refreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A later page that failed is asked for again by the next load-more.
                        if (pageNumber > 1) pageNumber--;
                    }
                });
    }

    // 删除模板
    public void deleteTemplate(Long id) {

        // Only success is handled here, and it reloads the list from page 1 so the deleted row
        // disappears.
        EasyHttp.delete(this).api(new TemplateDeleteApi().setId(id))
                .request(new HttpCallback<HttpData<TemplateListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TemplateListApi.Bean> result) {
                        // 刷新页面
                        TemplateActivity.this.onRefresh(refreshLayout);
                    }
                });
    }

    // 设置默认模板
    public void setDefaultTemplate(Long id) {
        // A successful change reloads the list from page 1 so the new default state is shown.
        EasyHttp.put(this).api(new TemplateDefaultApi().setId(id))
                .request(new HttpCallback<HttpData<TemplateListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TemplateListApi.Bean> result) {
                        // 重新加载页面
                        TemplateActivity.this.onRefresh(refreshLayout);
                    }
                });
    }

    // 下拉加载
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 加载数据，重新加载顶部数据

        adapter.clearData();
        // Because the page is reset to 1, loadTemplates takes the replace branch rather than
        // appending.
        pageNumber = 1;
        loadTemplates();
    }

    // 上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; onFail steps it back so a failed page is
        // requested again.
        pageNumber++;
        loadTemplates();
    }
}
