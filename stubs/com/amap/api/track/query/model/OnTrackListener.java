// Stand-in for AMap track's OnTrackListener (the track service is a server, not here).
package com.amap.api.track.query.model;

public interface OnTrackListener {

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onDistanceCallback(DistanceResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onParamErrorCallback(ParamErrorInfo error);

    void onLatestPointCallback(LatestPointResponse response);

    void onQueryTrackCallback(QueryTrackResponse response);

    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);
}
