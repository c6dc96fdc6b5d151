// Stand-in for AMap navi's route page (navigation is a device service, not rebuilt): a plain page
// that names the route mode it was opened for.
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public final class AmapRouteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("路线规划（" + getIntent().getStringExtra("naviType") + "）\n导航服务在此不可用");
        setContentView(text);
    }
}
