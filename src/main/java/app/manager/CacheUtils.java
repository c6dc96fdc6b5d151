/*
 * Sums file sizes under the internal and external cache folders recursively and formats the total
 * in binary units, or deletes the folders' contents while the folders themselves stay.
 */
package app.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the application's cache folders.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** The size of the internal and external cache folders, e.g. "0B", "12.5KB" or "3.2MB". */
    public static String getCacheSize(Context context) {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below it or the unit is GB; e.g. 1,572,864 bytes
        // gives 1536.0, then 1.5, so the result is "1.5MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes are shown whole, and larger units with one decimal in a locale-neutral format.
        return unit == 0 ? (long) size + units[0] : String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }

    /** Deletes everything inside the cache folders. */
    public static void clear(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File dir) {
        // A null folder, a plain file or an unreadable directory each list as null, which ends the
        // recursion.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
            child.delete();
        }
    }
}
