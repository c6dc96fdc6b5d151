// Stand-in for AMap track's QueryTrackResponse (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class QueryTrackResponse {
}
