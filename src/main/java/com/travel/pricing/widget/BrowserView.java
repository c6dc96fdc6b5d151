/*
 * A WebView with JavaScript and DOM storage turned on. Fragment lifecycle callbacks tie its pause,
 * resume and destroy to one owning fragment. The two client setters only forward to the platform
 * setters, typed to the nested client subclasses.
 */
package com.travel.pricing.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that pauses, resumes and is destroyed with the fragment that owns
 * it.
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setLifecycleOwner(Fragment owner) {
        // The callbacks fire for every fragment of this manager, so each one checks for the owner.
        // false means child fragments are not reported.
        owner.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                if (fragment == owner) {
                    onResume();
                }
            }

            @Override
            public void onFragmentPaused(FragmentManager manager, Fragment fragment) {
                if (fragment == owner) {
                    onPause();
                }
            }

            @Override
            public void onFragmentViewDestroyed(FragmentManager manager, Fragment fragment) {
                if (fragment == owner) {
                    // Unregistering before destroy stops this listener from running again. It
                    // fires when the owner's view is torn down, not when the fragment itself is
                    // destroyed.
                    manager.unregisterFragmentLifecycleCallbacks(this);
                    destroy();
                }
            }
        }, false);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    public static class BrowserViewClient extends WebViewClient {
    }

    /** The platform chrome client, made for one BrowserView. */
    public static class BrowserChromeClient extends WebChromeClient {

        public BrowserChromeClient(BrowserView view) {
        }
    }
}
