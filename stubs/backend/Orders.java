// Part of the backend stand-in: orders (create, info, waits, cancel, service end priced from the
// order's template, distance from the track stand-in, in-progress query, list, today's figures).
package backend;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.entity.Point;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {

    static final int CANCELLED = 0;
    static final int SERVING = 500;
    static final int FINISHED = 900;

    private final Templates templates;
    private final Map<Long, Order> byId = new LinkedHashMap<>();
    private long ids = 3000;
    /** Track ids stay unique across server starts, as the track service outlives them. */
    private static final java.util.concurrent.atomic.AtomicLong TRACE_IDS = new java.util.concurrent.atomic.AtomicLong(7000000);

    /** An order: its JSON as the app reads it, and the times that the server keeps for itself. */
    private static final class Order {
        final JsonObject json = new JsonObject();
        long start;
        Long waitStart;
        long waitSeconds;
        long end;
    }

    Orders(Templates templates) {
        this.templates = templates;
    }

    void register(BackendServer server) {
        server.route("POST", "app/order", false, this::add);
        server.route("GET", "app/order/info", false, call -> info(find(call)));
        server.route("GET", "app/order/wait/start", false, this::waitStart);
        server.route("GET", "app/order/wait/end", false, this::waitEnd);
        server.route("GET", "app/order/cancel", false, this::cancel);
        server.route("GET", "app/order/service/end", false, this::end);
        server.route("GET", "app/order/service/distance", false, this::distance);
        server.route("GET", "app/order/list/state", false, this::inService);
        server.route("GET", "app/order/list", false, call -> Templates.page(call, rows(call, false)));
        server.route("GET", "app/order/statistics/today", false, this::today);
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private synchronized Object add(BackendServer.Call call) throws BackendServer.ApiError {
        String code = call.string("templateCode");
        JsonObject template = code != null ? templates.find(call, code) : templates.defaultOf(call.driver);
        if (template == null) {
            throw new BackendServer.ApiError(500, "请先添加计价模板");
        }
        Order order = new Order();
        long id = ++ids;
        order.start = BackendServer.now();
        JsonObject json = order.json;
        json.addProperty("id", id);
        json.addProperty("traceId", TRACE_IDS.incrementAndGet());
        json.add("driverUserCode", call.driver.get("id"));
        json.add("createUserCode", call.driver.get("id"));
        json.addProperty("createWay", 1);
        json.addProperty("customPhone", call.string("customPhone"));
        json.add("templateCode", template.get("id"));
        json.addProperty("startPlaceName", call.string("startPlace"));
        json.add("startPlaceLatitude", call.params.get("startPlaceLatitude"));
        json.add("startPlaceLongitude", call.params.get("startPlaceLongitude"));
        json.addProperty("createTime", format(order.start));
        json.addProperty("startTime", format(order.start));
        json.addProperty("orderStatus", SERVING);
        JsonObject snapshot = new JsonObject();
        for (String field : new String[]{"templateType", "freeWaitMinute", "waitPerMinute", "waitPerMoney", "templateDetails"}) {
            snapshot.add(field, template.get(field).deepCopy());
        }
        json.add("priceTemplateVo", snapshot);
        places(json, order.start, order.start);
        byId.put(id, order);
        return info(order);
    }

    /** The driver's order of the call's id; null when there is none. */
    private synchronized Order find(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = byId.get(call.id("id"));
        return order != null && order.json.get("driverUserCode").equals(call.driver.get("id")) ? order : null;
    }

    private Order serving(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = find(call);
        if (order == null) {
            throw new BackendServer.ApiError(404, "订单不存在");
        }
        if (order.json.get("orderStatus").getAsInt() != SERVING) {
            throw new BackendServer.ApiError(500, "订单已结束");
        }
        return order;
    }

    private static JsonObject info(Order order) {
        if (order == null) {
            return null;
        }
        JsonObject json = order.json.deepCopy();
        json.addProperty("waitTime", order.waitSeconds);
        if (order.waitStart != null) {
            JsonObject wait = new JsonObject();
            wait.add("orderNo", json.get("id"));
            wait.addProperty("automatic", false);
            wait.addProperty("createTime", format(order.waitStart));
            json.add("orderWaitVo", wait);
        }
        if (json.get("orderStatus").getAsInt() == SERVING) {
            // What the service end would give now, an open wait counted up to now; nothing stored changes.
            long waitSeconds = waited(order);
            measure(order, json, BackendServer.now(), waitSeconds);
            try {
                charge(json, waitSeconds);
            } catch (BackendServer.ApiError e) {
                // Its template cannot price it (no slot for the start): answered unpriced, as the meter shows its hint.
            }
        }
        return json;
    }

    private synchronized Object waitStart(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = serving(call);
        if (order.waitStart == null) {
            order.waitStart = BackendServer.now();
        }
        return new JsonObject();
    }

    private synchronized Object waitEnd(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = serving(call);
        closeWait(order);
        JsonObject result = new JsonObject();
        result.addProperty("waitTime", order.waitSeconds);
        return result;
    }

    /** The order's wait seconds up to now, an open wait included. */
    private static long waited(Order order) {
        return order.waitSeconds + (order.waitStart == null ? 0 : (BackendServer.now() - order.waitStart) / 1000);
    }

    private static void closeWait(Order order) {
        order.waitSeconds = waited(order);
        order.waitStart = null;
    }

    /** Ends the order where the call says: its place, distance (from the track) and travel minutes. */
    private static void arrive(Order order, BackendServer.Call call, int status) {
        closeWait(order);
        order.end = BackendServer.now();
        order.json.addProperty("endPlaceName", call.string("place"));
        order.json.add("endPlaceLatitude", call.params.get("placeLatitude"));
        order.json.add("endPlaceLongitude", call.params.get("placeLongitude"));
        order.json.addProperty("orderStatus", status);
        measure(order, order.json, order.end, order.waitSeconds);
    }

    /** Writes the distance (from the track) and travel minutes less the waits from the start until then, and the route. */
    private static void measure(Order order, JsonObject json, long until, long waitSeconds) {
        long traceId = json.get("traceId").getAsLong();
        json.addProperty("distance", BigDecimal.valueOf(AMapTrackClient.distance(traceId, order.start, until) / 1000.0).setScale(2, RoundingMode.HALF_UP));
        json.addProperty("duration", BigDecimal.valueOf(until - order.start - waitSeconds * 1000).divide(BigDecimal.valueOf(60000), 2, RoundingMode.HALF_UP));
        places(json, order.start, until);
    }

    /** The order's places as one route: the start, the end once there is one, and the track between. */
    private static void places(JsonObject json, long start, long until) {
        JsonArray tracks = new JsonArray();
        long traceId = json.get("traceId").getAsLong();
        for (Point point : AMapTrackClient.points(traceId, start, until)) {
            JsonObject location = new JsonObject();
            location.addProperty("location", point.longitude + "," + point.latitude);
            tracks.add(location);
        }
        JsonObject route = new JsonObject();
        for (String field : new String[]{"startPlaceName", "startPlaceLatitude", "startPlaceLongitude",
                "endPlaceName", "endPlaceLatitude", "endPlaceLongitude", "distance", "duration"}) {
            route.add(field, json.get(field));
        }
        route.add("orderNo", json.get("id"));
        route.addProperty("tracks", tracks.toString());
        JsonArray routes = new JsonArray();
        routes.add(route);
        json.add("orderPlaceVos", routes);
    }

    /** Cancels the order where the call says; a cancelled order costs nothing. */
    private synchronized Object cancel(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = serving(call);
        arrive(order, call, CANCELLED);
        for (String field : new String[]{"originalOrderMoney", "discountOrderMoney", "gradeDiscountMoney", "payOrderMoney"}) {
            order.json.addProperty(field, BigDecimal.ZERO);
        }
        return true;
    }

    /** Ends the service and prices the order with its template, as the meter does. */
    private synchronized Object end(BackendServer.Call call) throws BackendServer.ApiError {
        Order order = serving(call);
        arrive(order, call, FINISHED);
        charge(order.json, order.waitSeconds);
        return true;
    }

    /** Prices the measured order with its template: the amounts and the fee rows. */
    private static void charge(JsonObject json, long waitSeconds) throws BackendServer.ApiError {
        Pricing.Fees fees = Pricing.price(json.getAsJsonObject("priceTemplateVo"), json.get("startTime").getAsString(),
                json.get("distance").getAsBigDecimal(), json.get("duration").getAsBigDecimal(), waitSeconds);
        json.addProperty("originalOrderMoney", fees.total);
        json.addProperty("discountOrderMoney", BigDecimal.ZERO);
        json.addProperty("gradeDiscountMoney", BigDecimal.ZERO);
        json.addProperty("payOrderMoney", fees.total);
        JsonArray rows = new JsonArray();
        for (JsonObject row : fees.rows) {
            row.add("orderNo", json.get("id"));
            rows.add(row);
        }
        json.add("orderFeeVos", rows);
    }

    private synchronized Object distance(BackendServer.Call call) throws BackendServer.ApiError {
        long traceId = call.id("traceId");
        for (Order order : byId.values()) {
            if (order.json.get("traceId").getAsLong() == traceId && order.json.get("driverUserCode").equals(call.driver.get("id"))) {
                long until = order.end > 0 ? order.end : BackendServer.now();
                return BigDecimal.valueOf(AMapTrackClient.distance(traceId, order.start, until) / 1000.0).setScale(2, RoundingMode.HALF_UP);
            }
        }
        throw new BackendServer.ApiError(404, "轨迹不存在");
    }

    /** The driver's orders, newest first; only those in service when asked. */
    private synchronized List<JsonObject> rows(BackendServer.Call call, boolean serving) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order order : byId.values()) {
            if (order.json.get("driverUserCode").equals(call.driver.get("id"))
                    && (!serving || order.json.get("orderStatus").getAsInt() == SERVING)) {
                rows.add(0, info(order));
            }
        }
        return rows;
    }

    private Object inService(BackendServer.Call call) {
        List<JsonObject> rows = rows(call, true);
        if (rows.isEmpty()) {
            return null;
        }
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        result.add("orderVos", list);
        return result;
    }

    private synchronized Object today(BackendServer.Call call) {
        String today = format(BackendServer.now()).substring(0, 10);
        int quantity = 0;
        BigDecimal income = BigDecimal.ZERO;
        for (Order order : byId.values()) {
            JsonElement status = order.json.get("orderStatus");
            if (order.json.get("driverUserCode").equals(call.driver.get("id")) && status.getAsInt() == FINISHED
                    && format(order.end).startsWith(today)) {
                quantity++;
                income = income.add(order.json.get("payOrderMoney").getAsBigDecimal());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("quantity", quantity);
        result.addProperty("income", income);
        return result;
    }
}
