// Stand-in for AMap track's QueryTerminalResponse (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class QueryTerminalResponse {
}
