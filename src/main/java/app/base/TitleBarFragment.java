package app.base;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A fragment that applies its own status-bar settings when it is shown.
 */
public abstract class TitleBarFragment<A extends BaseActivity> extends AppFragment<A> {

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            ImmersionBar.with(getAttachActivity()).statusBarDarkFont(isStatusBarDarkFont()).init();
        }
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }
}
