// Stand-in for EasyHttp's EasyConfig (not served here): the server address and the global headers.
package c.i.d;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Map<String, String> headers = new LinkedHashMap<>();
    private String server = "";

    public static a_2 f() {
        return INSTANCE;
    }

    /** addHeader */
    public synchronized a_2 a(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** removeHeader */
    public synchronized a_2 p(String key) {
        headers.remove(key);
        return this;
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public a_2 setServer(String server) {
        this.server = server.endsWith("/") ? server : server + "/";
        return this;
    }

    public String getServer() {
        return server;
    }
}
