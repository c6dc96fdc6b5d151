// Stand-in for the app's own backend server, which is not here: a small in-memory HTTP server with
// the same paths and envelope {code, msg, data}. GET and DELETE fields come as query parameters,
// POST and PUT fields as a JSON body or a multipart form. Every path but the public ones needs
// "Authorization: Bearer <token>" from an SMS-code login and acts for that driver.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Pattern> patterns = new HashMap<>();
    /** "VERB path" of every request, in arrival order. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    final Drivers drivers = new Drivers();
    final Templates templates = new Templates();
    final Orders orders = new Orders(templates);
    private static volatile long clockOffset;

    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** A failed call: the envelope carries this code and message. */
    public static final class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its fields, the files of a multipart form and, after login, its driver. */
    public static final class Call {
        public final String method;
        public final JsonObject params = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> path = new HashMap<>();
        String authorization;
        public JsonObject driver;

        Call(String method) {
            this.method = method;
        }

        public String string(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public String required(String name) throws ApiError {
            String value = string(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数" + name);
            }
            return value;
        }

        public long id(String name) throws ApiError {
            try {
                return Long.parseLong(required(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "参数错误" + name);
            }
        }
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        drivers.register(this);
        templates.register(this);
        orders.register(this);
    }

    /** Starts on the port of the given base URL (0 picks a free one). */
    public static BackendServer start(String baseUrl) throws IOException {
        int port = URI.create(baseUrl).getPort();
        BackendServer backend = new BackendServer(Math.max(port, 0));
        clockOffset = 0;
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's clock: this machine's, moved by the offset. */
    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the server's clock, e.g. back, so that what happens next happened that long ago. */
    public static void setClockOffset(long millis) {
        clockOffset = millis;
    }

    /** Publishes a release of the app, with the bytes that its download URL serves. */
    public void publishVersion(int code, String name, byte[] apk, String log, boolean force) {
        drivers.publish(this, code, name, apk, log, force);
    }

    /** The SMS code last sent to the phone, as the driver reads it from the message. */
    public String smsCode(String phone) {
        return drivers.smsCodes.get(phone);
    }

    /**
     * Adds a route. The verb may be "*" for any verb; "{name}" in the path matches one segment.
     * Public routes need no token.
     */
    void route(String verb, String path, boolean isPublic, Route route) {
        String key = verb + " " + path;
        patterns.put(key, Pattern.compile(path.replaceAll("\\{(\\w+)}", "(?<$1>[^/]+)")));
        routes.put(key, isPublic ? route : call -> {
            call.driver = drivers.authorize(call);
            return route.handle(call);
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            String uri = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Call call = new Call(exchange.getRequestMethod());
            requests.add(call.method + " " + uri);
            readQuery(exchange.getRequestURI().getRawQuery(), call);
            readBody(exchange, call);
            call.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Route route = null;
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                String verb = entry.getKey().substring(0, entry.getKey().indexOf(' '));
                Matcher matcher = patterns.get(entry.getKey()).matcher(uri);
                if ((verb.equals("*") || verb.equals(call.method)) && matcher.matches()) {
                    for (String name : pathNames(entry.getKey())) {
                        call.path.put(name, matcher.group(name));
                    }
                    route = entry.getValue();
                    break;
                }
            }
            if (route == null) {
                throw new ApiError(404, "接口不存在: " + call.method + " " + uri);
            }
            Object data = route.handle(call);
            if (data instanceof byte[]) {
                send(exchange, 200, (byte[]) data, "application/octet-stream");
                return;
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "操作成功");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("msg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误: " + e);
        }
        send(exchange, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Iterable<String> pathNames(String key) {
        java.util.List<String> names = new java.util.ArrayList<>();
        Matcher matcher = Pattern.compile("\\{(\\w+)}").matcher(key);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
        return names;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readQuery(String query, Call call) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                call.params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException, ApiError {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> call.params.add(e.getKey(), e.getValue()));
            }
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), call);
        } else {
            throw new ApiError(415, "不支持的请求体: " + type);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
