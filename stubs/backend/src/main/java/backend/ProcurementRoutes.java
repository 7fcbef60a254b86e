package backend;

import static backend.Handlers.text;
import static backend.Handlers.varietyName;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Route table of procurement and auctions: the farmers' stock lots at a procurement centre (gate
 * pass, assaying), auctions of the lots or of the sell form, the farmer's OTP that approves or
 * rejects an auction, bids on a live auction, delivery and the signed acceptance form, and the
 * read-only NAFED, PSS, Yankee and marketplace auction lists, which are asked and answered in base64.
 */
final class ProcurementRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Handlers handlers;
    private final Store store;

    private ProcurementRoutes(Handlers handlers) {
        this.handlers = handlers;
        this.store = handlers.store;
    }

    static void register(BackendServer server) {
        ProcurementRoutes p = new ProcurementRoutes(server.handlers);
        Handlers h = server.handlers;
        // the sell form calls these without farmer/
        for (String dir : new String[]{"farmer/", ""}) {
            server.route("marketplace", dir + "abcSearchFarmer.php", new Routes().has("key", p::searchFarmers));
            server.route("marketplace", dir + "abcGetFarmerCommodityDetails.php", p::commodityDetails);
            server.route("marketplace", dir + "abcFarmerAuction.php", new Routes()
                    .has("seeMore", p::auctions).is("flag", "3", p::deliver).is("flag", "6", p::signedForm).post(p::createAuction));
        }
        server.route("marketplace", "farmer/abcFarmerStock.php", new Routes()
                .has("client_id", p::createLot).has("params", p::assay).has("stock_id", p::lotDetails).has("mandi_id", p::lots));
        server.route("marketplace", "farmer/abcBagsMaster.php", call -> h.list("bags", call));
        server.route("marketplace", "farmer/abcVehicleMaster.php", call -> h.list("vehicles", call));
        server.route("marketplace", "farmer/abcSeasonListing.php", call -> h.list("seasons", call));
        server.route("marketplace", "aucTimeSlots.php", call -> h.list("auction_slots", call, "mandi_id"));
        // temp_id: the quality template of the commodity
        server.route("marketplace", "abcGetQualityParams.php", call ->
                Handlers.answer("Parameters", h.matching("quality_params", Map.of("template_id", call.param("temp_id")))));
        server.route("marketplace", "abcAuctionDetailApp.php", p::auction);
        server.route("marketplace", "abcListRefresh.php", p::auction);
        server.route("marketplace", "abcAucBids.php", new Routes().has("bid_value", p::bid));
        server.route("marketplace", "farmer/abcSendFarmerOtp.php", new Routes().has("send", p::sendOtp).has("isVerify", p::verifyOtp));
        server.route("nafed", "nafedAuctionList.php", call -> p.tradeList("nafed", call));
        server.route("nafed", "pssAuctionList.php", call -> p.tradeList("pss", call));
        server.route("nafed", "yankeeAuctionList.php", call -> p.tradeList("yankee", call));
        server.route("marketplace", "auctionsList.php", call -> p.tradeList("marketplace", call));
    }

    private static JsonObject object(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** Farmers whose name holds the key (any case): [{client_id, company_name, ...}]. */
    Object searchFarmers(Call call) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement farmer : store.all("farmer_clients")) {
            String name = text(farmer.getAsJsonObject(), "company_name");
            if (name != null && name.toLowerCase().contains(call.param("key").trim().toLowerCase())) {
                found.add(farmer);
            }
        }
        return Handlers.answer(found.size() + " farmers", found);
    }

    /** data{commodities[{com_id, com_name}], template[{template_id}], varieties[{com_id, com_name, price, bid_unit}]}: the mandi's commodities, the varieties of com_id. */
    Object commodityDetails(Call call) throws IOException {
        JsonObject mandi = store.find("mandis", "mandi_id", call.param("mandi_id"));
        if (mandi == null) {
            return AppEndpoints.error("No mandi " + call.param("mandi_id"));
        }
        JsonArray commodities = new JsonArray();
        JsonArray templates = new JsonArray();
        JsonArray varieties = new JsonArray();
        for (JsonElement id : mandi.getAsJsonArray("commodities")) {
            JsonObject commodity = store.find("commodities", "com_id", id.getAsString());
            if (commodity == null || (call.has("com_id") && !id.getAsString().equals(call.param("com_id")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("com_id", commodity.get("com_id"));
            row.add("com_name", commodity.get("com_name"));
            commodities.add(row);
            for (JsonElement param : handlers.matching("quality_params", Map.of("fk_com_id", id.getAsString()))) {
                JsonObject template = new JsonObject();
                template.add("template_id", param.getAsJsonObject().get("template_id"));
                if (!templates.contains(template)) {
                    templates.add(template);
                }
            }
            if (call.has("com_id")) {
                for (JsonElement element : commodity.getAsJsonArray("varieties")) {
                    JsonObject variety = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("com_id", variety.get("variety_id"));
                    item.add("com_name", variety.get("variety_name"));
                    item.add("price", variety.get("min_market_rate"));
                    item.add("bid_unit", commodity.get("unit"));
                    varieties.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("commodities", commodities);
        data.add("template", templates);
        data.add("varieties", varieties);
        return Handlers.answer("Commodities", data);
    }

    /** The centre's lots: all, those awaiting assaying (isNew) or the assayed ones (isAsyl). */
    Object lots(Call call) throws IOException {
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("mandi_id", call.param("mandi_id"));
        filters.put("pc_id", call.param("pc_id"));
        filters.put("isAsyl", call.has("isNew") ? "0" : call.has("isAsyl") ? "1" : null);
        return Handlers.answer("Lots", handlers.matching("stocks", filters));
    }

    /** A lot as StockDetails: its assaying values (else its commodity's parameters), the mandi's time slots, its trucks. */
    Object lotDetails(Call call) throws IOException {
        JsonObject lot = store.find("stocks", "stock_id", call.param("stock_id"));
        if (lot == null) {
            return AppEndpoints.error("No lot " + call.param("stock_id"));
        }
        JsonObject data = new JsonObject();
        data.add("param_value", lot.has("params") ? lot.get("params")
                : handlers.matching("quality_params", Map.of("fk_com_id", text(lot, "fk_com_id"))));
        data.add("time_slots", handlers.matching("auction_slots", Map.of("mandi_id", text(lot, "mandi_id"))));
        for (String field : new String[]{"trucks", "qty", "com_name", "com_unit", "bid_unit", "bag_name", "client_name",
                "price", "created_date", "updated_date"}) {
            data.add(field, lot.get(field));
        }
        data.add("bags_count", lot.get("countOfBag"));
        return Handlers.answer("Lot " + text(lot, "wrsr_no"), data);
    }

    /** A gate pass: a new lot of the farmer's commodity at the centre the info names, awaiting assaying. */
    Object createLot(Call call) throws IOException {
        JsonObject farmer = store.find("farmer_clients", "client_id", call.param("client_id"));
        JsonObject commodity = store.find("commodities", "com_id", call.param("com_id"));
        if (farmer == null || commodity == null) {
            return AppEndpoints.error("Unknown farmer or commodity");
        }
        JsonObject lot = new JsonObject();
        String id = String.valueOf(handlers.nextId("stocks", "stock_id"));
        lot.addProperty("stock_id", id);
        lot.addProperty("wrsr_no", "LOT-" + id);
        Handlers.fill(lot, call);
        JsonObject info = object(lot.get("info"));
        lot.add("mandi_id", info.get("mandi_id"));
        lot.add("pc_id", info.get("pc_id"));
        lot.add("client_name", farmer.get("company_name"));
        lot.add("state_name", farmer.get("state_name"));
        lot.addProperty("fk_com_id", call.param("com_id"));
        lot.add("com_name", commodity.get("com_name"));
        lot.addProperty("fk_var_id", call.param("var_id"));
        lot.addProperty("var_name", varietyName(commodity, call.param("var_id")));
        lot.addProperty("com_unit", "MT");
        lot.add("bid_unit", commodity.get("unit"));
        JsonObject bag = store.find("bags", "bag_id", call.param("bagId"));
        lot.add("bag_name", bag == null ? null : bag.get("bag_name"));
        // the vehicles as the lot's details list them
        JsonArray trucks = new JsonArray();
        for (JsonElement element : lot.getAsJsonArray("trucks")) {
            JsonObject vehicle = element.getAsJsonObject();
            JsonObject truck = new JsonObject();
            truck.add("type", object(vehicle.get("vehicleType")).get("type"));
            truck.add("vehicle_name", object(vehicle.get("vehicleType")).get("vehicle_name"));
            truck.add("vehicle_number", vehicle.get("vehicle_number"));
            trucks.add(truck);
        }
        lot.add("trucks", trucks);
        lot.addProperty("isAsyl", 0);
        lot.addProperty("is_active", 1);
        lot.addProperty("created_date", Store.now());
        lot.addProperty("updated_date", Store.now());
        store.add("stocks", lot);
        return Handlers.answer("Gate pass created", lot);
    }

    /** Assaying: the lot keeps the measured values and remarks and is assayed. */
    Object assay(Call call) throws IOException {
        JsonObject lot = store.find("stocks", "stock_id", call.param("stock_id"));
        if (lot == null) {
            return AppEndpoints.error("No lot " + call.param("stock_id"));
        }
        Handlers.fill(lot, call);
        lot.addProperty("isAsyl", 1);
        lot.addProperty("updated_date", Store.now());
        store.save("stocks");
        return Handlers.answer("Assaying saved", lot);
    }

    /** The auctions of the mandi, newest first, 20 at a time: {data[Auction], recordsTotal}. */
    Object auctions(Call call) throws IOException {
        JsonArray newestFirst = new JsonArray();
        for (JsonElement auction : handlers.matching("auctions", Map.of("mandi_id", call.param("mandi_id")))) {
            newestFirst.add(auction);
        }
        JsonArray items = new JsonArray();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            items.add(newestFirst.get(i));
        }
        return Handlers.paged(items, 0, 20);
    }

    /**
     * One auction as data[0], with the server's time for the countdowns and the caller's own bid: in a
     * live auction, bid_status 20 while it is the current bid, 10 once outbid, 5 before the first.
     */
    Object auction(Call call) throws IOException {
        JsonObject auction = store.find("auctions", "id", call.param("id"));
        if (auction == null) {
            return AppEndpoints.error("No auction " + call.param("id"));
        }
        JsonObject copy = auction.deepCopy();
        copy.addProperty("server_time", Store.now());
        JsonObject employee = handlers.employee(call);
        JsonElement mine = object(copy.remove("bids")).get(employee == null ? "" : text(employee, "emp_id"));
        if (mine != null) {
            copy.add("my_bid", mine);
        }
        if (copy.get("status").getAsInt() == 150) {
            copy.addProperty("bid_status", mine == null ? 5 : mine.getAsFloat() == copy.get("cur_bid").getAsFloat() ? 20 : 10);
        }
        JsonArray data = new JsonArray();
        data.add(copy);
        return Handlers.answer("Auction", data);
    }

    /** A new auction, upcoming in the chosen time slot today, of a lot (stock_id) or of the sell form's commodity. */
    Object createAuction(Call call) throws IOException {
        JsonObject lot = store.find("stocks", "stock_id", call.param("stock_id"));
        JsonObject auction = new JsonObject();
        String id = String.valueOf(handlers.nextId("auctions", "id"));
        auction.addProperty("id", id);
        auction.addProperty("display_id", "AUC-" + id);
        Handlers.fill(auction, call);
        JsonObject from = lot != null ? lot : auction;
        JsonObject farmer = store.find("farmer_clients", "client_id", text(from, "client_id"));
        JsonObject commodity = store.find("commodities", "com_id", text(from, lot != null ? "fk_com_id" : "com_id"));
        if (farmer == null || commodity == null) {
            return AppEndpoints.error("Unknown lot or farmer");
        }
        auction.add("client_id", from.get("client_id"));
        auction.add("seller_name", farmer.get("company_name"));
        JsonObject at = lot != null ? lot : object(auction.get("info"));
        auction.add("mandi_id", at.get("mandi_id"));
        auction.add("pc_id", at.get("pc_id"));
        JsonObject warehouse = store.find("warehouses", "wh_pid", text(centre(auction), "fk_location_id"));
        if (warehouse == null) {
            return AppEndpoints.error("Unknown procurement centre");
        }
        // the place, warehouse and seller that the auction's row and details name
        auction.add("area_name", object(store.find("branches", "branch_id", text(warehouse, "fk_dorralix_branch_id"))).get("branch_name"));
        auction.addProperty("warehouse_detail", text(warehouse, "warehouse_name") + "\n" + text(warehouse, "address"));
        auction.addProperty("seller_detail", text(farmer, "company_name") + "\n" + text(farmer, "address") + ", " + text(farmer, "state_name"));
        String variety = lot != null ? text(lot, "var_name") : varietyName(commodity, text(auction, "var_id"));
        auction.addProperty("com_var_name", text(commodity, "com_name") + " - " + variety);
        auction.add("quantity", from.get("qty"));
        auction.add("cur_qty", from.get("qty"));
        auction.add("unit", lot != null ? lot.get("com_unit") : Handlers.value("MT"));
        auction.add("bid_unit", commodity.get("unit"));
        auction.add("offer_price", auction.get("price"));
        auction.addProperty("status", 100);
        auction.addProperty("type", 2);
        auction.addProperty("engine", 1);
        auction.addProperty("front_id", 1);
        auction.addProperty("emd_value", "0");
        auction.addProperty("creation_margin", "0");
        auction.addProperty("tick_size", 10);
        auction.addProperty("bid_cnt", 0);
        // the slot as the centre lists it: from its start to its end (past midnight, the next day)
        JsonArray slots = handlers.matching("auction_slots", Map.of("mandi_id", String.valueOf(text(auction, "mandi_id")),
                "start_time", String.valueOf(text(object(auction.get("time_slot")), "start_time"))));
        if (slots.size() == 0) {
            return AppEndpoints.error("Unknown time slot");
        }
        JsonObject slot = slots.get(0).getAsJsonObject();
        LocalDateTime start = LocalDateTime.of(LocalDate.now(), LocalTime.parse(text(slot, "start_time")));
        LocalDateTime end = LocalDateTime.of(LocalDate.now(), LocalTime.parse(text(slot, "end_time")));
        auction.addProperty("start_datetime", start.format(DATE_TIME));
        auction.addProperty("end_datetime", (end.isAfter(start) ? end : end.plusDays(1)).format(DATE_TIME));
        JsonArray quality = new JsonArray();
        JsonElement params = lot != null ? lot.get("params") : auction.get("params");
        for (JsonElement element : params == null ? new JsonArray() : params.getAsJsonArray()) {
            JsonObject param = element.getAsJsonObject();
            JsonObject shown = new JsonObject();
            shown.add("param_name", param.get("param_name"));
            shown.addProperty("param_value", text(param, "default_val") + " " + text(param, "param_unit"));
            quality.add(shown);
        }
        auction.addProperty("showQualityParam", 1);
        auction.add("com_params", quality);
        auction.add("winners", new JsonArray());
        auction.addProperty("created_date", Store.now());
        store.add("auctions", auction);
        if (lot != null) {
            lot.addProperty("isAsyl", 2);
            lot.addProperty("auction_id", id);
            store.save("stocks");
        }
        JsonArray data = new JsonArray();
        data.add(auction);
        return Handlers.answer("Auction created", data);
    }

    /** The procurement centre of the mandi that the record names by mandi_id and pc_id, else an empty one. */
    private JsonObject centre(JsonObject record) throws IOException {
        JsonObject mandi = store.find("mandis", "mandi_id", text(record, "mandi_id"));
        for (JsonElement pc : mandi == null ? new JsonArray() : mandi.getAsJsonArray("pc")) {
            if (text(pc.getAsJsonObject(), "pc_id").equals(text(record, "pc_id"))) {
                return pc.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A bid (bid_value) on a live auction: the auction's current bid and the bidding employee's; bid_cnt grows. */
    Object bid(Call call) throws IOException {
        JsonObject auction = store.find("auctions", "id", call.param("id"));
        JsonObject employee = handlers.employee(call);
        if (auction == null || employee == null || auction.get("status").getAsInt() != 150) {
            return AppEndpoints.error("Bids are taken on live auctions only");
        }
        BigDecimal value = new BigDecimal(call.param("bid_value"));
        // emp_id: the employee's bid
        JsonObject bids = object(auction.get("bids"));
        bids.addProperty(text(employee, "emp_id"), value);
        auction.add("bids", bids);
        auction.addProperty("cur_bid", value);
        auction.addProperty("bid_cnt", auction.get("bid_cnt").getAsInt() + 1);
        auction.addProperty("updated_date", Store.now());
        store.save("auctions");
        return Handlers.answer("Bid placed", auction.get("bid_cnt"));
    }

    /** Delivery to the winner (flag 3): bags, weights, the weighing slip; the auction is delivered. */
    Object deliver(Call call) throws IOException {
        return settle(call, "list_id", 325);
    }

    /** The winner's signed acceptance form (flag 6, approveDoc): the delivered auction keeps it, and the app then asks for nothing more. */
    Object signedForm(Call call) throws IOException {
        return settle(call, "auc_id", 325);
    }

    private Object settle(Call call, String idField, int status) throws IOException {
        JsonObject auction = store.find("auctions", "id", call.param(idField));
        if (auction == null) {
            return AppEndpoints.error("No auction " + call.param(idField));
        }
        Handlers.fill(auction, call);
        auction.addProperty("status", status);
        auction.addProperty("updated_date", Store.now());
        store.save("auctions");
        JsonArray data = new JsonArray();
        data.add(auction);
        return Handlers.answer("Auction updated", data);
    }

    /** What the farmer's OTP approves (isApprove 1) or rejects (0): the auction and the decision. */
    private static String purpose(Call call) {
        return "auction " + call.param("display_id") + " " + call.param("isApprove");
    }

    /** Texts a new OTP to the auction's farmer; it replaces one still pending for the same decision. */
    Object sendOtp(Call call) throws IOException {
        JsonObject auction = store.find("auctions", "display_id", call.param("display_id"));
        JsonObject farmer = auction == null ? null : store.find("farmer_clients", "client_id", text(auction, "client_id"));
        if (farmer == null) {
            return AppEndpoints.error("No auction " + call.param("display_id"));
        }
        JsonObject pending = store.find("otps", "purpose", purpose(call));
        if (pending != null) {
            store.remove("otps", pending);
        }
        pending = new JsonObject();
        pending.add("mobile", farmer.get("mobile"));
        pending.addProperty("purpose", purpose(call));
        pending.addProperty("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
        pending.addProperty("sent_at", Store.now());
        store.add("otps", pending);
        String decision = "1".equals(call.param("isApprove")) ? "approve" : "reject";
        store.sendSms(text(farmer, "mobile"), text(pending, "otp") + " is your OTP to " + decision + " auction " + call.param("display_id"));
        return AppEndpoints.ok("OTP sent to the farmer");
    }

    /** Only the OTP texted for this decision approves (status 250) or rejects (300) the auction. */
    Object verifyOtp(Call call) throws IOException {
        JsonObject pending = store.find("otps", "purpose", purpose(call));
        JsonObject auction = store.find("auctions", "display_id", call.param("display_id"));
        if (pending == null || auction == null || !text(pending, "otp").equals(call.param("otp"))) {
            return AppEndpoints.error("Invalid OTP");
        }
        store.remove("otps", pending);
        boolean approve = "1".equals(call.param("isApprove"));
        auction.addProperty("status", approve ? 250 : 300);
        auction.addProperty("updated_date", Store.now());
        store.save("auctions");
        return AppEndpoints.ok(approve ? "Auction approved" : "Auction rejected");
    }

    /** ha: base64 of [type&]status&pageNumber&count; the answer: base64 of {data[...], recordsTotal} of that list. */
    Object tradeList(String list, Call call) throws IOException {
        // a + of the base64 arrives as a space in a query
        String query = new String(Base64.getMimeDecoder().decode(call.param("ha").replace(' ', '+')), StandardCharsets.UTF_8);
        Map<String, String> asked = new HashMap<>();
        for (String pair : query.trim().split("&")) {
            String[] parts = pair.split("=", 2);
            asked.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("list", list);
        filters.put("type", asked.get("type"));
        filters.put("status", asked.get("status"));
        int count = Integer.parseInt(asked.get("count"));
        JsonObject page = Handlers.paged(handlers.matching("nafed_auctions", filters),
                (Integer.parseInt(asked.get("pageNumber")) - 1) * count, count);
        return Base64.getEncoder().encodeToString(Store.GSON.toJson(page).getBytes(StandardCharsets.UTF_8));
    }
}
