// Stand-in for AMap's MapsInitializer (the map SDK is an AAR, not usable here): the privacy
// consent calls that the map needs before it is used; the stand-in map needs none.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
    }
}
