/*
 * Shows the fee breakdown of one order: it reads an order id and a pay flag from the intent,
 * fetches the order with scene 3, loads its fee items into a FeeAdapter list and writes the paid,
 * original and discount amounts. With pay=0, as OrderDetailsActivity sends, the screen is
 * view-only: the pay button, details link and right title are hidden. Pull-to-refresh reloads the
 * adapter, and the right title-bar action opens a profile dialog built from getUserProfile.
 */
package com.travel.pricing.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.hjq.widget.view.SubmitButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderInfoApi;
import com.travel.pricing.http.model.HttpData;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.ride.order.model.OrderFee;
import app.user.profile.UserProfile;
import com.travel.app.ui.adapter.FeeAdapter;
import com.travel.app.ui.dialog.ProfileDialog;

import java.util.List;

import timber.log.Timber;

public final class OrderSettleActivity extends BaseActivity implements OnRefreshLoadMoreListener, BaseAdapter.OnItemClickListener {

    private TitleBar titleBar;
    private SubmitButton payButton;
    private TextView detailsLink;
    private TextView feeView;
    private TextView explainView;

    private SmartRefreshLayout refreshLayout;

    private WrapRecyclerView feeList;

    private FeeAdapter feeAdapter;
    private List<OrderFee> feeItems;

    private UserProfile driverInfo;

    // 订单
    private OrderInfoApi.Bean order;


    @Override
    public int getLayoutId() {
        return R.layout.order_settle_activity;
    }

    @Override
    public void initData() {
        // Kept for the profile dialog opened from the title bar.
        driverInfo = getUserProfile();
        long id = getIntent().getLongExtra("id",0);
        if(id == 0){
            toast("获取订单号失败");
            finish();
            return;
        }
        // A missing extra also gives 0, so the screen is view-only unless the caller passes a
        // nonzero value.
        int pay = getIntent().getIntExtra("pay",0);
        if(pay==0){
            titleBar.setTitle("费用详情");
            payButton.setVisibility(View.GONE);
            detailsLink.setVisibility(View.GONE);
            titleBar.setRightTitle("");
        }
        loadOrder(id);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_fee);
        payButton = findViewById(R.id.btn_order_payment);
        detailsLink = findViewById(R.id.order_details_link);
        feeView = findViewById(R.id.order_fee_pay);
        explainView = findViewById(R.id.order_fee_explain);

        setOnClickListener(payButton,detailsLink);

        // 初始化下拉框架
        this.refreshLayout = findViewById(R.id.rl_order_fee_refresh);
        // 初始化费用清单列表
        this.feeList = findViewById(R.id.rv_order_fee_list);
        this.feeAdapter = new FeeAdapter(this);
        // 设置点击监听
        this.feeAdapter.setOnItemClickListener(this);
        this.feeList.setAdapter(feeAdapter);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);

    }
    @SingleClick
    @Override
    public void onClick(View view) {
        // No request is sent here; the button shows its success state and the screen closes.
        if(view ==payButton ){
            Timber.e("结算订单");
            payButton.showSucceed();
            finish();

        }else  if(view == detailsLink && order != null){
            Intent intent = new Intent();
            intent.setClass(this.getContext(), OrderDetailsActivity.class);
            intent.putExtra("id",order.getId());
            startActivity(intent);
        }

    }

    @Override
    public void onRightClick(View view) {
        new ProfileDialog.Builder(this,driverInfo).show();
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping a row shows that fee item in a toast.
        toastObject(feeAdapter.getItem(position));
    }
    private void bindFeeText(){
        feeView.setText(new StringBuilder().append(order.getPayOrderMoney()).append("元").toString());
        String oldMoney = String.valueOf(order.getOriginalOrderMoney());
        // The discount shown is the order discount plus the grade discount, so 5.00 and 2.50
        // display as 7.50.
        String priceMoney = String.valueOf(order.getDiscountOrderMoney().add(order.getGradeDiscountMoney()));

        explainView.setText(new StringBuilder()
                .append("原始金额 ").append(oldMoney).append(" 元 ")
                .append(" 优惠金额 ").append(priceMoney).append(" 元").toString());
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh indicator is stopped right after the adapter reloads; no new request is
        // made.
        feeAdapter.reload();
        refreshLayout.finishRefresh();
    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * 请求网络获取订单
     *
     */
    private void loadOrder(long order_id) {
        // 发起网络请求
        EasyHttp.get(this)
                .api(new OrderInfoApi()
                        .setId(order_id)
                        .setScene(3))
                .request(new HttpCallback<HttpData<OrderInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderInfoApi.Bean> data) {
                        // Empty data closes the screen; otherwise the fee items fill the list
                        // before the amount text is bound.
                        order = data.getData();
                        // 订单不存在
                        if(order == null){
                            // 未成功，弹出提示
                            toast("获取订单信息失败");
                            finish();
                            return;
                        }
                        feeItems = order.getOrderFeeVos();
                        feeAdapter.setData(feeItems);
                        feeAdapter.setLoadMoreEnabled(true);
                        // 刷新界面
                        bindFeeText();
                    }

                });

    }
}
