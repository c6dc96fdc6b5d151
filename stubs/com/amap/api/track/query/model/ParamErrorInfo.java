// Stand-in for AMap track's ParamErrorInfo (the track service is a server, not here).
package com.amap.api.track.query.model;

public final class ParamErrorInfo {

    private final String message;

    public ParamErrorInfo(String message) {
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }
}
