// Stand-in for AMap track's HistoryTrackResponse (the track service is a server, not here).
package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

public final class HistoryTrackResponse {

    private final HistoryTrack track;

    public HistoryTrackResponse(HistoryTrack track) {
        this.track = track;
    }

    public boolean isSuccess() {
        return track != null;
    }

    public HistoryTrack getHistoryTrack() {
        return track;
    }
}
