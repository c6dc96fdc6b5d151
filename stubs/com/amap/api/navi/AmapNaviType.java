// Stand-in for AMap navi's AmapNaviType (the navi SDK is an AAR, not usable here).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
