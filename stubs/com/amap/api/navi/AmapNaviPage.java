// Stand-in for AMap navi's AmapNaviPage (navigation is a device service, not rebuilt): opens the
// plain route page stand-in.
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

public final class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, Object callback) {
        Intent intent = new Intent(context, AmapRouteActivity.class)
                .putExtra("naviType", params.naviType.name())
                .putExtra("pageType", params.pageType.name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
