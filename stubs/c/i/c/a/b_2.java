// Stand-in for GsonFactory (not served here): hands out one shared Gson from the served gson jar.
package c.i.c.a;

import com.google.gson.Gson;

public final class b_2 {

    private static final Gson GSON = new Gson();

    private b_2() {
    }

    /** getSingletonGson */
    public static Gson b() {
        return GSON;
    }
}
