// Stand-in for EasyHttp's EasyConfig (not served here): the server address and the global headers.
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private final Map<String, String> headers = new LinkedHashMap<>();
    private String server = "";

    /**
     * This stub hands out a ready, empty config before any setup, whereas EasyHttp's getInstance
     * throws until EasyConfig has been initialized.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public synchronized EasyConfig addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public synchronized EasyConfig removeHeader(String key) {
        headers.remove(key);
        return this;
    }

    public synchronized Map<String, String> getHeaders() {
        return new LinkedHashMap<>(headers);
    }

    public EasyConfig setServer(String server) {
        this.server = server.endsWith("/") ? server : server + "/";
        return this;
    }

    public String getServer() {
        return server;
    }
}
