package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Route table of the gate entries: GTS and CIS inward (gtsMobileApi.php), NCDEX inward
 * (gtsNcdexMobileApi.php), GTS outward (gtsOutwardMobileApi.php) and NCDEX outward
 * (gtsNcdexOutwardMobileApi.php) with their masters. Each path is served under both the
 * warehouse and the marketplace prefix (GTSService and the forms post to the first, BaseActivity2's
 * attachment submit to the second), from one store. Reads are GETs, writes form POSTs.
 * An entry is created in its "submitted" status; the post of its last vehicle (status=Draft)
 * completes the upload and puts it under the pending status; approved entries come from the seed.
 */
final class GateEntryRoutes {

    private final Handlers handlers;
    private final Entries gts = new Entries("gts_entries", "cis_no_id", "Draft", "Pending Approval", "screen", "stack_details");
    private final Entries ncdex = new Entries("ncdex_entries", "cis_no_id", "4", "0", null, "godown_stack_details");
    private final Entries outward = new Entries("outward_entries", "cdf_no", "Draft", "Pending", null, "stack_details");
    private final Entries ncdexOutward = new Entries("ncdex_outward_entries", "ncdex_cdf_no", "Draft", "Pending", null, "stack_details");

    private GateEntryRoutes(Handlers handlers) {
        this.handlers = handlers;
    }

    static void register(BackendServer server) {
        GateEntryRoutes r = new GateEntryRoutes(server.handlers);
        Entries gts = r.gts, ncdex = r.ncdex, outward = r.outward, ncdexOutward = r.ncdexOutward;
        for (String prefix : new String[]{"warehouse", "marketplace"}) {
            server.route(prefix, "gtsMobileApi.php", r.masters(gts.writes(new Routes()))
                    .has("status", gts::list).has("id", gts::one));
            server.route(prefix, "gtsNcdexMobileApi.php", r.masters(ncdex.writes(new Routes()))
                    .has("bag_size", call -> r.handlers.list("bags", call, "com_id"))
                    .has("sdetails", call -> MasterRoutes.named(r.handlers.store.all("suppliers"), call.param("Keyword")))
                    .has("status", ncdex::list).has("id", ncdex::one));
            server.route(prefix, "gtsEntryNcdexMaster.php", new Routes()
                    .has("cmsp", call -> Handlers.answer("CMSE", r.handlers.matching("cmse", Map.of("starnova_customer_id", call.param("did"))))));
            server.route(prefix, "weighbridgeMaster.php", new Routes().has("wh_pid", call -> r.handlers.list("weighbridges", call, "wh_pid")));
            server.route(prefix, "gtsOutwardMobileApi.php", new Routes()
                    .when(call -> isPost(call) && call.has("cdf_no"), outward::update).post(r::withdraw)
                    .has("whId", call -> Handlers.answer("Stock", r.handlers.matching("wr_sr", Map.of("wh_pid", call.param("whId")))))
                    .has("status", outward::list).has("id", outward::one));
            server.route(prefix, "gtsNcdexOutwardMobileApi.php", ncdexOutward.writes(new Routes())
                    .has("ncdexOut", call -> r.distinct("com_id", Map.of("cmsp_id", call.param("cmse_id"),
                            "wh_pid", call.param("wh_pid"), "type", call.param("type_of_twh"))))
                    .has("subLot", r::subLots)
                    .has("status", ncdexOutward::list).has("id", ncdexOutward::one));
            server.route(prefix, "gtsOutwardNcdexMaster.php", new Routes()
                    .has("cmspList", call -> r.distinct("cmsp_id", Map.of("type", call.param("type"))))
                    .has("whListForCmsp", call -> r.distinct("wh_pid", Map.of("cmsp_id", call.param("whListForCmsp"),
                            "type", call.param("type_of_twh"))))
                    .has("subLot", r::subLots)
                    .has("cmsp_id", call -> Handlers.answer("Stacks", r.handlers.matching("ncdex_stock", Map.of("cmsp_id", call.param("cmsp_id"),
                            "wh_pid", call.param("warehouse_name"), "com_id", call.param("com_id"), "type", call.param("type"))))));
        }
    }

    private static boolean isPost(Call call) {
        return "POST".equals(call.exchange.getRequestMethod());
    }

