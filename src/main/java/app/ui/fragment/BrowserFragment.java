/*
 * Hosts a web page inside a pull-to-refresh layout with a status overlay, loading the URL stored
 * in its arguments. newInstance builds the fragment through LogAspect's around advice, whose
 * closure NewInstanceInvoker calls create to put the URL in a Bundle. A finished page ends the
 * refresh and clears the overlay. A load error shows an error layout whose retry, like a pull to
 * refresh, goes through reload. reload runs a network check before the view reloads, or shows a
 * toast when no connection is active.
 */
package app.ui.fragment;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.action.StatusAction;
import app.annotation.CheckNet;
import app.annotation.Log;
import app.base.AppFragment;
import app.base.BaseActivity;
import app.manager.AppManager;

import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.travel.pricing.R;
import com.travel.pricing.aop.CheckNetAspect;
import com.travel.pricing.aop.LogAspect;
import com.travel.pricing.ui.activity.BrowserActivity;
import com.travel.pricing.widget.BrowserView;
import com.travel.pricing.widget.StatusLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public final class BrowserFragment extends AppFragment<BaseActivity>
        implements StatusAction, OnRefreshListener {

    /**
     * create stores the URL under this key, and initData passes the same key to getString to load
     * it.
     */
    private static final String URL_KEY = "url";

    /**
     * The three views are bound in initView and used by initData and every page callback, so
     * initView must run first.
     */
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;
    private StatusLayout statusLayout;

    static {
        // Join points must exist before reload or newInstance first runs, so they are built once
        // when the class loads.
        initJoinPoints();
    }

    /**
     * The signature strings spell out the declaring class, parameter types and return types of
     * newInstance and reload, so changing either method's signature needs matching edits here.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BrowserFragment.java",
                BrowserFragment.class);
        newInstanceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9",
                "newInstance", "app.ui.fragment.BrowserFragment",
                "java.lang.String",
                "url", "", "app.ui.fragment.BrowserFragment"), 35);

        reloadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload",
                "app.ui.fragment.BrowserFragment", "", "", "", "void"), 81);
    }

    @Override

    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);

        browserView.setLifecycleOwner(this);
        // Each pull gesture reaches onRefresh, which goes through reload and its network check.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // Clients are installed before loadUrl so the first page's start, finish and error events
        // reach BrowserWebViewClient.
        browserView.setBrowserViewClient(new BrowserWebViewClient());
        browserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(browserView));
        browserView.loadUrl(getString(URL_KEY));
        // The loading overlay stays until onPageFinished calls showComplete or onReceivedError
        // swaps in the error layout.
        showLoading();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showComplete() {
        StatusAction.super.showComplete();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(drawable, hint, listener);
    }

    @Override
    public void showLayout(int drawableId, int stringId, StatusLayout.OnRetryListener listener) {
        StatusAction.super.showLayout(drawableId, stringId, listener);
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusAction.super.showError(listener);
    }

    @Override
    public void showLoading(int id) {
        StatusAction.super.showLoading(id);
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    /**
     * Inner class, so it can reach the fragment's refresh layout, status methods and reload.
     */
    public class BrowserWebViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            refreshLayout.finishRefresh();
            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Queued with post rather than shown inline inside the error callback.
            post(() -> showRetryHint());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL ends with true, so this view never navigates by itself. http and https
            // links in any letter case (for example "HTTPS") open a new BrowserActivity. A URL
            // with no scheme or any other scheme is simply not followed.
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                return true;
            }

            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    BrowserActivity.start(getAttachActivity(), url);
                    break;
                default:
                    break;
            }
            return true;
        }

        private void showRetryHint() {
            // The retry listener holds this client, so a tap on the error layout comes back to
            // onStatusRetry.
            showError(new StatusRetryListener(this));
        }

        /**
         * A retry follows the same path as reload: network check, then reload.
         */
        public void onStatusRetry(StatusLayout layout) {
            retryLoad(layout);
        }

        private void retryLoad(StatusLayout layout) {
            reload();
        }
    }

    private static Annotation reloadAnnotation;

    private static JoinPoint.StaticPart reloadJoinPoint;

    /**
     * Builds a join point for this call and passes it, with the CheckNetAspect instance and the
     * CheckNet annotation, to checkNetworkAndReload. The annotation is looked up by reflection on
     * the first call and then cached in reloadAnnotation. Any throwable goes out unchanged through
     * rethrow.
     */
    @CheckNet
    private void reload() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadJoinPoint, this, this);
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadAnnotation;
            if (annotation == null) {
                annotation = BrowserFragment.class.getDeclaredMethod("reload").getAnnotation(CheckNet.class);
                reloadAnnotation = annotation;
            }
            checkNetworkAndReload(this, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    private static final void reloadBrowser(BrowserFragment fragment, JoinPoint point) {
        fragment.browserView.reload();
    }

    /**
     * Skips the reload and shows the network hint only when a ConnectivityManager exists and
     * reports no connected active network. If the application or the manager is null, the check is
     * bypassed and the reload goes ahead.
     */
    private static final void checkNetworkAndReload(BrowserFragment reloadFragment,
                                                     JoinPoint reloadPoint,
                                                     CheckNetAspect checkNetAspect,
                                                     ProceedingJoinPoint joinPoint,
                                                     CheckNet checkNet) {
        Application application = AppManager.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, and it is treated like a
                // network that is present but not connected.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    Toaster.show(R.string.common_network_hint);
                    return;
                }
            }
        }


        reloadBrowser(reloadFragment, joinPoint);
    }


    /**
     * Target of NewInstanceInvoker.run. It puts the URL in a Bundle under URL_KEY as the
     * fragment's arguments.
     */
    public static final BrowserFragment create(String url, JoinPoint joinPoint) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static Annotation newInstanceAnnotation;

    private static JoinPoint.StaticPart newInstanceJoinPoint;

    /**
     * The URL and the join point become the state of a NewInstanceInvoker, whose run calls create.
     * LogAspect's around advice returns that result, which is cast back to BrowserFragment.
     */
    @Log
    public static BrowserFragment newInstance(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(newInstanceJoinPoint, null, null, url);
            LogAspect aspect;
            aspect = LogAspect.aspectOf();
            Object[] args = new Object[]{url, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new NewInstanceInvoker(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = newInstanceAnnotation;
            if (annotation == null) {
                annotation = BrowserFragment.class.getDeclaredMethod("newInstance", String.class)
                        .getAnnotation(Log.class);
                newInstanceAnnotation = annotation;
            }
            return (BrowserFragment) aspect.aroundJoinPoint(proceedingJoinPoint, (Log) annotation);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // 原样抛出任意异常，不做包装
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
