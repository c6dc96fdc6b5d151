// Part of the backend stand-in: SMS codes, SMS-code login with tokens, and the driver's profile.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Drivers {

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> byPhone = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> byToken = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    void register(BackendServer server) {
        server.route("*", "resource/sms/code", true, this::sendCode);
        server.route("*", "app/auth/login/sms", true, this::login);
        server.route("*", "app/auth/login/ym", true, this::loginThird);
        server.route("GET", "app/driver/getInfo", false, call -> call.driver);
        server.route("POST", "app/auth/logout", false, call -> {
            byToken.remove(call.authorization.substring(7));
            return null;
        });
        server.route("POST", "app/driver/bind/ym", false, call -> {
            call.required("thirdId");
            bindThird(call.driver, call);
            JsonObject result = new JsonObject();
            result.addProperty("token", call.authorization.substring(7));
            return result;
        });
        server.route("GET", "app/auth/version", true, call -> latestVersion);
        server.route("POST", "app/driver/qrcode/set", false, call -> {
            for (String field : new String[]{"qrcodeWx", "qrcodeAli"}) {
                if (call.string(field) != null) {
                    call.driver.addProperty(field, call.string(field));
                }
            }
            return true;
        });
        server.route("*", "app/driver/avatar/set", false, call -> {
            call.driver.addProperty("avatar", call.required("avatar"));
            return null;
        });
        server.route("*", "app/auth/update/phone", false, this::changePhone);
        server.route("POST", "resource/oss/upload", false, call -> upload(server, call));
        server.route("GET", "resource/oss/file/{id}", true, call -> {
            byte[] file = files.get(call.path.get("id"));
            if (file == null) {
                throw new BackendServer.ApiError(404, "文件不存在");
            }
            return file;
        });
    }

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The newest release of the app; at first the one this build is. */
    volatile JsonObject latestVersion = version(3, "1.1", "", "", false);

    void publish(BackendServer server, int code, String name, byte[] apk, String log, boolean force) {
        String id = String.valueOf(ids.incrementAndGet());
        files.put(id, apk);
        latestVersion = version(code, name, server.baseUrl() + "resource/oss/file/" + id, log, force);
    }

    static JsonObject version(int code, String name, String url, String log, boolean force) {
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", code);
        version.addProperty("versionName", name);
        version.addProperty("downloadUrl", url);
        version.addProperty("updateLog", log);
        version.addProperty("boolForce", force);
        return version;
    }

    /** Stores the "file" part and answers the URL it is served at. */
    private Object upload(BackendServer server, BackendServer.Call call) throws BackendServer.ApiError {
        byte[] file = call.files.get("file");
        if (file == null) {
            throw new BackendServer.ApiError(400, "缺少文件");
        }
        String id = String.valueOf(ids.incrementAndGet());
        files.put(id, file);
        JsonObject result = new JsonObject();
        result.addProperty("ossId", id);
        result.addProperty("fileName", call.string("file"));
        result.addProperty("url", server.baseUrl() + "resource/oss/file/" + id);
        return result;
    }

    /** Moves the driver to the new phone, whose code is checked, and signs in again there. */
    private Object changePhone(BackendServer.Call call) throws BackendServer.ApiError {
        String phone = call.required("phone");
        if (byPhone.containsKey(phone)) {
            throw new BackendServer.ApiError(500, "该手机号已注册");
        }
        checkCode(call);
        byPhone.remove(call.driver.get("phone").getAsString());
        call.driver.addProperty("phone", phone);
        byPhone.put(phone, call.driver);
        byToken.values().removeIf(driver -> driver == call.driver);
        JsonObject result = new JsonObject();
        result.addProperty("token", issueToken(call.driver));
        return result;
    }

    private String issueToken(JsonObject driver) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, driver);
        return token;
    }

    /** The driver of the call's token; a missing or unknown token is refused. */
    JsonObject authorize(BackendServer.Call call) throws BackendServer.ApiError {
        String header = call.authorization;
        JsonObject driver = header != null && header.startsWith("Bearer ") ? byToken.get(header.substring(7)) : null;
        if (driver == null) {
            throw new BackendServer.ApiError(401, "登录已过期，请重新登录");
        }
        return driver;
    }

    private Object sendCode(BackendServer.Call call) throws BackendServer.ApiError {
        String phone = call.required("phonenumber");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(500, "手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
        return null;
    }

    /** Checks the phone's code once; a new phone becomes a new driver. Returns a new token. */
    String checkCode(BackendServer.Call call) throws BackendServer.ApiError {
        String phone = call.required("phone");
        String code = call.required("code");
        if (!code.equals(smsCodes.get(phone))) {
            throw new BackendServer.ApiError(500, "验证码错误");
        }
        smsCodes.remove(phone);
        return phone;
    }

    private Object login(BackendServer.Call call) throws BackendServer.ApiError {
        String phone = checkCode(call);
        JsonObject driver = byPhone.computeIfAbsent(phone, key -> {
            JsonObject created = new JsonObject();
            long id = ids.incrementAndGet();
            created.addProperty("id", id);
            created.addProperty("phone", key);
            created.addProperty("amapSid", 900000L + id);
            created.addProperty("amapTid", 800000L + id);
            return created;
        });
        if (call.string("thirdId") != null) {
            bindThird(driver, call);
        }
        JsonObject result = new JsonObject();
        result.addProperty("token", issueToken(driver));
        return result;
    }

    /** Signs in the driver bound to the third-party id; an unbound id is answered as unregistered. */
    private Object loginThird(BackendServer.Call call) throws BackendServer.ApiError {
        String thirdId = call.required("thirdId");
        JsonObject result = new JsonObject();
        for (JsonObject driver : byPhone.values()) {
            if (new JsonPrimitive(thirdId).equals(driver.get("thirdId"))) {
                result.addProperty("token", issueToken(driver));
                return result;
            }
        }
        result.addProperty("unregistered", true);
        return result;
    }

    /** A bound third-party account names the driver. */
    static void bindThird(JsonObject driver, BackendServer.Call call) {
        for (String field : new String[]{"sex", "avatar", "thirdId", "thirdKey"}) {
            driver.addProperty(field, call.string(field));
        }
        driver.addProperty("nickName", call.string("name"));
        driver.addProperty("realName", call.string("name"));
    }
}
