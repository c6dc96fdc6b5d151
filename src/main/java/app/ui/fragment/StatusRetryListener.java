package app.ui.fragment;

import com.travel.pricing.widget.StatusLayout;

/**
 * Forwards a retry tap to the web client, which reloads after reload's network check.
 */
final class StatusRetryListener implements StatusLayout.OnRetryListener {
    private final BrowserFragment.BrowserWebViewClient client;

    StatusRetryListener(BrowserFragment.BrowserWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void onRetry(StatusLayout layout) {
        client.onStatusRetry(layout);
    }
}
