/*
 * Drives the in-app browser screen under Robolectric. The screen is opened with a url extra, and
 * the WebViewClient it installs on its BrowserView is called directly to simulate a finished page,
 * a load error and link taps. Results are read from the StatusLayout, the shadow WebView's last
 * URL and reload count, the started intents and the toasts. Going offline means clearing the
 * active network info on the shadow ConnectivityManager; the retry and refresh paths check the
 * network before they reload.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebViewClient;

import app.ui.fragment.BrowserFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.travel.pricing.ui.activity.BrowserActivity;
import com.travel.pricing.widget.BrowserView;
import com.travel.pricing.widget.StatusLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    private static final String URL = "https://pages.example/help";

    private BrowserActivity activity;
    private BrowserView browserView;
    private StatusLayout statusLayout;
    private WebViewClient client;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", URL);
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Runs main-thread work posted during setup, so the first loadUrl and the loading state
        // are in place before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        browserView = activity.findViewById(R.id.wv_browser_view);
        statusLayout = activity.findViewById(R.id.hl_browser_hint);
        // The client comes from the shadow so that tests can call its callbacks the way a WebView
        // would.
        client = shadowOf(browserView).getWebViewClient();
    }

    private ShadowWebView web() {
        return shadowOf(browserView);
    }

    /**
     * Passing false clears the active network info, which the screen then treats as offline.
     */
    private void setNetwork(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!connected) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    @Test
    public void pageLoadsWithLoadingUntilFinished() {
        assertEquals(URL, web().getLastLoadedUrl());
        // The status layout shows while the page loads and hides once onPageFinished reports the
        // same URL.
        assertTrue(statusLayout.isShow());
        client.onPageFinished(browserView, URL);
        assertFalse(statusLayout.isShow());
    }

    @Test
    public void loadErrorShowsRetryWhichReloadsOnlyWithNetwork() {
        // A load error is reported for the current URL. Idling then runs the posted UI update that
        // puts the error hint on the status layout.
        client.onReceivedError(browserView, -2, "net::ERR", URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(statusLayout.isShow());
        assertEquals(activity.getString(R.string.status_layout_error_request), statusLayout.getHint().toString());

        // The retry control is the last child of the status layout. While online, one tap triggers
        // exactly one reload.
        statusLayout.getChildAt(statusLayout.getChildCount() - 1).performClick();
        assertEquals(1, web().getReloadInvocations());

        setNetwork(false);
        // Offline, the same tap leaves the reload count at 1 and shows the network hint toast
        // instead.
        statusLayout.getChildAt(statusLayout.getChildCount() - 1).performClick();
        assertEquals(1, web().getReloadInvocations());
        assertEquals(activity.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsThroughTheNetworkCheck() {
        SmartRefreshLayout refresh = activity.findViewById(R.id.sl_browser_refresh);
        // While online the pull reloads once, and onPageFinished ends the refreshing state.
        Ui.pull(refresh, true);
        assertEquals(1, web().getReloadInvocations());
        client.onPageFinished(browserView, URL);
        assertFalse(refresh.isRefreshing());

        setNetwork(false);
        // Offline, the pull adds no reload and shows the network hint toast.
        Ui.pull(refresh, true);
        assertEquals(1, web().getReloadInvocations());
        assertEquals(activity.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksOpenInANewBrowserAndOtherSchemesStay() {
        // An upper-case HTTPS scheme still counts as a web link. The client consumes it and opens
        // a new BrowserActivity with the URL passed on unchanged.
        assertTrue(client.shouldOverrideUrlLoading(browserView, "HTTPS://pages.example/next"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HTTPS://pages.example/next", next.getStringExtra("url"));

        // A tel: link is also consumed but starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(browserView, "tel:10086"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newInstanceReturnsTheFragmentWithItsUrlThroughTheLogAdvice() {
        // newInstance stores the URL in the fragment's arguments under the key url.
        BrowserFragment fragment = BrowserFragment.newInstance(URL);
        assertEquals(URL, fragment.getArguments().getString("url"));
    }
}
