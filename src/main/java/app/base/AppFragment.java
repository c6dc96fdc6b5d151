/*
 * Fragment base that inflates getLayoutId without attaching it to the container, runs initView on
 * each new view, and runs initData once per view: in onViewCreated when isLazyLoadDisabled returns
 * true, otherwise on the next onResume. The loaded flag is shared by these two callbacks and reset
 * for each view, so a recreated view loads its data again. A main-thread handler backs post and is
 * emptied in onDestroy, and HTTP failures become toasts.
 */
package app.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.common.base.action.ClickAction;
import app.user.profile.UserProfile;

import com.hjq.http.listener.OnHttpListener;

/**
 * Base of the fragments: inflates the layout, runs initView, and runs initData at once when lazy
 * loading is disabled, otherwise on the first resume.
 */
public abstract class AppFragment<A extends BaseActivity> extends Fragment
        implements ClickAction, OnHttpListener<Object> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here so that a view created again after a destroyed one gets initData again.
        loaded = false;
        initView();
        if (isLazyLoadDisabled()) {
            loaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after a view is created loads data; later resumes keep it.
        if (!loaded) {
            loaded = true;
            initData();
        }
    }

    public boolean isLazyLoadDisabled() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // Needs a created view, since the lookup goes through getView.
        return (V) getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        // The cast is unchecked, so the host activity must be of type A.
        return (A) getActivity();
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public void toast(CharSequence text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** A string argument of this fragment. */
    public String getString(String key) {
        return getArguments() == null ? null : getArguments().getString(key);
    }

    public UserProfile getUserProfile() {
        // Reads the profile through the host activity, so the fragment must be attached.
        return getAttachActivity().getUserProfile();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
