// Stand-in for AMap track's HistoryTrack (the track service is a server, not here).
package com.amap.api.track.query.entity;

import java.util.List;

public final class HistoryTrack {

    private final List<Point> points;

    public HistoryTrack(List<Point> points) {
        this.points = points;
    }

    public List<Point> getPoints() {
        return points;
    }
}
