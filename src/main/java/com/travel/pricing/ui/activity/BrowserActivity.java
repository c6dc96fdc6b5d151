/*
 * Receives a URL through an intent extra and hands it to a BrowserFragment placed in the
 * activity's container.
 */
package com.travel.pricing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.BaseActivity;
import app.ui.fragment.BrowserFragment;

import com.travel.pricing.R;

/**
 * Shows a web page in a BrowserFragment.
 */
public final class BrowserActivity extends BaseActivity {

    private static final String INTENT_KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // replace rather than add, so the container holds only one browser fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_browser_fragment, BrowserFragment.newInstance(getIntent().getStringExtra(INTENT_KEY_URL)))
                .commit();
    }
}
