package app.base;

/**
 * A fragment that applies its own status-bar settings when it is shown.
 */
public abstract class TitleBarFragment<A extends BaseActivity> extends AppFragment<A> {

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            c.h.a.i.with(getAttachActivity()).statusBarDarkFont(isStatusBarDarkFont()).init();
        }
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }
}
