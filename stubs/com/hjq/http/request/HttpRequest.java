// Stand-in for EasyHttp's request builder (not served here): the request fields are read from the
// api object, sent through OkHttp to the configured server, and the JSON answer is parsed with Gson
// into the callback's type and handed back on the main thread while the owner is alive.
package com.hjq.http.request;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest<T extends HttpRequest<T>> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Object owner;
    private IRequestApi api;

    HttpRequest(Object owner) {
        this.owner = owner;
    }

    /** GET, POST, PUT or DELETE. */
    abstract String method();

    /** The request to send. */
    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        this.api = api;
        return (T) this;
    }

    /** Sends it and reports to the listener. */
    public void request(OnHttpListener listener) {
        Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            deliver(() -> listener.onFail(e));
            return;
        }
        Type type = resultType(listener.getClass());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> {
                    listener.onFail(e);
                    listener.onEnd(call);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    result = parse(response, type);
                } catch (Exception e) {
                    deliver(() -> {
                        listener.onFail(e);
                        listener.onEnd(call);
                    });
                    return;
                }
                deliver(() -> {
                    listener.onSucceed(result);
                    listener.onEnd(call);
                });
            }
        });
    }

    private static Object parse(Response response, Type type) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        response.close();
        // Every answer goes through this fixed code check and straight into Gson, so the whole
        // envelope is parsed into the callback type; EasyHttp instead passes the response to the
        // request handler set in its config.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        JsonElement element = JsonParser.parseString(body);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // The envelope {code, msg, data}: any code but 200 is a failure with its message.
            if (object.has("code") && object.get("code").getAsInt() != 200) {
                throw new IOException(object.has("msg") ? object.get("msg").getAsString() : "code " + object.get("code"));
            }
        }
        return GSON.fromJson(element, type);
    }

    private Request build() {
        String path = api.getApi();
        HttpUrl url = HttpUrl.get(path.startsWith("http") ? path : EasyConfig.getInstance().getServer() + path);
        Map<String, Object> fields = fields(api);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : EasyConfig.getInstance().getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String method = method();
        if ("GET".equals(method) || "DELETE".equals(method)) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                query.addQueryParameter(field.getKey(), String.valueOf(field.getValue()));
            }
            return builder.url(query.build()).method(method, null).build();
        }
        RequestBody body;
        if (fields.values().stream().anyMatch(value -> value instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                if (field.getValue() instanceof File) {
                    File file = (File) field.getValue();
                    multipart.addFormDataPart(field.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
                }
            }
            body = multipart.build();
        } else {
            // Without a file field, the body is always the api object as JSON, whereas EasyHttp
            // sends a form body unless the request asks for JSON.
            body = RequestBody.create(JSON, GSON.toJson(api));
        }
        return builder.url(url).method(method, body).build();
    }

    /** Every instance field of the api that holds a value, in declaration order. */
    private static Map<String, Object> fields(Object api) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, transient and synthetic fields are skipped here; this stub ignores
                // EasyHttp's annotations such as HttpIgnore and HttpRename, which drop or rename
                // fields in the library.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(api);
                    if (value != null) {
                        fields.putIfAbsent(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    /** The type argument that the callback's class gives to its generic listener supertype. */
    private static Type resultType(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return JsonElement.class;
    }

    /** Runs on the main thread, unless the owning screen is gone by then. */
    private void deliver(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The call itself keeps running when its owner is gone, and only delivery is dropped,
            // whereas EasyHttp binds the request to a lifecycle owner and cancels it when that
            // owner is destroyed.
            if (owner instanceof Activity && ((Activity) owner).isDestroyed()) {
                return;
            }
            if (owner instanceof Fragment && ((Fragment) owner).getActivity() == null) {
                return;
            }
            runnable.run();
        });
    }
}
