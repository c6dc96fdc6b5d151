// Stand-in for ImmersionBar (an AAR, not usable here): status-bar settings of one activity, applied
// by init() as window flags, and the status-bar inset for a title view.
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /**
     * Unlike ImmersionBar, whose init lays content out behind a transparent status bar, init here
     * sets no LAYOUT_FULLSCREEN flag or bar colour, so setTitleBar pads nothing unless other code
     * set that flag.
     */
    public void init() {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Pads the views below the status bar when content is drawn behind it. */
    public static void setTitleBar(Activity activity, View... views) {
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && params.height > 0) {
                params.height += height;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
