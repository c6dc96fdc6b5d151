// Stand-in for Glide's RequestManager and caches (an AAR, not usable here): starts loads and clears
// the memory and disk caches that the loads share.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

public final class RequestManager {

    static final LruCache<String, Bitmap> MEMORY = new LruCache<>(32);

    private final Context context;

    public RequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A file path or an http(s) URL. */
    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }

    public void clearMemory() {
        MEMORY.evictAll();
    }

    public void clearDiskCache() {
        File[] files = diskCache(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static File diskCache(Context context) {
        File dir = new File(context.getCacheDir(), "image_cache");
        dir.mkdirs();
        return dir;
    }
}
