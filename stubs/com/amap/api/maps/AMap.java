// Stand-in for AMap's map controller (a renderer, not rebuilt): keeps the lines, markers and camera
// bounds that the app adds, for the MapView stand-in to show as a plain box.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private LatLngBounds bounds;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            bounds = update.bounds;
        }
    }

    public List<Marker> getMapScreenMarkers() {
        return markers;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
