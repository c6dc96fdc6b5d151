// Stand-in for AMap's track service (a server, not here): while a track is gathered, the fixes that
// the location stand-in delivers are recorded under its track id, and a distance query answers the
// sum of great-circle steps between the recorded points in the query's time window.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.ParamErrorInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AMapTrackClient {

    private static final Map<Long, List<Point>> TRACKS = new ConcurrentHashMap<>();

    private final Context context;
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Records every fix from now on under the track id, until stopGather. */
    public void startGather(long trackId) {
        stopGather();
        List<Point> points = TRACKS.computeIfAbsent(trackId, id -> new ArrayList<>());
        gatherer = new AMapLocationClient(context);
        gatherer.setLocationListener(fix -> {
            synchronized (points) {
                points.add(new Point(fix.getLatitude(), fix.getLongitude(),
                        fix.getTime() > 0 ? fix.getTime() : System.currentTimeMillis(), fix.getAccuracy()));
            }
        });
        gatherer.startLocation();
    }

    public void stopGather() {
        if (gatherer != null) {
            gatherer.stopLocation();
            gatherer = null;
        }
    }

    /** Answered on the main thread. */
    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (request.trackId <= 0) {
            main.post(() -> listener.onParamErrorCallback(new ParamErrorInfo("trackId 无效")));
            return;
        }
        double metres = distance(request.trackId, request.startTime, request.endTime);
        main.post(() -> listener.onDistanceCallback(new DistanceResponse(metres)));
    }

    /** The recorded points of the track whose time is within [start, end]. */
    public static List<Point> points(long trackId, long start, long end) {
        List<Point> result = new ArrayList<>();
        List<Point> points = TRACKS.get(trackId);
        if (points != null) {
            synchronized (points) {
                for (Point point : points) {
                    if (point.time >= start && point.time <= end) {
                        result.add(point);
                    }
                }
            }
        }
        return result;
    }

    /** Metres along the track's points within [start, end]. */
    public static double distance(long trackId, long start, long end) {
        List<Point> points = points(trackId, start, end);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += haversine(points.get(i - 1), points.get(i));
        }
        return metres;
    }

    private static double haversine(Point from, Point to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
