// Stand-in for AMap track's LatestPointResponse (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class LatestPointResponse {
}
