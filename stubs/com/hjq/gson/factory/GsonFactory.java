// Stand-in for GsonFactory (not served here): hands out one shared Gson from the served gson jar.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {

    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
