package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;

/**
 * The generic handlers that each area's route table maps its paths to: list a collection filtered
 * by the call's fields (paged where the app pages), one record by id, add a record with a new id,
 * update a record's fields by id. Answers keep the shape the app's models read:
 * {error, message, data[, recordsTotal]}.
 */
public final class Handlers {

    public final Store store;

    public Handlers(Store store) {
        this.store = store;
    }

    public static JsonObject answer(String message, JsonElement data) {
        JsonObject answer = AppEndpoints.ok(message);
        answer.add("data", data);
        return answer;
    }

    /** The CRF servers' list shapes: data{rows[...]} and data{values[...]}. */
    public static JsonObject rows(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        return answer(rows.size() + " rows", data);
    }

    public static JsonObject values(JsonArray values) {
        JsonObject data = new JsonObject();
        data.add("values", values);
        return answer(values.size() + " values", data);
    }

    /** A form value as it was meant: lists and objects (sent as their JSON) as JSON, the rest as text. */
    public static JsonElement value(String text) {
        if (text != null && (text.startsWith("[") || text.startsWith("{"))) {
            try {
                return JsonParser.parseString(text);
            } catch (JsonParseException e) {
                // plain text that starts with a bracket
            }
        }
        return text == null ? null : new JsonPrimitive(text);
    }

    public static String text(JsonObject item, String field) {
        return AppEndpoints.text(item, field);
    }

    /** The name of the commodity's variety varietyId, else null. */
    public static String varietyName(JsonObject commodity, String varietyId) {
        for (JsonElement variety : commodity.getAsJsonArray("varieties")) {
            if (text(variety.getAsJsonObject(), "variety_id").equals(varietyId)) {
                return text(variety.getAsJsonObject(), "variety_name");
            }
        }
        return null;
    }

    /** The employee whose token the call carries, or null. */
    public JsonObject employee(Call call) throws IOException {
        return store.find("employees", "token", call.token());
    }

    /** Items whose fields equal the given values (compared as text); a null or empty value filters nothing. */
    public JsonArray matching(String collection, Map<String, String> filters) throws IOException {
        JsonArray matches = new JsonArray();
        for (JsonElement element : store.all(collection)) {
            JsonObject item = element.getAsJsonObject();
            boolean all = true;
            for (Map.Entry<String, String> filter : filters.entrySet()) {
                String wanted = filter.getValue();
                if (wanted != null && !wanted.isEmpty() && !wanted.equals(text(item, filter.getKey()))) {
                    all = false;
                    break;
                }
            }
            if (all) {
                matches.add(item);
            }
        }
        return matches;
    }

    /** The collection filtered by the call's values of these fields: {data[...]}. */
    public JsonObject list(String collection, Call call, String... fields) throws IOException {
        Map<String, String> filters = new java.util.LinkedHashMap<>();
        for (String field : fields) {
            filters.put(field, call.param(field));
        }
        return answer("Records found", matching(collection, filters));
    }

    /** One page of items, from the offset start, at most count long (all when count < 1): {data[...], recordsTotal}. */
    public static JsonObject paged(JsonArray items, int start, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(start, 0); i < items.size() && (count < 1 || page.size() < count); i++) {
            page.add(items.get(i));
        }
        JsonObject answer = answer(items.size() + " records", page);
        answer.addProperty("recordsTotal", items.size());
        return answer;
    }

    /** The record with this id as data[0], or an error. */
    public JsonObject one(String collection, String idField, String id) throws IOException {
        JsonObject item = store.find(collection, idField, id);
        if (item == null) {
            return AppEndpoints.error("No record " + id);
        }
        JsonArray data = new JsonArray();
        data.add(item);
        return answer("Record found", data);
    }

    /** A new id: one more than the highest numeric id in the collection. */
    public long nextId(String collection, String idField) throws IOException {
        long max = 0;
        for (JsonElement element : store.all(collection)) {
            String id = text(element.getAsJsonObject(), idField);
            if (id != null && id.matches("\\d+")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return max + 1;
    }

    /** A new record of the call's fields with a new id, the signed-in employee and the time: data[0] is the record. */
    public JsonObject add(String collection, String idField, Call call) throws IOException {
        JsonObject item = new JsonObject();
        // as text, as the servers send ids
        item.addProperty(idField, String.valueOf(nextId(collection, idField)));
        fill(item, call);
        JsonObject employee = employee(call);
        if (employee != null) {
            item.addProperty("fk_emp_id", text(employee, "emp_id"));
        }
        item.addProperty("created_date", Store.now());
        store.add(collection, item);
        JsonArray data = new JsonArray();
        data.add(item);
        return answer("Saved", data);
    }

    /** The record with the id the call names under idField takes the call's fields: data[0] is the record. */
    public JsonObject update(String collection, String idField, Call call) throws IOException {
        JsonObject item = store.find(collection, idField, call.param(idField));
        if (item == null) {
            return AppEndpoints.error("No record " + call.param(idField));
        }
        fill(item, call);
        item.addProperty("updated_date", Store.now());
        store.save(collection);
        JsonArray data = new JsonArray();
        data.add(item);
        return answer("Updated", data);
    }

    /** Copies the call's fields into the record, lists and objects as JSON. */
    public static void fill(JsonObject item, Call call) {
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            item.add(param.getKey(), value(param.getValue()));
        }
    }
}
