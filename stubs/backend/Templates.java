// Part of the backend stand-in: the driver's pricing templates (list, info, add, update, default,
// soft delete). A driver's first template becomes the default.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Templates {

    private static final String[] SETTINGS = {"name", "freeWaitMinute", "waitPerMinute", "waitPerMoney", "templateDetails"};

    private final Map<Long, JsonObject> byId = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(500);

    void register(BackendServer server) {
        server.route("GET", "app/priceTemplate/list", false, call -> page(call, of(call.driver, false)));
        server.route("GET", "app/priceTemplate/default", false, call -> page(call, of(call.driver, true)));
        server.route("PUT", "app/priceTemplate/default", false, this::setDefault);
        server.route("GET", "app/priceTemplate/{id}", false, call -> find(call, call.path.get("id")));
        server.route("DELETE", "app/priceTemplate/{id}", false, this::delete);
        server.route("POST", "app/priceTemplate", false, this::add);
        server.route("PUT", "app/priceTemplate", false, this::update);
    }

    /** The driver's template of that id, not deleted; another driver's is not found. */
    JsonObject find(BackendServer.Call call, String id) throws BackendServer.ApiError {
        JsonObject template = null;
        try {
            template = byId.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // not an id: not found
        }
        if (template == null || template.get("boolDelete").getAsBoolean()
                || template.get("userCode").getAsLong() != call.driver.get("id").getAsLong()) {
            throw new BackendServer.ApiError(404, "模板不存在");
        }
        return template;
    }

    /** The driver's default template, or null. */
    JsonObject defaultOf(JsonObject driver) {
        List<JsonObject> list = of(driver, true);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The driver's templates, the default first, then the newest. */
    private List<JsonObject> of(JsonObject driver, boolean defaultOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject template : byId.values()) {
            if (template.get("userCode").getAsLong() == driver.get("id").getAsLong()
                    && !template.get("boolDelete").getAsBoolean()
                    && (!defaultOnly || template.get("boolDefault").getAsBoolean())) {
                list.add(template);
            }
        }
        list.sort((a, b) -> a.get("boolDefault").getAsBoolean() != b.get("boolDefault").getAsBoolean()
                ? (a.get("boolDefault").getAsBoolean() ? -1 : 1)
                : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return list;
    }

    /** One page (pageNum from 1, pageSize) as {list, total}, total being the number of rows. */
    static JsonObject page(BackendServer.Call call, List<JsonObject> rows) {
        int size = call.string("pageSize") == null ? 10 : Integer.parseInt(call.string("pageSize"));
        int number = call.string("pageNum") == null ? 1 : Integer.parseInt(call.string("pageNum"));
        JsonArray list = new JsonArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(rows.size(), number * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", rows.size());
        return page;
    }

    private Object add(BackendServer.Call call) throws BackendServer.ApiError {
        call.required("name");
        JsonObject template = new JsonObject();
        long id = ids.incrementAndGet();
        template.addProperty("id", id);
        for (String field : new String[]{"templateType", "businessType"}) {
            template.add(field, call.params.get(field));
        }
        copySettings(call, template);
        template.addProperty("userCode", call.driver.get("id").getAsLong());
        template.addProperty("boolDefault", of(call.driver, false).isEmpty());
        template.addProperty("boolDelete", false);
        byId.put(id, template);
        return template;
    }

    /** Only the fields the editor sends change; type and flags stay. */
    private Object update(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject template = find(call, call.required("id"));
        copySettings(call, template);
        return template;
    }

    /** Copies the editor's fields; every time slot gets the template's ladders (the first slot's priceRule). */
    private static void copySettings(BackendServer.Call call, JsonObject template) {
        for (String field : SETTINGS) {
            JsonElement value = call.params.get(field);
            if (value != null) {
                template.add(field, value.deepCopy());
            }
        }
        JsonElement details = template.get("templateDetails");
        if (details != null && details.isJsonArray() && details.getAsJsonArray().size() > 0) {
            JsonElement ladders = details.getAsJsonArray().get(0).getAsJsonObject().get("priceRule");
            for (JsonElement slot : details.getAsJsonArray()) {
                slot.getAsJsonObject().add("priceRule", ladders == null ? null : ladders.deepCopy());
            }
        }
    }

    private Object setDefault(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject chosen = find(call, call.required("id"));
        for (JsonObject template : of(call.driver, false)) {
            template.addProperty("boolDefault", template == chosen);
        }
        return chosen;
    }

    private Object delete(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject template = find(call, call.path.get("id"));
        template.addProperty("boolDelete", true);
        template.addProperty("boolDefault", false);
        return template;
    }
}
