package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Route table of the masters that several areas' pickers read: depositors, suppliers and the CRF
 * lookups (children of a lookup id, data/lookups.json).
 */
final class MasterRoutes {

    private MasterRoutes() {
    }

    static void register(BackendServer server) {
        Handlers handlers = server.handlers;
        // keyword: part of the name; whpid and whtype name the screen's warehouse and kind
        server.route("warehouse", "depositorMaster.php", call -> named(handlers.store.all("depositors"), call.param("keyword")));
        server.route("warehouse", "supplierMaster.php", call -> named(handlers.store.all("suppliers"), call.param("keyword")));
        // admin/getLookupchild/{parent id} -> data{rows[{id, value}]}
        server.route("crf", "admin/getLookupchild", call -> Handlers.rows(handlers.matching("lookups", java.util.Map.of("parent_id", call.rest))));
    }

    /** The items whose depositor_name holds the keyword (any case); all without one. */
    static JsonObject named(JsonArray items, String keyword) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            String name = Handlers.text(item.getAsJsonObject(), "depositor_name");
            if (keyword == null || (name != null && name.toLowerCase().contains(keyword.toLowerCase()))) {
                found.add(item);
            }
        }
        return Handlers.answer(found.size() + " found", found);
    }
}
