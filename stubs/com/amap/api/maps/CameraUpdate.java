// Stand-in for AMap's CameraUpdate (the map SDK is an AAR, not usable here).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLngBounds bounds;
    final int zoomBy;

    CameraUpdate(LatLngBounds bounds, int zoomBy) {
        this.bounds = bounds;
        this.zoomBy = zoomBy;
    }
}
