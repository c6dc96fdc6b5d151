// Stand-in for AMap's AMapLocationListener (an AAR, not usable here).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
