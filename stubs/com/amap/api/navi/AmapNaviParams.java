// Stand-in for AMap navi's AmapNaviParams (the navi SDK is an AAR, not usable here): start, way
// points and end (null: the current place, none, to be chosen), the travel mode and the page.
package com.amap.api.navi;

public final class AmapNaviParams {

    final AmapNaviType naviType;
    final AmapPageType pageType;

    public AmapNaviParams(Object start, Object wayPoints, Object end, AmapNaviType naviType, AmapPageType pageType) {
        this.naviType = naviType;
        this.pageType = pageType;
    }
}
