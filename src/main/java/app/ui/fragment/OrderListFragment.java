/*
 * Shows a paged list of orders with pull-to-refresh and load-more. loadOrders requests the page
 * held in the page field. Its callback stores the server's total, then replaces the adapter data
 * for page 1 or appends it for later pages, and marks the list finished once the adapter holds at
 * least total items. onRefresh clears the adapter and restarts at page 1, onLoadMore advances the
 * page before loading, and onResume triggers a refresh every time the fragment comes back. Tapping
 * a row opens OrderDetailsActivity with that order's id.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderListApi;
import com.travel.pricing.http.model.HttpListData;
import com.travel.pricing.ui.activity.OrderDetailsActivity;

import app.base.AppFragment;
import app.base.BaseActivity;
import app.ui.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

public final class OrderListFragment extends AppFragment<BaseActivity>
        implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private OrderAdapter adapter;

    /**
     * One-based number of the page the next loadOrders asks for. onLoadMore increments it before
     * the request, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Total order count from the last successful response, compared with the adapter's item count
     * to detect the last page.
     */
    private int total;

    /**
     * Static accessors that take the fragment explicitly; the request callback reads and writes
     * the fragment's state through them.
     */
    public static int getTotal(OrderListFragment f) {
        return f.total;
    }

    public static int setTotal(OrderListFragment f, int total) {
        f.total = total;
        return f.total;
    }

    public static int getPage(OrderListFragment f) {
        return f.page;
    }

    public static OrderAdapter getAdapter(OrderListFragment f) {
        return f.adapter;
    }

    public static SmartRefreshLayout getRefreshLayout(OrderListFragment f) {
        return f.refreshLayout;
    }

    private List<String> createTestData() {
        List<String> data = new ArrayList<>();
        // The adapter does not change inside the loop, so exactly two strings are built; with 4
        // items present they are entries 4 and 5.
        for (int i = adapter.getCount(); i < adapter.getCount() + 2; i++) {
            data.add("我是第" + (i) + "条目");
        }

        return data;
    }

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_list_fragment;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_order_refresh);
        recyclerView = findViewById(R.id.rv_order_list);
        adapter = new OrderAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // 设置刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initData() {
        // Loads once when data is initialised; onResume also refreshes, which restarts from page
        // 1.
        loadOrders();
    }

    /**
     * 加载订单
     */
    public void loadOrders() {

        // 发送请求
        EasyHttp.get(this)
                .api(new OrderListApi().setPageNum(page))
                .request(new HttpCallback<HttpListData<OrderListApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<OrderListApi.Bean> result) {
                        final List<OrderListApi.Bean> list = result.getData().getList();
                        setTotal(OrderListFragment.this,result.getData().getTotal());
                        // Reads the page field as it is when the response arrives, not when the
                        // request was sent. For example, with total 25 and the adapter holding 25
                        // items after the append, setLastPage becomes true and setNoMoreData stops
                        // further load-more; at 20 of 25 both stay false.
                        if (getPage(OrderListFragment.this) > 1) {
                            // 添加返回对象
                            getAdapter(OrderListFragment.this).addData(list);
                            // 设置是否加载完成
                            getAdapter(OrderListFragment.this).setLastPage(getAdapter(OrderListFragment.this).getCount() >= getTotal(OrderListFragment.this));
                            getRefreshLayout(OrderListFragment.this).setNoMoreData((getAdapter(OrderListFragment.this).isLastPage()));
                        } else { // 第一页
                            // 添加新的, 刷新数据
                            getAdapter(OrderListFragment.this).setData(list);
                        }

                        // Runs for every page, so the refresh indicator is also stopped when the
                        // response came from a load-more.
                        getRefreshLayout(OrderListFragment.this).finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A later page that failed is asked for again by the next load-more.
                        if (page > 1) page -= 1;
                    }
                });

    }

    /**
     * 刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing before resetting the page leaves the list empty until the page-1 response fills
        // it through setData.
        adapter.clearData();
        page = 1;
        loadOrders();
    }

    /**
     * 底部加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Advanced before the request so loadOrders asks for the next page; onFail undoes this if
        // that request fails.
        page += 1;

        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 1 on each resume, dropping any later pages loaded so far.
        onRefresh(refreshLayout);

    }

    /**
     * @param recyclerView RecyclerView对象
     * @param itemView     被点击的条目对象
     * @param position     被点击的条目位置
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        Intent intent = new Intent();
        intent.setClass(getContext(), OrderDetailsActivity.class);
        // The clicked position indexes the adapter directly, and that item's id is passed under
        // the key "id" to the detail screen.
        intent.putExtra("id", adapter.getItem(position).getId());

        startActivity(intent);
    }
}
