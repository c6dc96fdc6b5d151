// Stand-in for AMap's UiSettings (the map SDK is an AAR, not usable here): the map's controls.
package com.amap.api.maps;

public final class UiSettings {

    boolean zoomControls = true;
    boolean compass;
    boolean myLocationButton;
    boolean scaleControls;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }
}
