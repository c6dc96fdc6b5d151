package app.base;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.common.base.action.ClickAction;
import app.user.profile.UserProfile;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.track.AMapTrackClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.model.HttpData;

import okhttp3.Call;

/**
 * Base of every screen: sets the layout and runs initView then initData, wires the layout's
 * TitleBar, reports HTTP failures as toasts, and gives access to the driver's profile and the
 * current location.
 */
public abstract class BaseActivity extends Activity
        implements ClickAction, OnTitleBarListener, OnHttpListener<Object> {

    /** Fixes are refreshed at this interval once resetTimer has started the timer. */
    private static final long LOCATION_INTERVAL = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locationTask = new Runnable() {
        @Override
        public void run() {
            requestLocationUpdate();
            handler.postDelayed(this, LOCATION_INTERVAL);
        }
    };
    private AMapLocationClient locationClient;
    private AMapTrackClient traceClient;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /** Sets the layout, applies the status bar, then runs initView and initData. */
    public void initActivity() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            TitleBar titleBar = findTitleBar(getWindow().getDecorView());
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
            }
        }
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
        }
        initView();
        initData();
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toastObject(Object object) {
        toast(String.valueOf(object));
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @SuppressWarnings("unchecked")
    public <P extends Parcelable> P getParcelable(String name) {
        return (P) getIntent().getParcelableExtra(name);
    }

    /** This base shows no waiting dialog, so there is nothing to dismiss. */
    public void hideDialog() {
    }

    /** The driver's profile, parsed from the JSON under "driverInfo" on every call; null without it. */
    public UserProfile getUserProfile() {
        String json = MMKV.defaultMMKV().decodeString("driverInfo");
        return TextUtils.isEmpty(json) ? null : GsonFactory.getSingletonGson().fromJson(json, UserProfile.class);
    }

    /** Keeps the driver's profile under "driverInfo", where getUserProfile reads it. */
    public void saveUserProfile(UserProfile profile) {
        MMKV.defaultMMKV().encode("driverInfo", GsonFactory.getSingletonGson().toJson(profile));
    }

    /** Fetches the driver's profile, keeps it under "driverInfo", then runs next. */
    public void loadUserProfile(Runnable next) {
        EasyHttp.get(this).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserProfile>>(this) {
            @Override
            public void onSucceed(HttpData<UserProfile> data) {
                saveUserProfile(data.getData());
                next.run();
            }
        });
    }

    /** Starts or refreshes the location request; a newer fix is then available. */
    public void requestLocationUpdate() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
        }
        locationClient.startLocation();
    }

    /** The latest fix, or null before any. */
    public AMapLocation getLastLocation() {
        return locationClient == null ? null : locationClient.getLastKnownLocation();
    }

    /** The track client, gathering this track's fixes from now on. */
    public AMapTrackClient createTraceClient(long traceId) {
        if (traceClient == null) {
            traceClient = new AMapTrackClient(this);
        }
        setTraceId(traceId);
        return traceClient;
    }

    /** Gathers the fixes of this track, or stops gathering with 0. */
    public void setTraceId(long traceId) {
        if (traceClient != null && traceId == 0) {
            traceClient.stopGather();
        } else if (traceClient != null) {
            traceClient.startGather(traceId);
        }
    }

    /** Restarts the periodic location refresh, the first one after delayMillis. */
    public void resetTimer(int delayMillis) {
        handler.removeCallbacks(locationTask);
        handler.postDelayed(locationTask, delayMillis);
    }

    /** Warms the location up, so that a fix is ready when a screen asks for one. */
    public void warmUpLocation() {
        requestLocationUpdate();
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        super.onDestroy();
    }
}
