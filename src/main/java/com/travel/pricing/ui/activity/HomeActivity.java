/*
 * Adds all three tab fragments once. After that, each change on the bottom bar shows one tab and
 * hides the other two. Hidden fragments stay attached, so each tab keeps its state across
 * switches.
 */
package com.travel.pricing.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import app.base.BaseActivity;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.MeFragment;
import app.ui.fragment.OrderListFragment;

import com.travel.pricing.R;

/**
 * The home screen: the home, order and me tabs, switched by the bottom bar.
 */
public final class HomeActivity extends BaseActivity {

    /**
     * Array order is the tab index used by show: 0 home, 1 orders, 2 me, matching the id mapping
     * in initView.
     */
    private final Fragment[] tabs = {HomeFragment.create(), OrderListFragment.newInstance(), MeFragment.newInstance()};

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            transaction.add(R.id.fl_home_tabs, tab);
        }
        // commitNow so all three fragments are added before show(0) hides two of them.
        transaction.commitNow();
        RadioGroup bar = findViewById(R.id.rg_home_bar);
        // Maps radio ids to indexes; rb_home_me gives 2, and any id not matched falls back to 0,
        // the home tab.
        bar.setOnCheckedChangeListener((group, id) -> show(id == R.id.rb_home_orders ? 1 : id == R.id.rb_home_me ? 2 : 0));
        // Shows the home tab at start without waiting for a check change.
        show(0);
    }

    @Override
    public void initData() {
    }

    private void show(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        // Applied synchronously, so only the chosen tab is visible when this returns.
        transaction.commitNow();
    }
}
