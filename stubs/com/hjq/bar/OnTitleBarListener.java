// Stand-in for TitleBar's OnTitleBarListener (not served here).
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View view);

    void onRightClick(View view);
}
