/*
 * Drives the home screen: the city from the activity's last location, today's income and order
 * count, a masked phone number, a time-based greeting with avatar, and a scrolling tips list.
 * Clicks pass a single-click guard before handleClick routes them. The order buttons go through
 * checkLocationPermission, which either calls openOrderPages at once or asks via MessageDialog and
 * LocationPermissionListener, whose grant callback returns through applyOrderChoice.
 * openOrderPages resets the activity timer, then opens the first in-progress order or the
 * create-order screen. Stats and profile reload on every onResume.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.annotation.SingleClick;
import app.base.BaseActivity;
import app.base.TitleBarFragment;
import app.ride.order.model.OrderDetail;
import app.user.profile.UserProfile;
import app.image.glide.ImageLoader;
import app.ui.dialog.MessageDialog;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.R;
import com.travel.pricing.aop.SingleClickAspect;
import com.travel.pricing.http.api.OrderQueryApi;
import com.travel.pricing.http.api.OrderTodayApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.AuthorizeGuideActivity;
import com.travel.pricing.ui.activity.HomeActivity;
import com.travel.pricing.ui.activity.OrderCreateActivity;
import com.travel.pricing.ui.activity.OrderServiceActivity;
import com.travel.pricing.ui.activity.PersonalDataActivity;
import com.travel.pricing.ui.activity.TemplateActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import timber.log.Timber;

public final class HomeFragment extends TitleBarFragment<HomeActivity>  {

    /**
     * Static join point built by initJoinPoints in the static block, plus the SingleClick
     * annotation that onClick caches after its first reflective lookup.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static Annotation onClickAnnotation;

    static {
        initJoinPoints();
    }

    private Boolean defaultFlag = false;


    /**
     * Captured in initView; openOrderPages calls its resetTimer.
     */
    private BaseActivity orderController;

    private Toolbar toolbar;

    private AppCompatTextView cityView;

    private TextView todayIncomeView;
    private TextView todayOrderView;

    private TextView nameView;

    private AppCompatImageView avatarView;

    private AppCompatTextView sloganView;
    private MarqueeView marqueeView;

    /**
     * Profile shown on the card: the first load takes getUserProfile, and later loads re-parse the
     * JSON stored under driverInfo in MMKV.
     */
    private UserProfile driverInfo;

    private Handler handler;

    private Runnable refreshTask;

    /**
     * Once posted, the task re-posts itself on the same handler every 5000 ms until it is removed.
     */
    private void initRefreshTask() {
        handler = new Handler();
        refreshTask = new Runnable() {
            public void run() {
                // 再次执行这个Runnable(5000ms后)
                handler.postDelayed(this, 5000);
            }
        };
    }

    public static HomeFragment create() {
        return new HomeFragment();
    }

    /**
     * These signature strings mirror onClick's declaration and must change with it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java",
                HomeFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "app.ui.fragment.HomeFragment", "android.view.View", "view", "", "void"), 263);
    }

    /**
     * Runs only for clicks the guard accepts. The create button takes the create path and
     * hava_order takes the in-progress order path, both via the permission check. Three ids open
     * other activities, two show a not-yet-open toast, and unknown ids do nothing.
     */
    private static final void handleClick(HomeFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case  R.id.btn_go_create_order:
                fragment.checkLocationPermission(true,false);
                break;
            case  R.id.hava_order:
                fragment.checkLocationPermission(false,true);
                break;
            case R.id.home_layout_4:
                fragment.startActivity(TemplateActivity.class);
                break;
            case R.id.iv_home_prompt:
                fragment.startActivity(AuthorizeGuideActivity.class);
                break;
            case R.id.iv_home_slogan:
                fragment.startActivity(PersonalDataActivity.class);
                break;
            case R.id.home_layout_5:
            case R.id.home_layout_6:
                fragment.toast("暂未开放");
                break;
            default:
                break;
        }
    }

    /**
     * The tag is the declaring class, method name and argument strings, such as HomeFragment's
     * onClick followed by the view's text in parentheses. A click is dropped when its tag equals
     * the last stored tag and fewer than singleClick.value() ms have passed. With a 1000 ms value,
     * the same tag 400 ms later is ignored, while a different tag passes at once. The last time
     * and tag live on the aspect instance from aspectOf, not on this fragment.
     */
    private static final void checkSingleClick(HomeFragment fragment, View view, JoinPoint point,
                                               SingleClickAspect aspect, ProceedingJoinPoint joinPoint,
                                               SingleClick singleClick) {
        Signature signature = joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(arg);
        }
        String tag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // 同一方法在间隔时间内重复点击则忽略
        if (currentTimeMillis
                - SingleClickAspect.ajc$inlineAccessFieldGet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTime(aspect)
                < singleClick.value()
                && tag.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTag(aspect))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), tag);
            return;
        }
        // Time and tag are stored only for accepted clicks, so a burst of rapid taps is measured
        // from the last accepted one.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTime(aspect,
                currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_travel_pricing_aop_SingleClickAspect$com_travel_pricing_aop_SingleClickAspect$mLastTag(aspect,
                tag);
        handleClick(fragment, view, joinPoint);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // Inverts whatever the base class reports for a dark status bar font.
        return !super.isStatusBarDarkFont();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.tb_home_title);
        cityView = findViewById(R.id.iv_home_city);
        todayIncomeView = findViewById(R.id.today_income);
        todayOrderView = findViewById(R.id.today_order);
        nameView = findViewById(R.id.iv_home_name);
        avatarView = findViewById(R.id.iv_home_avatar);
        sloganView = findViewById(R.id.iv_home_slogan);
        marqueeView = findViewById(R.id.marqueeView);
        // handleClick switches on these same ids, so a new id needs a case there.
        setOnClickListener(R.id.btn_go_create_order,R.id.hava_order,R.id.iv_home_slogan,R.id.home_layout_4,R.id.iv_home_prompt,R.id.home_layout_5,R.id.home_layout_6);
        // Must be set before the next line, because the permission check can reach openOrderPages
        // and its resetTimer call.
        orderController = getAttachActivity();
        // Checks for an in-progress order as soon as the view is built; without location
        // permission this opens the permission dialog instead.
        checkLocationPermission(false,true);

        ImmersionBar.setTitleBar(getAttachActivity(), toolbar);

    }

    @Override
    public void initData() {
        // Requests a location update; locateCity reads the result after a fixed delay instead of
        // from a callback.
        locateCity();

        ArrayList<String> mData = new ArrayList<>();
        mData.add("地下车库无信号，请提前结束订单");
        mData.add("里程不准确，请检测手机定位是否开启");
        mData.add("订单服务中请勿切换页面影响定位计费");
        mData.add("计费模板时间段要24小时全覆盖哦");
        mData.add("限时免费，无限做单");

        marqueeView.startWithList(mData);

        marqueeView.startWithList(mData, R.anim.marquee_in, R.anim.marquee_out);
    }

    /**
     * Wraps the click in a join point and hands it, with SingleClickAspect and the cached
     * annotation, to checkSingleClick, which calls handleClick only for accepted clicks.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = HomeFragment.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            checkSingleClick(this, view, point, aspect, joinPoint, (SingleClick) annotation);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * 定位到当前城市
     */
    private void locateCity() {

        getAttachActivity().requestLocationUpdate();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity context = getAttachActivity();
                if (context == null || context.isFinishing()) {
                    return; // 如果Activity已经被销毁或正在被销毁，则直接返回
                }

                AMapLocation aMapLocation = getAttachActivity().getLastLocation();
                // The label updates only when a location with a city exists. The stored cityName
                // is overwritten only when a value is already stored, is non-empty and differs, so
                // a missing or empty value is never filled here.
                if (aMapLocation != null && aMapLocation.getCity() != null) {
                    cityView.setText(aMapLocation.getCity());
                    // 初始化MMKV
                    MMKV mmkv = MMKV.defaultMMKV();

                    // 读取字符串
                    String value = mmkv.decodeString("cityName");
                    if (value != null && !value.equals("") &&!value.equals(aMapLocation.getCity())) {
                        // 存储字符串
                        mmkv.encode("cityName", aMapLocation.getCity());
                    }

                }
            }
        }, 3000);
    }

    /**
     * 生命周期
     */

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are refetched each time the fragment resumes, not just on first display.
        loadTodayStats();
        loadDriverInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 加载订单数据
     */

    public void loadOrderDetail() {
        // Queries with range "have". A null body shows a no-order toast and an empty or null list
        // does nothing. Otherwise only the first order's id, template code and trace id are passed
        // to OrderServiceActivity.
        EasyHttp.get(this).api(new OrderQueryApi().setQueryRange("have")).request(new HttpCallback<HttpData<OrderQueryApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<OrderQueryApi.Bean> httpData) {
                OrderQueryApi.Bean baseBean = httpData.getData();
                if (baseBean == null) {
                    toast("没有进行中的订单");
                    return;
                }
                List<OrderDetail> orders = baseBean.getOrderVos();

                // 确保 orders 不为空或空列表
                if (orders == null || orders.size() == 0) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(getAttachActivity(), OrderServiceActivity.class);
                intent.putExtra("orderNo", orders.get(0).getId());  // 将 orderNo 参数添加到 Intent 中
                intent.putExtra("templateCode", orders.get(0).getTemplateCode());  // 将 templateCode 参数添加到 Intent 中
                intent.putExtra("traceId", orders.get(0).getTraceId());  // 将 traceId 参数添加到 Intent 中
                startActivity(intent);
            }

        });
    }


    /**
     * 订单控制器
     * @param isCreateOrder 是否创建订单
     * @param isReceiveOrder 是否查询进行中的订单
     */
    private void openOrderPages(boolean isCreateOrder, boolean isReceiveOrder) {
        // The timer is reset before either path, even when both flags are false. From initView the
        // flags are (false, true), so only the query runs; the create button passes (true, false).
        orderController.resetTimer(0);
        if(isReceiveOrder){         // 如果是接单操作
            loadOrderDetail();
        }
        if (isCreateOrder) {        // 如果是创建订单
            startActivity(OrderCreateActivity.class);
        }
    }

    /**
     * Static entry that lets LocationPermissionCallback reach the private openOrderPages after a
     * grant.
     */
    public static void applyOrderChoice(HomeFragment fragment, boolean isCreateOrder, boolean isReceiveOrder) {
        fragment.openOrderPages(isCreateOrder, isReceiveOrder);
    }

    /**
     * 获取位置权限模块
     */
    private void checkLocationPermission(boolean isCreateOrder, boolean isReceiveOrder) {
        /**
         *  已经有权限了
         */
        if (XXPermissions.isGranted(getContext(), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION")) {
            openOrderPages(isCreateOrder,isReceiveOrder);
        } else {
            /**
             * 没有位置权限
             */
            //先确定  只有true才申请，接单，创建
            if (isCreateOrder || isReceiveOrder){
                // The dialog cannot be dismissed by cancel gestures, so the user must pick allow
                // or reject. The listener keeps both flags so a later grant resumes the same path.
                new MessageDialog.Builder(getContext())
                        .setTitle(R.string.common_location_permission_title)
                        .setConfirm(R.string.common_web_location_permission_allow)
                        .setCancel(R.string.common_web_location_permission_reject)
                        .setCancelable(false)
                        .setListener(new LocationPermissionListener(this,isCreateOrder, isReceiveOrder))
                        .show();
            }

        }
    }

    /**
     * 加载今日收入和订单数
     */
    private void loadTodayStats() {
        EasyHttp.get(this).api(new OrderTodayApi())
                .request(new HttpCallback<HttpData<OrderTodayApi.Bean>>(this){

                    @Override
                    public void onSucceed(HttpData<OrderTodayApi.Bean> data) {
                        // Income and quantity are shown as text with a unit suffix appended.
                        todayIncomeView.setText( data.getData().getIncome()+"元");
                        todayOrderView.setText( data.getData().getQuantity().toString()+"单");
                    }
                });
    }

    /**
     * 创建定位和网络变化的广播过滤器（未注册接收器）
     */
    private void registerLocationReceiver() {
        IntentFilter locationChangeFilter = new IntentFilter();

        //监听GPS定位变化
        locationChangeFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        //网络变化
        locationChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }


    /**
     *  加载司机信息
     */
    private void loadDriverInfo() {

        MMKV mmkv = MMKV.defaultMMKV();

        // Gson returns null for a null JSON string, so if the driverInfo key is missing on a later
        // load, driverInfo becomes null and the card is left unchanged.
        if (driverInfo == null) {
            driverInfo = getUserProfile();

        } else {
            String json = mmkv.decodeString("driverInfo");
            driverInfo = GsonFactory.getSingletonGson().fromJson(json, UserProfile.class);


        }
        if (driverInfo != null) {

            // A null sex counts as not bound: a prompt replaces the greeting, and the avatar is
            // not loaded.
            if (driverInfo.getSex() == null){
                sloganView.setText("未绑定微信 \n点击查看 >");
            }else {
                // 获取当前时间
                GregorianCalendar calendar = new GregorianCalendar();
                int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);  // 使用24小时制

                // 根据当前时间定义问候语
                String sloganPrefix;
                // Hours 0–5 and 19–23 give the evening greeting, 6–11 the morning one, and 12–18
                // the afternoon one. At 18:30 the hour is 18, which is not above 18, so the
                // afternoon greeting is used.
                if (hour < 6 || hour > 18) {
                    sloganPrefix = "晚上好！";
                } else if (hour < 12) {
                    sloganPrefix = "上午好！";
                } else {
                    sloganPrefix = "下午好！";
                }

                // 设置问候语和司机昵称
                sloganView.setText(new StringBuilder(sloganPrefix).append(driverInfo.getNickName()).toString());

                // The avatar is center-cropped and then circle-cropped, with the placeholder shown
                // while loading and on failure.
                ImageLoader.with(this)
                    .load(driverInfo.getAvatar())
                    .placeholder(R.drawable.avatar_placeholder_ic)
                    .error(R.drawable.avatar_placeholder_ic)
                    .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                    .into(avatarView);

            }
            if (driverInfo.getPhone()!=null){
                // Keeps the first three and the last four characters around four asterisks, so
                // 12345678901 becomes 123****8901.
                String subString1 = driverInfo.getPhone().substring(0, 3); // 截取前3个字符

                String subString2 = driverInfo.getPhone().substring(driverInfo.getPhone().length() - 4); // 截取最后4个字符
                nameView.setText(String.format("%s****%s", subString1, subString2));
            }


        }




    }

    // 原样抛出任意异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
