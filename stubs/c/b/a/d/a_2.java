// Stand-in for AMap's track service (a server, not here): while a track is gathered, the fixes that
// the location stand-in delivers are recorded under its track id, and a distance query answers the
// sum of great-circle steps between the recorded points in the query's time window.
package c.b.a.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.b.a.d.l.a.j;
import c.b.a.d.l.b.f_2;
import c.b.a.d.l.b.g_2;
import c.b.a.d.l.b.l;
import c.b.a.d.l.b.m;

import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {

    private static final Map<Long, List<j>> TRACKS = new ConcurrentHashMap<>();

    private final Context context;
    private AMapLocationClient gatherer;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Records every fix from now on under the track id, until stopGather. */
    public void startGather(long trackId) {
        stopGather();
        List<j> points = TRACKS.computeIfAbsent(trackId, id -> new ArrayList<>());
        gatherer = new AMapLocationClient(context);
        gatherer.setLocationListener(fix -> {
            synchronized (points) {
                points.add(new j(fix.getLatitude(), fix.getLongitude(),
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

    /** queryDistance: answered on the main thread. */
    public void e(f_2 request, l listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (request.trackId <= 0) {
            main.post(() -> listener.d(new m("trackId 无效")));
            return;
        }
        double metres = distance(request.trackId, request.startTime, request.endTime);
        main.post(() -> listener.b(new g_2(metres)));
    }

    /** The recorded points of the track whose time is within [start, end]. */
    public static List<j> points(long trackId, long start, long end) {
        List<j> result = new ArrayList<>();
        List<j> points = TRACKS.get(trackId);
        if (points != null) {
            synchronized (points) {
                for (j point : points) {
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
        List<j> points = points(trackId, start, end);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += haversine(points.get(i - 1), points.get(i));
        }
        return metres;
    }

    private static double haversine(j from, j to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