    /** The masters both inward APIs answer: warehouses visited, godowns, commodities, varieties. */
    private Routes masters(Routes routes) {
        return routes
                .has("visitedWhForEmp", call -> { // the warehouses of the employee whose token the call carries
                    JsonArray warehouses = new JsonArray();
                    FieldWorkRoutes.employeeWarehouses(handlers, handlers.employee(call)).forEach(warehouses::add);
                    return Handlers.answer("Warehouses", warehouses);
                })
                .when(call -> call.has("godown") && call.has("wh_pid"), call -> godowns(call.param("wh_pid")))
                .has("comm", call -> handlers.answer("Commodities", handlers.store.all("commodities")))
                .when(call -> call.has("com_id") && call.has("branch_id"), call -> {
                    JsonObject commodity = handlers.store.find("commodities", "com_id", call.param("com_id"));
                    return commodity == null ? AppEndpoints.error("No commodity") : handlers.answer("Varieties", commodity.get("varieties"));
                });
    }

    private JsonObject godowns(String whPid) throws IOException {
        JsonObject warehouse = handlers.store.find("warehouses", "wh_pid", whPid);
        return warehouse == null ? AppEndpoints.error("No warehouse " + whPid) : handlers.answer("Godowns", warehouse.get("godowns"));
    }

    /** The NCDEX stock (sub-lots) of a client (cmse_id) in a warehouse, of a commodity and kind of withdrawal. */
    private JsonObject subLots(Call call) throws IOException {
        return Handlers.answer("Sub-lots", handlers.matching("ncdex_stock", Map.of("cmsp_id", call.param("cmse_id"),
                "wh_pid", call.param("fk_wh_pid"), "com_id", call.param("com_id"), "type", call.param("type"))));
    }

