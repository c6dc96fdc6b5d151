/*
 * Runs the in-service screen of a ride order: it loads the order from the server, then drives two
 * self-reposting tasks on separate Handlers. A one-second ticker updates the wait and travel
 * durations. A five-second poller fetches the driven distance from the AMap track service, or from
 * the app server once the order is more than 24 hours old, and each distance result recomputes the
 * fee. The fee comes from the price template's time-window rule that contains the order start
 * time, plus the wait fee, plus a ladder-step charge for any distance past the starting distance.
 * Wait start, wait end, cancel and service end are sent to the server, and cancel and end first
 * require a location fix no older than three minutes. The tasks start only after requestOrderInfo
 * succeeds with a price template, and each later reload clears and restarts both of them.
 */
package com.travel.pricing.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.HistoryTrack;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.LatestPointResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorInfo;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.view.DrawableTextView;
import com.hjq.widget.view.SubmitButton;
import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.ride.order.model.OrderWaitInfo;
import app.pricing.template.PriceLadder;
import app.pricing.template.PriceRuleDetail;
import app.pricing.template.PriceTemplate;
import app.user.profile.UserProfile;
import app.ui.dialog.MessageDialog;
import com.travel.pricing.R;
import com.travel.pricing.http.api.OrderCancelApi;
import com.travel.pricing.http.api.OrderDistanceApi;
import com.travel.pricing.http.api.OrderInfoApi;
import com.travel.pricing.http.api.OrderServiceEndApi;
import com.travel.pricing.http.api.OrderWaitEndApi;
import com.travel.pricing.http.api.OrderWaitStartApi;
import com.travel.pricing.http.model.HttpData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;

import okhttp3.Call;

import timber.log.Timber;

/**
 * The back button is blocked, so the screen closes only after a successful cancel or service end,
 * or when the order number or order data cannot be obtained.
 */
public final class OrderServiceActivity extends BaseActivity {
    private LottieAnimationView loadingAnimation;
    private SubmitButton submitButton;
    private ShapeTextView navigationButton;
    private DrawableTextView destinationView;
    private TextView travelDurationView;
    private TextView travelDistanceView;
    private TextView waitDurationView;
    private TextView orderFeeView;
    private TextView errorDescriptionView;
    private AppCompatButton waitSwitchButton;
    private TextView cancelButton;
    private ImageView rotateScreenView;

