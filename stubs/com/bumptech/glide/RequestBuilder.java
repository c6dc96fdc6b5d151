// Stand-in for Glide's RequestBuilder (an AAR, not usable here): shows the placeholder, reads the
// file or URL off the main thread (through the disk and memory caches), decodes it and applies the
// transformation on the main thread and shows the result, or the error image when it cannot be loaded.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final String model;
    private int placeholderId;
    private int errorId;
    private Transformation transformation;

    RequestBuilder(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder placeholder(int id) {
        placeholderId = id;
        return this;
    }

    public RequestBuilder error(int id) {
        errorId = id;
        return this;
    }

    public RequestBuilder transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * Unlike Glide, which throws when into is called off the main thread and cancels the view's
     * earlier request, this stub checks neither; it overwrites the view's plain tag with the model
     * and drops a late result only when that tag has changed.
     */
    public void into(ImageView view) {
        view.setTag(model);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (model == null || model.isEmpty()) {
            showError(view);
            return;
        }
        // Glide's cache keys use each transformation's own key and the target size; this key holds
        // only the transformation's class name.
        String key = model + "|" + (transformation == null ? "" : transformation.getClass().getName());
        Bitmap cached = RequestManager.MEMORY.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            byte[] bytes = read();
            main.post(() -> {
                if (!model.equals(view.getTag())) {
                    return;
                }
                // Decoded on the main thread, one picture at a time, from the bytes read.
                Bitmap result = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (result != null && transformation != null) {
                    result = transformation.transform(result);
                }
                if (result == null) {
                    showError(view);
                } else {
                    RequestManager.MEMORY.put(key, result);
                    view.setImageBitmap(result);
                }
            });
        });
    }

    private void showError(ImageView view) {
        if (errorId != 0) {
            view.setImageResource(errorId);
        }
    }

    private byte[] read() {
        File file = new File(model);
        if (model.startsWith("http://") || model.startsWith("https://")) {
            file = new File(RequestManager.diskCache(context), Integer.toHexString(model.hashCode()));
            if (!file.exists() && !download(file)) {
                return null;
            }
        }
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Downloads under this thread's own name and moves the whole file into place, so no request reads a half file. */
    private boolean download(File target) {
        File part = new File(target.getPath() + "." + Thread.currentThread().getId());
        try (Response response = CLIENT.newCall(new Request.Builder().url(model).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
            return true;
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
