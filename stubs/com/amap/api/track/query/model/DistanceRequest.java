// Stand-in for AMap track's DistanceRequest (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class DistanceRequest {

    public final long serviceId;
    public final long terminalId;
    public final long startTime;
    public final long endTime;
    public final long trackId;

    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.trackId = trackId;
    }
}
