package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Route table of the warehouse owner's screens (company 16): the owner's warehouses and their
 * details and godown agreements; current stock (BSR), billing and stock history, paged by
 * start/length.
 */
final class OwnerRoutes {

    private final Handlers handlers;

    private OwnerRoutes(Handlers handlers) {
        this.handlers = handlers;
    }

    static void register(BackendServer server) {
        OwnerRoutes owner = new OwnerRoutes(server.handlers);
        Handlers handlers = server.handlers;
        server.route("warehouse", "warehouseMaster.php", new Routes().has("filter", owner::warehouses));
        server.route("warehouse", "newWarehouseMaster.php", new Routes()
                .has("getWhDetails", call -> owner.detail(call.param("whpid")))
                .has("godownData", call -> Handlers.answer("Agreements",
                        handlers.matching("agreements", Map.of("wh_pid", call.param("whpid"))))));
        server.route("warehouse", "wrGenerationMaster.php", new Routes()
                .has("bsr_cisno", call -> Handlers.answer("Stock", handlers.matching("bsr_stocks",
                        Map.of("wh_pid", call.param("wpid"), "cis_no_id", call.param("cisid")))))
                .has("lessbsrdata", call -> owner.page("bsr_stocks", Map.of("wh_pid", call.param("wpid")), call))
                .has("bsrdata", call -> owner.page("bsr_stocks", Map.of("wh_pid", call.param("wpid")), call))
                .has("billing", call -> owner.page("billing", Map.of("wh_pid", call.param("wpid")), call))
                .has("fundedtype", call -> owner.page("stock_history", Map.of("wh_pid", call.param("wh_pid"), "funded", "1"), call))
                .has("type", call -> owner.page("stock_history", Map.of("wh_pid", call.param("wh_pid"), "funded", "0"), call))
                .has("stocktimelineDetails", call -> Handlers.answer("Timeline",
                        handlers.matching("stock_history", Map.of("wrno", call.param("wr_sr_no"))))));
    }

    /** The signed-in employee's warehouses. */
    private Object warehouses(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        if (employee == null) {
            return AppEndpoints.error("Invalid token");
        }
        JsonArray warehouses = new JsonArray();
        for (JsonElement id : employee.getAsJsonArray("warehouses")) {
            JsonObject warehouse = handlers.store.find("warehouses", "wh_pid", id.getAsString());
            if (warehouse != null) {
                warehouses.add(warehouse);
            }
        }
        return Handlers.answer(warehouses.size() + " warehouses", warehouses);
    }

    /** The warehouse with its address and branch, and its details (state, location, kind, capacities). */
    private Object detail(String whPid) throws IOException {
        JsonObject warehouse = handlers.store.find("warehouses", "wh_pid", whPid);
        JsonObject details = handlers.store.find("warehouse_details", "wh_pid", whPid);
        if (warehouse == null || details == null) {
            return AppEndpoints.error("No warehouse " + whPid);
        }
        JsonObject detail = details.deepCopy();
        detail.add("warehouse_name", warehouse.get("warehouse_name"));
        detail.add("warehouse_address", warehouse.get("address"));
        JsonObject branch = handlers.store.find("branches", "branch_id", Handlers.text(warehouse, "fk_dorralix_branch_id"));
        detail.add("branch_name", branch == null ? null : branch.get("branch_name"));
        JsonArray data = new JsonArray();
        data.add(detail);
        return Handlers.answer("Warehouse details", data);
    }

    /** One page (start, length) of the matching items, with recordsTotal. */
    private Object page(String collection, Map<String, String> filters, Call call) throws IOException {
        return Handlers.paged(handlers.matching(collection, filters),
                Integer.parseInt(call.param("start")), Integer.parseInt(call.param("length")));
    }
}