    /** The NCDEX stock rows that match the filters, one for each value of the field. */
    private JsonObject distinct(String field, Map<String, String> filters) throws IOException {
        JsonArray found = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement row : handlers.matching("ncdex_stock", filters)) {
            if (seen.add(Handlers.text(row.getAsJsonObject(), field))) {
                found.add(row);
            }
        }
        return Handlers.answer(found.size() + " found", found);
    }

    /**
     * A GTS outward entry withdraws from a WR/SR: its available bags and quantity go down, unless its
     * number is used. The entry takes the receipt's depositor, client, commodity, variety and godown.
     */
    private Object withdraw(Call call) throws IOException {
        JsonObject receipt = handlers.store.find("wr_sr", "wr_sr_no", call.param("fk_wr_sr_no"));
        if (receipt == null) {
            return AppEndpoints.error("No WR/SR " + call.param("fk_wr_sr_no"));
        }
        JsonObject used = outward.used(call);
        if (used != null) {
            return used;
        }
        double bags = Double.parseDouble(Handlers.text(receipt, "available_bags")) - number(call.param("withdrawal_bags"));
        double qty = Double.parseDouble(Handlers.text(receipt, "available_qty")) - number(call.param("withdrawal_qty"));
        if (bags < 0 || qty < 0) {
            return AppEndpoints.error("Withdrawal exceeds the available stock");
        }
        receipt.addProperty("available_bags", String.valueOf((long) bags));
        receipt.addProperty("available_qty", String.valueOf(Math.round(qty * 1000) / 1000.0));
        handlers.store.save("wr_sr");
        return outward.add(call);
    }

    private static double number(String text) {
        return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    /** One kind of entry: listed by status, read by id, created, and updated with attachments and vehicles. */
    final class Entries {
        final String collection;
        final String idField;
        final String submitted;
        final String pending;
        final String screenField;
        final String stacksField;

        Entries(String collection, String idField, String submitted, String pending, String screenField, String stacksField) {
            this.collection = collection;
            this.idField = idField;
            this.submitted = submitted;
            this.pending = pending;
            this.screenField = screenField;
            this.stacksField = stacksField;
        }

        /** A post naming an entry of this kind updates it, any other post creates one. */
        Routes writes(Routes routes) {
            return routes.when(call -> isPost(call) && !call.params.getOrDefault(idField, call.params.getOrDefault("gts_no_id", "")).isEmpty(),
                    this::update).post(this::create);
        }

        /** One page of the entries with the call's status (and screen), holding the search text in a field. */
        Object list(Call call) throws IOException {
            JsonArray found = new JsonArray();
            String search = call.params.getOrDefault("searchText", "").toLowerCase();
            for (JsonElement element : handlers.matching(collection, screenField == null
                    ? Map.of("status", call.param("status")) : Map.of("status", call.param("status"), screenField, call.params.getOrDefault(screenField, "")))) {
                if (element.toString().toLowerCase().contains(search)) {
                    found.add(element);
                }
            }
            return Handlers.paged(found, Integer.parseInt(call.params.getOrDefault("limitStart", "0")),
                    Integer.parseInt(call.params.getOrDefault("recordCount", "0")));
        }

        /** The entry as data (an object), its vehicles always listed. */
        Object one(Call call) throws IOException {
            JsonObject entry = handlers.store.find(collection, idField, call.param("id"));
            if (entry == null) {
                return AppEndpoints.error("No entry " + call.param("id"));
            }
            JsonObject answer = AppEndpoints.ok("Entry");
            answer.add("data", entry);
            return answer;
        }

        /** The physical number the call posts (the outward forms send it as reference_id). */
        private String physicalNumber(Call call) {
            return call.params.getOrDefault("physical_cis_no", call.params.getOrDefault("physical_gts_no", call.param("reference_id")));
        }

        /** The refusal of a physical number that an entry of this kind has already, or null. */
        JsonObject used(Call call) throws IOException {
            String number = physicalNumber(call);
            if (number != null && !number.isEmpty() && !handlers.matching(collection, Map.of("physical_cis_no", number)).isEmpty()) {
                return AppEndpoints.error("Physical number " + number + " is already entered");
            }
            return null;
        }

        /** A new entry, unless its physical number is used. */
        Object create(Call call) throws IOException {
            JsonObject used = used(call);
            return used != null ? used : add(call);
        }

        /** The call as a new entry of this kind, in its submitted status and named for the views. */
        Object add(Call call) throws IOException {
            String number = physicalNumber(call);
            JsonObject answer = handlers.add(collection, idField, call);
            JsonObject entry = answer.getAsJsonArray("data").get(0).getAsJsonObject();
            String id = Handlers.text(entry, idField); // ids are text, as the app's models hold them
            entry.addProperty(idField, id);
            if (!entry.has("fk_gts_no_id")) { // an NCDEX outward entry names the inward entry it withdraws from
                entry.addProperty("fk_gts_no_id", id);
            }
            entry.addProperty("gts_no_id", id);
            if (number != null) {
                entry.addProperty("physical_cis_no", number);
            }
            entry.addProperty("status", submitted);
            alias(entry, "reference_id", "physical_cis_no"); // an outward entry's number, as the list rows read it
            alias(entry, "withdrawal_qty", "withdrawal_quantity");
            entry.add("vehicle_stack_details", new JsonArray());
            names(entry);
            handlers.store.save(collection);
            return answer;
        }

        /** Attachments (physical copies kept as {document}) and one more vehicle; the last vehicle completes the upload. */
        Object update(Call call) throws IOException {
            JsonObject entry = handlers.store.find(collection, idField, call.params.getOrDefault(idField, call.param("gts_no_id")));
            if (entry == null) {
                return AppEndpoints.error("No entry " + call.param(idField));
            }
            for (Map.Entry<String, String> param : call.params.entrySet()) {
                JsonElement value = Handlers.value(param.getValue());
                if (param.getKey().equals("vehicle_stack_details")) {
                    for (JsonElement vehicle : value.getAsJsonArray()) {
                        entry.getAsJsonArray("vehicle_stack_details").add(vehicle(vehicle.getAsJsonObject()));
                    }
                } else if (param.getKey().equals("physicalCopy")) {
                    entry.add("physicalCopy", documents(value.getAsJsonArray()));
                } else if (param.getKey().equals("status")) {
                    entry.addProperty("status", pending);
                } else if (param.getKey().equals("cdf_no")) {
                    continue; // the key an entry is posted under: kept in an NCDEX outward entry, it would list as a GTS outward one
                } else if (!param.getValue().isEmpty() || !entry.has(param.getKey())) {
                    entry.add(param.getKey(), value);
                }
            }
            entry.addProperty("updated_date", Store.now());
            handlers.store.save(collection);
            JsonArray data = new JsonArray();
            data.add(entry);
            return Handlers.answer("Updated", data);
        }

        /** A posted vehicle as the views read it: its weighbridge's name, its stacks and their fields, its stack photos as documents. */
        private JsonObject vehicle(JsonObject vehicle) throws IOException {
            String weighbridge = Handlers.text(vehicle, "weighbridge_name");
            JsonObject known = handlers.store.find("weighbridges", "wb_id", weighbridge);
            vehicle.addProperty("wb_name", known == null ? weighbridge : Handlers.text(known, "wb_name"));
            JsonArray stacks = vehicle.has("stack_details") ? vehicle.getAsJsonArray("stack_details") : new JsonArray();
            for (JsonElement stack : stacks) {
                alias(stack.getAsJsonObject(), "gsl_no", "godown_stack_lot_sub_id");
                alias(stack.getAsJsonObject(), "withdrwal_bags", "withdrawn_bags");
                alias(stack.getAsJsonObject(), "withdrawl_qty", "withdrawn_qty");
                alias(stack.getAsJsonObject(), "lot_status", "status");
                alias(stack.getAsJsonObject(), "gross_weight", "gross_qty_commodity");
                JsonObject item = stack.getAsJsonObject();
                alias(item, "godown_no", "fk_godown_id");
                alias(item, "stack_no", "fk_stack_id");
                if (item.has("lot_id")) { // godown~stack~lot, as the NCDEX stack form composes it
                    item.addProperty("godown_stack_lot_id", Handlers.text(item, "godown_no") + "~" + Handlers.text(item, "stack_no") + "~" + Handlers.text(item, "lot_id"));
                }
                if (item.has("gunny_weight")) { // the commodity's weight less its bags'
                    double net = number(Handlers.text(item, "gross_weight")) - number(Handlers.text(item, "gunny_weight"));
                    item.addProperty("net_weight", String.valueOf(Math.round(net * 1000) / 1000.0));
                }
            }
            vehicle.add(stacksField, stacks);
            if (vehicle.has("stackDocument")) {
                JsonArray paths = new JsonArray();
                for (JsonElement document : vehicle.getAsJsonArray("stackDocument")) {
                    paths.add(document.getAsJsonObject().get("path"));
                }
                vehicle.add("stackDocument", documents(paths));
            }
            return vehicle;
        }

        /** A sent field also under the name the views read, as text. */
        private void alias(JsonObject item, String sent, String read) {
            if (item.has(sent)) {
                item.addProperty(read, Handlers.text(item, sent));
            }
        }

        /** Uploaded files' addresses as the document records the views list: [{document}]. */
        private JsonArray documents(JsonArray paths) {
            JsonArray documents = new JsonArray();
            for (JsonElement path : paths) {
                JsonObject document = new JsonObject();
                document.add("document", path);
                documents.add(document);
            }
            return documents;
        }

        /** The names the lists and views show, from the masters the entry's ids name. */
        private void names(JsonObject entry) throws IOException {
            Store store = handlers.store;
            JsonObject warehouse = store.find("warehouses", "wh_pid", Handlers.text(entry, "wh_pid"));
            if (warehouse != null) {
                entry.add("warehouse_name", warehouse.get("warehouse_name"));
                for (JsonElement godown : warehouse.getAsJsonArray("godowns")) {
                    if (godown.getAsJsonObject().get("godown_id").getAsString().equals(Handlers.text(entry, "godown_id"))) {
                        entry.add("godown_no", godown.getAsJsonObject().get("godown_no"));
                    }
                }
            }
            JsonObject depositor = store.find("depositors", "starnova_customer_id", Handlers.text(entry, "starnova_customer_id"));
            if (depositor != null) {
                entry.add("depositor_name", depositor.get("depositor_name"));
            }
            alias(entry, "cmse_id", "cmsp_id"); // the NCDEX views read the CMSE as cmsp_id
            if (collection.equals("ncdex_outward_entries")) { // its client, whose stock it withdraws, and the inward entry of that stock
                JsonObject stock = store.find("ncdex_stock", "cmsp_id", Handlers.text(entry, "cmse_id"));
                if (stock != null) {
                    entry.add("depositor_name", stock.get("client_name"));
                }
                alias(entry, "fk_gts_no_id", "fk_wr_sr_no");
            }
            JsonObject supplier = store.find("suppliers", "supplier_id", Handlers.text(entry, "supplier_id"));
            if (supplier != null) {
                entry.add("name", supplier.get("name"));
            }
            JsonObject commodity = store.find("commodities", "com_id", Handlers.text(entry, "com_id"));
            if (commodity != null) {
                entry.add("commodity_name", commodity.get("commodity_name"));
                String variety = Handlers.varietyName(commodity, Handlers.text(entry, "variety_id"));
                if (variety != null) {
                    entry.addProperty("variety_name", variety);
                }
            }
            JsonObject receipt = collection.equals("outward_entries") ? store.find("wr_sr", "wr_sr_no", Handlers.text(entry, "fk_wr_sr_no")) : null;
            if (receipt != null) { // a GTS outward entry: the WR/SR it withdraws from
                for (String field : new String[]{"depositor_name", "client_name", "commodity_name", "variety_name", "godown_no"}) {
                    entry.add(field, receipt.get(field));
                }
            }
        }
    }
}
