// Stand-in for AMap navi's AmapPageType (the navi SDK is an AAR, not usable here).
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE
}