    /**
     * Null until the first order load succeeds and replaced by each reload; onResume skips the
     * refresh while it is still null.
     */
    private OrderInfoApi.Bean orderInfo;
    /**
     * Epoch milliseconds parsed from the order's start-time string; the poller unboxes it, so
     * initOrderTimes must run before startPollingTask.
     */
    private Long orderStartTime;
    /**
     * Total seconds of finished waits as reported by the server, taken from the order data or from
     * a wait-end response; the ticker adds any open wait on top of it.
     */
    private Long waitSeconds;
    private PriceTemplate priceTemplate;
    /**
     * travelMinutes and distanceKm stay null until the first tick or distance result; waitMinutes
     * starts at zero so calculateWaitFee can run before any wait has happened.
     */
    private BigDecimal travelMinutes, distanceKm, waitMinutes = BigDecimal.ZERO, totalFee;
    /**
     * Only assigned when the wait time exceeds the free minutes, so otherwise it keeps zero or its
     * last computed value.
     */
    private BigDecimal waitFee = BigDecimal.ZERO;
    /**
     * Non-null means a wait is open; it comes from the server's open wait record on load, or from
     * the device clock after a successful wait start, and is cleared on wait end.
     */
    private Long waitStartTime = null;
    /**
     * Filled from the intent in initData and used as the trace to query distance for.
     */
    private long traceId = -1L;
    /**
     * Set by the poller once the order passes the time limit and never cleared, so the poller
     * keeps using the server fallback from then on.
     */
    private boolean timedOut = false;
    /**
     * Supplies the AMap service id and terminal id that the distance queries need.
     */
    private UserProfile driverInfo;
    private AMapTrackClient traceQueryManager;
    /**
     * A no-argument Handler binds to the creating thread's looper, here the main thread; using two
     * Handlers lets each task be cleared on its own with removeCallbacksAndMessages(null).
     */
    private Handler durationHandler = new Handler();
    private Handler locationHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.order_service_activity;
    }

    @Override
    public void initData() {
        // Hides the template error hint before any order data is known.
        showErrorHint("", false);
        // 获取传递过来的参数
        long orderId = getIntent().getLongExtra("orderNo", 0);
        if (orderId == 0) {
            toast("获取订单号失败");
            finish();
            return;
        }
        traceId = getIntent().getLongExtra("traceId", 0);
        traceQueryManager = createTraceClient(traceId);
        driverInfo = getUserProfile();
        // Everything else, including both polling tasks, is started from this request's success
        // callback.
        requestOrderInfo(orderId);
    }

    @Override
    public void initView() {
        loadingAnimation = findViewById(R.id.order_load_lottie);
        submitButton = findViewById(R.id.btn_order_service_end);
        navigationButton = findViewById(R.id.orderNavigation);
        destinationView = findViewById(R.id.order_destination);
        travelDurationView = findViewById(R.id.travel_duration);
        travelDistanceView = findViewById(R.id.travel_distance);
        waitDurationView = findViewById(R.id.wait_duration);
        orderFeeView = findViewById(R.id.order_fee);
        errorDescriptionView = findViewById(R.id.order_error_description);
        waitSwitchButton = findViewById(R.id.wait_switch);
        cancelButton = findViewById(R.id.btn_order_service_cancel);
        rotateScreenView = findViewById(R.id.rotate_screen);
        setOnClickListener(submitButton, navigationButton, destinationView, travelDistanceView, orderFeeView, waitSwitchButton, errorDescriptionView, cancelButton, rotateScreenView);
    }

    /**
     * Dispatches by comparing the clicked view against the bound fields, so the fields must point
     * at the current layout's views.
     */
    @Override @SingleClick
    public void onClick(View view) {
        // 结束服务
        if (view == submitButton) {
            // Called before the dialog opens, so any refresh it triggers has the dialog's time to
            // complete before requestServiceEnd checks how old the fix is.
            requestLocationUpdate();
            // 当前行程中是否有等待
            if (waitStartTime != null){
                new MessageDialog.Builder(getContext())
                        .setMessage("当前等待中是否停止等待")
                        .setConfirm(R.string.common_confirm)
                        .setCancel(R.string.common_cancel)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                submitButton.reset();
                            }
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The wait-end request is asynchronous, so the button is reset at
                                // once without waiting for the server.
                                requestWaitEnd(false);
                                submitButton.reset();
                            }
                        })
                        .show();
            } else {
                new MessageDialog.Builder(getContext())
                        .setMessage("确定结束订单服务吗")
                        .setConfirm(R.string.common_confirm)
                        .setCancel(R.string.common_cancel)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {
                                submitButton.reset();
                            }
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The button stays in its progress state until requestServiceEnd
                                // shows success or an error.
                                requestServiceEnd();
                            }
                        })
                        .show();
            }
        }
        // 导航
        else if (view == navigationButton || view == destinationView) {
            // All three point arguments are null, so the route page opens without points filled
            // from this order.
            AmapNaviParams params = new AmapNaviParams(null, null, null, AmapNaviType.DRIVER, AmapPageType.ROUTE);
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, null);
        }
        // 没有点击事件
        else if (view == travelDistanceView || view == orderFeeView) {
        }
        // 切换等待
        else if (view == waitSwitchButton) {
            // Decides by the button label that updateWaitButton sets; when the label and
            // waitStartTime disagree, only the label is corrected and no request is sent.
            if (waitSwitchButton.getText().equals("开始等待")){
                if (waitStartTime == null) {
                    requestWaitStart(false);
                } else {
                    updateWaitButton(true);
                }
            } else {
                if (waitStartTime != null){
                    requestWaitEnd(false);
                } else {
                    updateWaitButton(false);
                }
            }
        }
        // 当前模板错误
        else if (view == errorDescriptionView) {
            // 去编辑模板
            if (priceTemplate != null) {
                showErrorHint("请编辑计费模板起步费", true);
                Intent intent = new Intent();
                intent.setClass(getContext(), TemplateEditActivity.class);
                intent.putExtra("templateCode", orderInfo.getTemplateCode());
                startActivity(intent);
            }
            else {
                // Without a template no fee can be computed, so the dialog offers to cancel the
                // order and place it again.
                new MessageDialog.Builder(getContext())
                        .setMessage("当前计费模板获取失败，请取消后重新下单")
                        .setConfirm(R.string.common_confirm)
                        .setCancel(R.string.common_cancel)
                        .setCancelable(false)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // 取消后重新下单
                                onRightClick(null);
                            }
                        })
                        .show();
            }
        }
        // 取消订单
        else if (view == cancelButton) {
            // As with service end, a location refresh is requested before the dialog so the fix
            // can be recent by the time requestOrderCancel checks it.
            requestLocationUpdate();
            new MessageDialog.Builder(getContext())
                    .setMessage("确定取消订单吗")
                    .setConfirm(R.string.common_confirm)
                    .setCancel(R.string.common_cancel)
                    .setCancelable(false)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            submitButton.reset();
                        }
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            requestOrderCancel();
                        }
                    })
                    .show();
        }
        // 旋转屏幕
        else if (view == rotateScreenView) {
            // Toggles between fixed portrait and fixed landscape; any other reported orientation
            // leaves the request unchanged.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 切换到横屏展示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 切换到竖屏展示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is re-inflated and views are rebound, because the pollers write through these
        // fields. Texts are refilled by the next ticks, but for the wait button and the travel time
        // that the ticks leave alone during an open wait, which are shown here.
        setContentView(R.layout.order_service_activity);
        initView();
        updateWaitButton(waitStartTime != null);
        // Turns the kept minutes back into milliseconds, e.g. 12.50 min × 60000 = 750000 ms, shown
        // as 00:12:30.
        if (travelMinutes != null) travelDurationView.setText(formatElapsedText(travelMinutes.multiply(BigDecimal.valueOf(60000)).longValue()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setTraceId(0L);
        // Stops both repeating tasks so no tick or poll touches the views after the screen is
        // destroyed.
        durationHandler.removeCallbacksAndMessages(null);
        locationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        toast("订单服务中禁止切换页面，请先完成服务");
    }

    /**
     * A reload also re-reads the open wait and the template, and restarts both tasks with the
     * fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 计费等待、里程需要刷新
        if (orderInfo != null)
            requestOrderInfo(orderInfo.getId());
    }

    /**
     * The label set here is the state that onClick compares against, so changing these texts
     * changes the toggle logic.
     */
    private void updateWaitButton(boolean isWaiting) {
        if (isWaiting) {
            waitSwitchButton.setText("停止等待");
            ColorStateList orangeColor = ColorStateList.valueOf(getResources().getColor(R.color.orange));
            waitSwitchButton.setBackgroundTintList(orangeColor);
            waitSwitchButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            waitSwitchButton.setText("开始等待");
            waitSwitchButton.setBackgroundTintList(null);
            ColorStateList colorStateList = getResources().getColorStateList(R.color.hollowdown_color_selector);
            waitSwitchButton.setTextColor(colorStateList);
        }
    }

    /**
     * Each tick either queries AMap directly, whose result arrives in routeQueryCallback, or calls
     * requestDistance.
     */
    private Runnable createTrackPoller() {
        return new Runnable() {
            @Override
            public void run() {
                // Once the limit is passed, timedOut stays true, and every later tick asks the
                // server for the distance instead of querying the track. In both branches the
                // poller reposts itself every 5 seconds until a reload of the order replaces it or
                // onDestroy removes it.
                if (!timedOut && !isOverTimeLimit(orderStartTime, System.currentTimeMillis())) {
                    // Asks for the distance of this trace over the 24 hours ending now.
                    DistanceRequest traceRequest = new DistanceRequest(driverInfo.getAmapSid(), driverInfo.getAmapTid(),
                            System.currentTimeMillis() - 86400000, //24h内
                            System.currentTimeMillis(),
                            traceId
                    );
                    traceQueryManager.queryDistance(traceRequest, routeQueryCallback);
                } else {
                    // Reached on the first tick past the limit and on every tick after it.
                    timedOut = true;
                    requestDistance();
                }
                // 继续轮询
                locationHandler.postDelayed(this, 5000);
            }
        };
    }

    /**
     * Travel time is the time since the order start minus all waited time. For example, an order
     * started 30 minutes ago with 300 waited seconds and no open wait gives 1800000 − 300000 =
     * 1500000 ms, i.e. 25.00 minutes, shown as 00:25:00.
     */
    private Runnable createDurationTicker(long startTimeMillis) {
        return new Runnable() {
            @Override
            public void run() {
                // Reposts itself every second until a reload of the order replaces it or onDestroy
                // clears durationHandler.
                long now = System.currentTimeMillis();
                // 计算等待时间
                long waitElapsedMs = waitSeconds != null ? waitSeconds * 1000 : 0;
                // An open wait adds the time since its start, so the wait display keeps counting
                // live between server updates.
                if (waitStartTime != null) {
                    waitElapsedMs += (now - waitStartTime);
                }
                // Rounded to two decimals half-up, e.g. 90500 ms is 1.50833 min, which becomes
                // 1.51; the wait fee is not recomputed here but in calculateTemplateFee on the
                // next distance result.
                waitMinutes = BigDecimal.valueOf(waitElapsedMs).divide(BigDecimal.valueOf(60 * 1000), 2, BigDecimal.ROUND_HALF_UP);
                waitDurationView.setText(formatElapsedText(waitElapsedMs));
                // 等待中且已有行程时长时不更新行程时长
                if (!(waitStartTime != null && travelMinutes != null)) {
                    // Because the total wait is subtracted, travel time is computed net of wait
                    // whenever it is updated.
                    long durationMs = now - startTimeMillis - waitElapsedMs;
                    travelMinutes = BigDecimal.valueOf(durationMs).divide(BigDecimal.valueOf(60 * 1000), 2, BigDecimal.ROUND_HALF_UP);
                    travelDurationView.setText(formatElapsedText(durationMs));
                }
                // 继续轮询
                durationHandler.postDelayed(this, 1000);
            }
        };
    }

    /** 订单取消 */
    private void requestOrderCancel() {
        // The fix is sent along with the cancel request, so a missing fix stops the request before
        // it is made.
        AMapLocation location = getLastLocation();
        if (location == null){
            toast("定位获取失败稍后再试");
            submitButton.showError(3000);
            return;
        }
        long fixTime = location.getTime();
        long now = System.currentTimeMillis();
        // 180000 ms is three minutes; an older fix triggers a refresh and the driver must retry,
        // with the button showing an error for 3000 ms.
        if (now - fixTime > 180000) {
            requestLocationUpdate();
            toast("定位更新中请重试");
            submitButton.showError(3000);
            return;
        }

        EasyHttp.get(this)
                .api(new OrderCancelApi()
                        .setId(orderInfo.getId())
                        .applyLocation(location))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        submitButton.showSucceed();
                        // Closing on success is the way this screen leaves after a cancel, since
                        // back presses are blocked.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                        submitButton.showError(3000);
                    }
                });
    }

    /** 订单服务状态结束 */
    private void requestServiceEnd() {
        AMapLocation location = getLastLocation();
        if (location == null){
            toast("定位获取失败稍后再试");
            submitButton.showError(3000);
            return;
        }
        long fixTime = location.getTime();
        long now = System.currentTimeMillis();
        if (now - fixTime > 180000) {
            requestLocationUpdate();
            toast("定位更新中请重试");
            submitButton.showError(3000);
            return;
        }

        // When the fix has coordinates but no address, the AOI name is written into the location
        // so the server still receives a place name.
        if (location.getAddress() == null || location.getAddress().equals("")){
            toast("此时有坐标无地名使用" + location.getAoiName());
            location.setAddress(location.getAoiName());
        }

        EasyHttp.get(this)
                .api(new OrderServiceEndApi()
                        .setId(orderInfo.getId())
                        .applyLocation(location))
                .request(new HttpCallback<HttpData<Boolean>>(this) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        submitButton.showSucceed();
                        Intent intent = new Intent();
                        intent.setClass(OrderServiceActivity.this.getContext(), OrderSettleActivity.class);
                        // The settle screen receives the order id and a pay flag of 1; finishing
                        // here keeps the driver from returning to the in-service screen.
                        intent.putExtra("id", orderInfo.getId());
                        intent.putExtra("pay", 1);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                        submitButton.showError(3000);
                    }
                });
    }

    /** 订单等待状态开启 */
    private void requestWaitStart(Boolean automatic) {
        EasyHttp.get(this)
                .api(new OrderWaitStartApi()
                        .setId(orderInfo.getId())
                        .setAutomatic(automatic))
                .request(new HttpCallback<HttpData<OrderWaitStartApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderWaitStartApi.Bean> data) {
                        // Uses the device clock, not the server's; a later reload replaces it with
                        // the create time of the server's wait record.
                        waitStartTime = System.currentTimeMillis();
                        // 更新按钮状态
                        updateWaitButton(true);
                    }
                    @Override
                    public void onFail(Exception e) {
                        // On failure the wait state and the button are left unchanged, so the
                        // driver can press again.
                        super.onFail(e);
                    }
                });
    }

    /** 订单等待状态结束 */
    private void requestWaitEnd(Boolean automatic) {
        EasyHttp.get(this)
                .api(new OrderWaitEndApi()
                        .setId(orderInfo.getId())
                        .setAutomatic(automatic))
                .request(new HttpCallback<HttpData<OrderWaitEndApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderWaitEndApi.Bean> result) {
                        // The server's total wait replaces the local count, so the ticker
                        // continues from the server value once the wait is closed.
                        waitSeconds = result.getData().getWaitTime();
                        waitStartTime = null;
                        // 保留两位小数计算等待费用
                        if (waitSeconds != null) {
                            // Converts seconds to minutes with two decimals, e.g. 150 s becomes
                            // 2.50 min.
                            waitMinutes = new BigDecimal(waitSeconds).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
                        }
                        // 更新等待费用
                        calculateWaitFee(waitMinutes);
                        // 更新按钮状态
                        updateWaitButton(false);
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /** 格式化计费时长 */
    public String formatSeconds(Long totalSeconds) {
        // Null shows as zero time; hours are not capped at 24, e.g. 90061 s gives 25:01:01.
        if (totalSeconds == null)
            return "00:00:00";
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    private String formatElapsedText(long elapsedMillis) {
        // Leftover milliseconds are dropped, so 59999 ms still shows as 00:00:59.
        long total = elapsedMillis / 1000;
        long hours = total / 3600;
        long mins = (total % 3600) / 60;
        long secs = total % 60;
        return String.format("%02d:%02d:%02d", hours, mins, secs);
    }

    private boolean isOverTimeLimit(long startTimeMillis, long currentMillis) {
        // Integer division floors the hours, so the check is true only from 25 full hours on; 24 h
        // 59 min still counts as within the limit.
        long hours = (currentMillis - startTimeMillis) / (1000 * 60 * 60);
        return hours > 24;
    }

    /** 请求当前距离 */
    private void requestDistance() {
        // Server fallback used once the track query window no longer covers the whole order; it
        // sends the trace id stored on the order, not the one from the intent.
        EasyHttp.get(this)
                .api(new OrderDistanceApi()
                        .setTid(driverInfo.getAmapTid())
                        .setTraceId(orderInfo.getTraceId()))
                .request(new HttpCallback<HttpData<BigDecimal>>(this) {
                    @Override
                    public void onSucceed(HttpData<BigDecimal> result) {
                        // The server value is used as kilometres as-is, without rescaling.
                        distanceKm = result.getData();
                        travelDistanceView.setText(distanceKm + "公里");
                        // 计算总费用
                        refreshFeeByTemplate();
                    }
                    @Override
                    public void onEnd(Call call) { }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    /**
     * 显示模板计算错误
     */
    private void showErrorHint(String description, boolean show){
        // Showing the hint also forces the fee display to 0, so a broken template never leaves a
        // stale fee on screen.
        if (show){
            orderFeeView.setText("0");
            errorDescriptionView.setVisibility(View.VISIBLE);
            errorDescriptionView.setText(description + ">");
        } else {
            errorDescriptionView.setVisibility(View.GONE);
            errorDescriptionView.setText("");
        }
    }

    /** 高德调用 */
    public OnTrackListener routeQueryCallback = new OnTrackListener() {
        @Override
        public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {

        }
        @Override
        public void onDistanceCallback(DistanceResponse distanceResponse) {
            if (distanceResponse.isSuccess()) {
                double distance = distanceResponse.getDistance();
                Timber.e("行驶里程查询成功（米）" + distance);
                // Converts metres to kilometres with two decimals half-up, e.g. 12345.6 m becomes
                // 12.35 km.
                distanceKm = new BigDecimal(distance / 1000.0);
                distanceKm = distanceKm.setScale(2, RoundingMode.HALF_UP);
                travelDistanceView.setText(distanceKm + "公里");
                // 计算总费用
                refreshFeeByTemplate();
            } else {
                Timber.e("行驶里程查询失败");
                // On failure distanceKm keeps its last value and the fee is not recomputed.
                travelDistanceView.setText("里程获取失败");
            }
        }
        @Override
        public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
        }
        @Override
        public void onParamErrorCallback(ParamErrorInfo errorInfo) {
            Timber.e("参数错误" + errorInfo.getErrorMsg());
        }
        @Override
        public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
        }
        @Override
        public void onQueryTrackCallback(QueryTrackResponse queryTrackResponse) {
        }
        @Override
        public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
        }
        @Override
        public void onHistoryTrackCallback(HistoryTrackResponse historyTrackResponse) {
            if (historyTrackResponse.isSuccess()) {
                HistoryTrack traceData = historyTrackResponse.getHistoryTrack();
                Timber.e("行驶轨迹查询成功" + traceData.getPoints().toString());
                StringBuilder accuracies = new StringBuilder();
                // Collects each point's accuracy into a comma-separated string for display.
                for(Point tracePoint : traceData.getPoints()){
                    accuracies.append(tracePoint.getAccuracy()).append(", ");
                }
                // This overwrites the fee view with the point count and the per-point values.
                // 坐标点 精度
                orderFeeView.setText("坐标点" + traceData.getPoints().size() + "精度" + accuracies);
            } else {
                Timber.e("行驶轨迹查询失败");
                orderFeeView.setText("行驶轨迹查询失败");
            }
        }
    };

    private void startPollingTask() {
        // Clearing first keeps reloads from stacking several pollers on the same Handler.
        locationHandler.removeCallbacksAndMessages(null);
        locationHandler.post(createTrackPoller());
    }

    private void initOrderTimes() {
        // 缓存订单时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            orderStartTime = parseTime(orderInfo.getStartTime(), simpleDateFormat);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        OrderWaitInfo orderWaitInfo = orderInfo.getOrderWaitVo();
        // An open wait record means the order was waiting when loaded, so the ticker counts the
        // open wait from the server's start time.
        if (orderWaitInfo!=null) {
            try {
                waitStartTime = parseTime(orderWaitInfo.getCreateTime(), simpleDateFormat);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            updateWaitButton(true);
        }
        // Shows the stored wait total at once, before the first tick overwrites it with the live
        // value.
        waitDurationView.setText(formatSeconds(orderInfo.getWaitTime()));
        // 计算等待费用
        waitSeconds = orderInfo.getWaitTime();
        // 保留两位小数计算等待费用
        if (waitSeconds != null)
            waitMinutes = new BigDecimal(waitSeconds).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        calculateWaitFee(waitMinutes);
        // Restarts the ticker from the freshly parsed start time, replacing any earlier one.
        durationHandler.removeCallbacksAndMessages(null);
        durationHandler.post(createDurationTicker(orderStartTime));
    }

    private long parseTime(String dateTime, SimpleDateFormat fmt) throws ParseException {
        return fmt.parse(dateTime).getTime();
    }

    public void requestOrderInfo(long orderNo) {
        // Loads the order with its wait record and price template; the first load comes from
        // initData and later ones from onResume.
        EasyHttp.get(this).api(new OrderInfoApi().setId(orderNo).setScene(1))
                .request(new HttpCallback<HttpData<OrderInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderInfoApi.Bean> result) {
                        orderInfo = result.getData();
                        if (orderInfo == null) {
                            toast("获取订单信息失败");
                            finish();
                            return;
                        }
                        // 获取计费模板
                        priceTemplate = orderInfo.getPriceTemplateVo();
                        // Without a template neither task starts, so no durations, distance or fee
                        // update until a reload finds one.
                        if (priceTemplate == null) {
                            showErrorHint("当前计费模板获取失败", true);
                            return;
                        }

                        // Order matters: initOrderTimes sets orderStartTime, which the poller
                        // started next reads on its first tick.
                        initOrderTimes();
                        startPollingTask();
                    }
                });
    }

    private void refreshFeeByTemplate() {
        // A null template only sets the hint text here and leaves the fee unchanged.
        if (priceTemplate == null) {
            errorDescriptionView.setText("获取计费模板错误");
            return;
        }
        // 按里程计费
        if (priceTemplate.getTemplateType() == null || priceTemplate.getTemplateType() == 0) {
            calculateTemplateFee(distanceKm);
        }
        // 按计费时长
        else if (priceTemplate.getTemplateType() == 1) {
            calculateTemplateFee(travelMinutes);
        }
    }

    private void calculateWaitFee(BigDecimal time) {
        // compareTo returning 1 means strictly above the free minutes. The excess is cut into
        // whole blocks of waitPerMinute, rounded down, each charged waitPerMoney; e.g. 12.50 min
        // with 5 free, blocks of 3 and 2 per block gives 7.50 / 3 = 2 blocks, a fee of 4.
        if (time.compareTo(new BigDecimal(priceTemplate.getFreeWaitMinute())) == 1) {
            waitFee = time.subtract(new BigDecimal(priceTemplate.getFreeWaitMinute()))
                    .divide(new BigDecimal(priceTemplate.getWaitPerMinute()), 0, RoundingMode.DOWN)
                    .multiply(priceTemplate.getWaitPerMoney());
        }
    }

    /**
     * 计算金额
     *
     * @param distance 里程
     */
    private void calculateTemplateFee(BigDecimal distance){
        // Only an open wait needs refreshing here; closed waits were priced in initOrderTimes or
        // requestWaitEnd.
        if (waitStartTime != null)
            calculateWaitFee(waitMinutes);
        // java.time needs API 26, so on older devices no fee is computed and the display is left
        // as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 订单开始时间
            LocalDateTime startDate = LocalDateTime.parse(orderInfo.getStartTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // 计算费用公式
            Optional<PriceRuleDetail> priceRuleDetail = priceTemplate.getTemplateDetails().stream().filter(item -> {
                // Window times use LocalTime's ISO format, e.g. 06:00 or 06:00:00, and are placed
                // on the order start's date.
                LocalTime time = LocalTime.parse(item.getStartTime());
                LocalDateTime start = LocalDateTime.of(LocalDate.from(startDate), time);
                time = LocalTime.parse(item.getEndTime());
                LocalDateTime end = LocalDateTime.of(LocalDate.from(startDate), time);
                // A window whose start hour is after 12 and end hour before 12 runs past midnight.
                // The order's start hour decides which end moves: after 12 the end goes to the
                // next day, otherwise the start goes back one day. Example: a 22:00–06:00 window
                // and an order starting at 23:30 give an end of 06:00 the next day, and one
                // starting at 01:00 a start of 22:00 the day before, so both match whenever the
                // fee is calculated. A window start hour of exactly 12 never triggers the shift.
                if (start.getHour() > 12 && end.getHour() < 12){
                    // 订单在下午往后遍历一天
                    if (startDate.getHour() > 12)
                        end = end.plusDays(1);
                        // 往前追溯一天
                    else
                        start = start.minusDays(1);
                }
                // Both window bounds are inclusive, so an order starting exactly at a boundary
                // matches.
                return start.compareTo(startDate) <= 0 && end.compareTo(startDate) >= 0;
            })
                    .findFirst();

            // The first matching window in the template's list wins when windows overlap.
            if (priceRuleDetail != null && priceRuleDetail.isPresent()) {
                PriceRuleDetail rule = priceRuleDetail.get();
                // The base is the window's start money plus the current wait fee; distance charges
                // are added to it below.
                totalFee = rule.getMoney().add(waitFee);
                // 仅计算起步费
                if (distance.compareTo(rule.getDistance()) <= 0) {
                    orderFeeView.setText(totalFee.toString());
                    showErrorHint("", false);
                    return;
                }

                // 超过起步里程
                BigDecimal distanceDiff = distance.subtract(rule.getDistance());
                // A blank or empty-array ladder string cannot price the excess, so the error hint
                // is shown instead of a fee.
                if (rule.getPriceRule() == null || rule.getPriceRule().equals("") || rule.getPriceRule().equals("[]")){
                    showErrorHint("请编辑计费模板起步费", true);
                    return;
                }

                // The ladder JSON is parsed on every fee update, so template edits take effect on
                // the next distance result.
                List<PriceLadder> priceRuleList = GsonFactory.getSingletonGson().fromJson(rule.getPriceRule(), new TypeToken<List<PriceLadder>>() {
                }.getType());
                if (priceRuleList == null || priceRuleList.size() < 1) {
                    showErrorHint("请编辑计费模板里程费", true);
                    return;
                }
                int ruleSize = priceRuleList.size();
                // The excess over the starting distance is matched to one ladder step and charged
                // wholly at that step's rate, never split across steps. A step is chosen when the
                // excess is at or below its threshold, equals the next step's threshold, or lies
                // strictly between the two. Above the next threshold the loop moves on. For the
                // last step lt is fixed at -1, so it takes any excess that no earlier step took.
                for (int i = 0; i < ruleSize; i++) {
                    PriceLadder dst = priceRuleList.get(i);
                    PriceLadder next = i + 1 < ruleSize ? priceRuleList.get(i + 1) : null;
                    //  不在阶梯范围内
                    int gt = distanceDiff.compareTo(dst.getLadder());
                    int lt = next != null ? distanceDiff.compareTo(next.getLadder()) : -1;
                    // Example with steps (threshold 0, unit 1, money 2) and (threshold 10, unit 1,
                    // money 3): an excess of 4.2 gets lt −1 at the first step and is charged
                    // there, while 15 skips the first step because lt is 1 and is charged entirely
                    // at the second.
                    if (gt <= 0 || lt == 0) {
                        // 找到当前阶梯
                        BigDecimal amount = distanceDiff.divide(dst.getDistance(), 0, RoundingMode.CEILING).multiply(dst.getMoney());
                        totalFee = totalFee.add(amount);
                        orderFeeView.setText(totalFee.toString());
                        showErrorHint("", false);
                        return;
                    }
                    if (lt > 0) {
                        continue;
                    }
                    // Reached when the excess lies strictly between this step's threshold and the
                    // next one, or exceeds the last threshold, and is charged the same way as the
                    // branch above.
                    BigDecimal amount = distanceDiff.divide(dst.getDistance(), 0, RoundingMode.CEILING).multiply(dst.getMoney());
                    totalFee = totalFee.add(amount);
                    orderFeeView.setText(totalFee.toString());
                    showErrorHint("", false);
                    return;
                }
            } else {
                // No time window covers the order start, so no base fee can be chosen.
                showErrorHint("计费模板设置起步时间段错误", true);
            }
        }
    }
}
