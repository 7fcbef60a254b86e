package backend;

import static backend.Handlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Route table of the warehouse field work, labs and quality: warehouse tagging, audits, proposal
 * inspections, sales leads and mandi prices (warehouse host), lab requests (crf), the grain image
 * analysis (imageProcessing.php) and the ML capture and prediction APIs (ml, ml-cq). Analyses are
 * computed from the pixels of the picture received.
 */
final class FieldWorkRoutes {

    private FieldWorkRoutes() {
    }

    static void register(BackendServer server) {
        Handlers h = server.handlers;
        Store store = h.store;

        // W3: the employee's warehouses whose name or id holds searchName; POST stores a new position
        server.route("warehouse", "getActiveWarehouseData.php", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject warehouse : employeeWarehouses(h, store.find("employees", "emp_id", call.param("fk_emp_id")))) {
                String name = text(warehouse, "warehouse_name") + " " + text(warehouse, "wh_id");
                if (name.toLowerCase().contains(String.valueOf(call.param("searchName")).toLowerCase())) {
                    JsonObject item = pick(warehouse, "wh_pid", "wh_id");
                    JsonObject mandi = mandiOf(store, text(warehouse, "wh_pid"));
                    if (mandi != null) {
                        item.add("mandi_id", mandi.get("mandi_id"));
                        item.add("mandi_code", mandi.get("mandi_code"));
                        item.add("mandi_name", mandi.get("mandi_name"));
                    }
                    found.add(item);
                }
            }
            return Handlers.answer(found.size() + " found", found);
        });
        server.route("warehouse", "warehouseMaster.php", new Routes().post(call -> {
            JsonObject warehouse = store.find("warehouses", "wh_pid", call.param("wh_pid"));
            if (warehouse == null) {
                return AppEndpoints.error("No warehouse " + call.param("wh_pid"));
            }
            warehouse.addProperty("lat", Double.parseDouble(call.param("lat")));
            warehouse.addProperty("lng", Double.parseDouble(call.param("lng")));
            store.save("warehouses");
            return AppEndpoints.ok("Warehouse tagged");
        }));

        // W1: the employee's warehouses; their staff; open questions; a question's descriptions; answers
        server.route("warehouse", "gtsEntryMaster.php", new Routes().has("wr_list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject warehouse : employeeWarehouses(h, h.employee(call))) {
                list.add(pick(warehouse, "wh_pid", "warehouse_name", "lat", "lng"));
            }
            return Handlers.answer(list.size() + " warehouses", list);
        }));
        server.route("warehouse", "auditAction.php", new Routes()
                .post(call -> h.add("audit_answers", "answer_id", call))
                .has("oe", call -> staff(store, call.param("whpid"), false))
                .has("supervisor", call -> staff(store, call.param("whpid"), true))
                .has("ques_id", call -> Handlers.answer("Descriptions",
                        store.find("audit_questions", "q_id", call.param("ques_id")).get("descriptions")))
                .has("wh_pid", call -> {
                    JsonArray open = new JsonArray();
                    JsonObject warehouse = store.find("warehouses", "wh_pid", call.param("wh_pid"));
                    for (JsonElement element : h.matching("audit_questions", Map.of("wh_pid", call.param("wh_pid")))) {
                        JsonObject question = element.getAsJsonObject().deepCopy();
                        if (store.find("audit_answers", "action_id", text(question, "action_id")) == null) {
                            question.remove("descriptions");
                            question.add("warehouse_name", warehouse.get("warehouse_name"));
                            open.add(question);
                        }
                    }
                    return Handlers.answer(open.size() + " questions", open);
                }));

        // W2: proposals waiting for inspection, one proposal, the form's lists, inspections
        server.route("warehouse", "proposalMobileApi.php", new Routes()
                .post(call -> h.add("proposal_inspections", "inspection_id", call))
                .has("proposalList", call -> {
                    JsonArray waiting = new JsonArray();
                    for (JsonElement proposal : store.all("proposals")) {
                        if (store.find("proposal_inspections", "proposal_id", text(proposal.getAsJsonObject(), "proposal_id")) == null) {
                            waiting.add(proposal);
                        }
                    }
                    return Handlers.answer(waiting.size() + " proposals", waiting);
                })
                .has("proposal_id", call -> h.one("proposals", "proposal_id", call.param("proposal_id")))
                .has("text", call -> {
                    JsonObject lists = new JsonObject();
                    for (JsonElement element : store.all("proposal_lists")) {
                        JsonObject item = element.getAsJsonObject();
                        if (!lists.has(text(item, "list"))) {
                            lists.add(text(item, "list"), new JsonArray());
                        }
                        lists.getAsJsonArray(text(item, "list")).add(pick(item, "id", "value"));
                    }
                    return Handlers.answer("Lists", lists);
                }));
        server.route("warehouse", "commodityMaster.php", new Routes().has("comm", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement commodity : store.all("commodities")) {
                list.add(pick(commodity.getAsJsonObject(), "com_id", "commodity_name"));
            }
            return Handlers.answer(list.size() + " commodities", list);
        }));
        server.route("warehouse", "warehouseTypeMaster.php", new Routes().has("subt",
                call -> h.list("warehouse_subtypes", call, "type_id")));

        // W4: lead types and leads
        server.route("warehouse", "salesTypeMaster.php", call -> h.list("sales_types", call));
        server.route("warehouse", "salesLeadMaster.php", new Routes().post(call -> h.add("sales_leads", "lead_id", call)));

        // W6: mandis, a mandi's commodities, a commodity's varieties, the employee's price log
        server.route("warehouse", "commodityVarityMandiPriceMaster.php", new Routes()
                .when(call -> call.param("action") == null, call -> {
                    JsonArray list = new JsonArray();
                    for (JsonElement mandi : store.all("mandis")) {
                        JsonObject item = pick(mandi.getAsJsonObject(), "mandi_name");
                        item.add("id", mandi.getAsJsonObject().get("mandi_id"));
                        list.add(item);
                    }
                    return Handlers.answer(list.size() + " mandis", list);
                })
                .is("action", "commodityByMandi", call -> {
                    JsonArray list = new JsonArray();
                    for (JsonElement id : store.find("mandis", "mandi_id", call.param("id")).getAsJsonArray("commodities")) {
                        list.add(pick(store.find("commodities", "com_id", id.getAsString()), "com_id", "commodity_name"));
                    }
                    return Handlers.answer(list.size() + " commodities", list);
                })
                .is("action", "varietyBycommodity", call -> Handlers.answer("Varieties",
                        store.find("commodities", "com_id", call.param("com_id")).get("varieties")))
                .when(call -> "POST".equals(call.exchange.getRequestMethod()), call -> {
                    JsonObject saved = h.add("mandi_prices", "price_id", call);
                    JsonObject price = saved.getAsJsonArray("data").get(0).getAsJsonObject();
                    JsonObject commodity = store.find("commodities", "com_id", call.param("fk_com_id"));
                    price.add("mandi_name", store.find("mandis", "mandi_id", call.param("fk_mandi_id")).get("mandi_name"));
                    price.add("commodity_name", commodity.get("commodity_name"));
                    String variety = Handlers.varietyName(commodity, call.param("fk_variety_id"));
                    if (variety != null) {
                        price.addProperty("variety_name", variety);
                    }
                    price.addProperty("date_created", text(price, "created_date"));
                    store.save("mandi_prices");
                    return saved;
                })
                .is("action", "cvPriceLog", call -> Handlers.answer("Price log",
                        h.matching("mandi_prices", Map.of("fk_emp_id", text(h.employee(call), "emp_id"))))));

        // L1: lab requests, found by the field a search type (lookup 65) names; their steps
        server.route("crf", "labMobile/getLabRequestList", call -> Handlers.values(store.all("lab_requests")));
        server.route("crf", "labMobile/searchCommodity", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement request : h.matching("lab_requests", Map.of(searchField(store, call), call.param("value")))) {
                found.add(shown(store, request.getAsJsonObject()));
            }
            return Handlers.values(found);
        });
        server.route("crf", "labMobile/searchIDs", call -> {
            String field = searchField(store, call);
            JsonArray ids = new JsonArray();
            for (JsonElement request : h.matching("lab_requests", Map.of("request_status", "1"))) {
                String id = text(request.getAsJsonObject(), field);
                if (id.toLowerCase().contains(call.param("value").toLowerCase())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", id);
                    ids.add(row);
                }
            }
            return Handlers.rows(ids);
        });
        server.route("crf", "labMobile/getQualityParameterList", call -> {
            JsonObject request = store.find("lab_requests", "id", call.rest);
            JsonArray parameters = new JsonArray();
            for (JsonElement element : h.matching("lab_parameters", Map.of("commodityName", text(request, "commodityName")))) {
                JsonObject parameter = pick(element.getAsJsonObject(), "id", "param_name");
                for (JsonElement entered : request.has("quality_parameters") ? request.getAsJsonArray("quality_parameters") : new JsonArray()) {
                    if (text(entered.getAsJsonObject(), "fk_quality_parameter_id").equals(text(parameter, "id"))) {
                        parameter.add("value", entered.getAsJsonObject().get("value"));
                    }
                }
                parameters.add(parameter);
            }
            return Handlers.values(parameters);
        });
        server.route("crf", "labMobile/getClientTypeList", call -> Handlers.rows(store.all("lab_client_types")));
        server.route("crf", "labMobile/getSampleConditionList", call -> Handlers.rows(store.all("lab_sample_conditions")));
        server.route("crf", "labMobile/getLabList", call -> Handlers.rows(h.matching("labs", Map.of("place", call.rest))));
        server.route("crf", "labMobile/updateBasicDetails", call -> labStep(store, call, 2));
        server.route("crf", "labMobile/updateTestDetails", call -> labStep(store, call, 3));

        // L2: the employee's analysed pictures, one analysis, a new picture (headers uid, category)
        server.route("warehouse", "imageProcessing.php", new Routes()
                .post(call -> {
                    Call.Part image = call.files.get("image");
                    JsonObject analysis = grainAnalysis(image.bytes, call.header("uid"), call.header("category"));
                    if (analysis == null) {
                        return AppEndpoints.error("Not a picture");
                    }
                    File folder = new File(server.runDir, "image-processing");
                    folder.mkdirs();
                    Files.write(new File(folder, image.filename).toPath(), image.bytes);
                    JsonObject upload = pick(analysis, "uid", "category");
                    upload.addProperty("url", "image-processing/" + image.filename);
                    upload.addProperty("fk_emp_id", text(h.employee(call), "emp_id"));
                    upload.addProperty("created_date", Store.now());
                    upload.add("analysis", analysis);
                    store.add("grain_images", upload);
                    return Handlers.answer("Image processed", analysis);
                })
                .has("uid", call -> Handlers.answer("Result",
                        store.find("grain_images", "uid", call.param("uid")).get("analysis")))
                .get(call -> {
                    JsonArray list = new JsonArray();
                    for (JsonElement upload : h.matching("grain_images", Map.of("fk_emp_id", text(h.employee(call), "emp_id")))) {
                        list.add(pick(upload.getAsJsonObject(), "uid", "category", "url", "created_date"));
                    }
                    return Handlers.answer(list.size() + " images", list);
                }));

        // L3: a capture session's uploaded pictures
        server.route("ml", "api/v1/insert", call -> h.add("ml_sessions", "id", call));

        // L4: commodities, a commodity's predictions 20 at a time, a new prediction
        server.route("ml-cq", "api/v1/commoditylist", call -> {
            JsonArray names = new JsonArray();
            for (JsonElement commodity : store.all("commodities")) {
                names.add(commodity.getAsJsonObject().get("commodity_name"));
            }
            return Handlers.answer("Commodities", names);
        });
        server.route("ml-cq", "api/v1", call -> {
            String[] path = call.rest.split("/");
            if (path.length == 2 && path[1].equals("predict")) {
                JsonObject prediction = prediction(call.files.get("image").bytes);
                prediction.addProperty("id", h.nextId("ml_predictions", "id"));
                prediction.addProperty("commodity", path[0]);
                prediction.addProperty("image_path", call.files.get("image").filename);
                prediction.addProperty("latitude", Double.parseDouble(call.header("latitude")));
                prediction.addProperty("longitude", Double.parseDouble(call.header("longitude")));
                // in UTC, as the app reads it
                prediction.addProperty("time_stamp", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
                store.add("ml_predictions", prediction);
                return prediction;
            }
            JsonArray items = h.matching("ml_predictions", Map.of("commodity", path[0]));
            JsonObject page = Handlers.paged(items, Integer.parseInt(path[1]), Integer.parseInt(path[2]));
            page.add("total_records", page.remove("recordsTotal"));
            return page;
        });
    }

    /** A new object with these fields of the item. */
    static JsonObject pick(JsonObject item, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            picked.add(field, item.get(field));
        }
        return picked;
    }

    static List<JsonObject> employeeWarehouses(Handlers h, JsonObject employee) throws IOException {
        List<JsonObject> warehouses = new ArrayList<>();
        if (employee != null) {
            for (JsonElement id : employee.getAsJsonArray("warehouses")) {
                warehouses.add(h.store.find("warehouses", "wh_pid", id.getAsString()));
            }
        }
        return warehouses;
    }

    /** The mandi whose procurement centre stands at this warehouse, or null. */
    static JsonObject mandiOf(Store store, String whPid) throws IOException {
        for (JsonElement mandi : store.all("mandis")) {
            for (JsonElement pc : mandi.getAsJsonObject().getAsJsonArray("pc")) {
                if (whPid.equals(text(pc.getAsJsonObject(), "fk_location_id"))) {
                    return mandi.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The employees assigned to the warehouse [{emp_id, emp_name}]; supervisors are those who manage another employee. */
    static JsonObject staff(Store store, String whPid, boolean supervisors) throws IOException {
        JsonArray staff = new JsonArray();
        for (JsonElement element : store.all("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (employee.getAsJsonArray("warehouses").contains(new JsonPrimitive(whPid))
                    && (!supervisors || store.find("employees", "manager_id", text(employee, "emp_id")) != null)) {
                JsonObject item = pick(employee, "emp_id");
                item.add("emp_name", employee.get("name"));
                staff.add(item);
            }
        }
        return Handlers.answer(staff.size() + " employees", staff);
    }

    /** The lab request field (lookup's "field") that the search type in the path, a child of lookup 65, searches. */
    static String searchField(Store store, Call call) throws IOException {
        return text(lookup(store, "65", call.rest), "field");
    }

    /** The lookup under this parent with this id, or null. */
    static JsonObject lookup(Store store, String parent, String id) throws IOException {
        for (JsonElement lookup : store.all("lookups")) {
            if (parent.equals(text(lookup.getAsJsonObject(), "parent_id")) && String.valueOf(id).equals(text(lookup.getAsJsonObject(), "id"))) {
                return lookup.getAsJsonObject();
            }
        }
        return null;
    }

    /** A lab request as its view shows it: the place, lab and sample condition by name. */
    static JsonObject shown(Store store, JsonObject request) throws IOException {
        JsonObject shown = request.deepCopy();
        JsonObject place = lookup(store, "64", text(request, "mode_of_testing"));
        JsonObject lab = store.find("labs", "id", text(request, "fk_lab_id"));
        JsonObject condition = store.find("lab_sample_conditions", "id", text(request, "fk_ml_condition_id"));
        shown.add("mode_of_testing", place == null ? null : place.get("value"));
        shown.add("testing_place", lab == null ? null : lab.get("value"));
        shown.add("sample_condition", condition == null ? null : condition.get("value"));
        return shown;
    }

    /** The request in the path takes the call's fields and moves on to the status: {error, message, data: id}. */
    static JsonObject labStep(Store store, Call call, int status) throws IOException {
        JsonObject request = store.find("lab_requests", "id", call.rest);
        if (request == null) {
            return AppEndpoints.error("No request " + call.rest);
        }
        Handlers.fill(request, call);
        request.addProperty("request_status", status);
        store.save("lab_requests");
        JsonObject answer = AppEndpoints.ok("Saved");
        answer.addProperty("data", Integer.parseInt(call.rest));
        return answer;
    }

    /**
     * Sorts the picture's pixels: dark ones are foreign matter, reddish ones damaged grain, the
     * rest grain. Null when the bytes are not a picture.
     */
    static int[] pixelKinds(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return null;
        }
        int[] kinds = new int[5];
        kinds[3] = image.getWidth();
        kinds[4] = image.getHeight();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                kinds[(r + g + b) / 3 < 60 ? 1 : r > g + 60 ? 2 : 0]++;
            }
        }
        return kinds;
    }

    /** The grain analysis (code 5, done) of a sample picture: counts, weights in grams and percentages by kind. */
    static JsonObject grainAnalysis(byte[] bytes, String uid, String category) throws IOException {
        int[] kinds = pixelKinds(bytes);
        if (kinds == null) {
            return null;
        }
        float total = kinds[0] + kinds[1] + kinds[2];
        JsonObject counts = new JsonObject();
        JsonObject weights = new JsonObject();
        JsonObject percentages = new JsonObject();
        String[][] names = {{"anaaj_count", "anaaj_weight", "anaaj_percentage"},
                {"foriegn_count", "foreign_weight", "foreign_percentage"},
                {"damaged_grain_count", "damaged_weight", "damaged_grain_percentage"}};
        for (int kind = 0; kind < 3; kind++) {
            // a grain covers about 100 pixels and weighs 0.04 g
            counts.addProperty(names[kind][0], Math.round(kinds[kind] / 100f));
            weights.addProperty(names[kind][1], kinds[kind] * 0.0004f);
            percentages.addProperty(names[kind][2], kinds[kind] * 100 / total);
        }
        JsonObject analysis = new JsonObject();
        analysis.addProperty("status", "done");
        analysis.addProperty("code", 5);
        analysis.addProperty("uid", uid);
        analysis.addProperty("message", "Analysed " + (int) total + " pixels");
        analysis.addProperty("category", category);
        analysis.add("counts", counts);
        analysis.add("weight_in_gm", weights);
        analysis.add("weight_percentage", percentages);
        return analysis;
    }

    /** The quality prediction of a sample picture: shares of good, damaged and foreign, particle sizes from its size. */
    static JsonObject prediction(byte[] bytes) throws IOException {
        int[] kinds = pixelKinds(bytes);
        float total = kinds[0] + kinds[1] + kinds[2];
        JsonArray shares = new JsonArray();
        String[] names = {"Good", "Foreign matter", "Damaged"};
        for (int kind = 0; kind < 3; kind++) {
            JsonObject share = new JsonObject();
            share.addProperty("name", names[kind]);
            share.addProperty("value", String.format("%.2f", kinds[kind] * 100 / total));
            shares.add(share);
        }
        JsonObject prediction = new JsonObject();
        prediction.add("prediction", shares);
        // a particle covers about 100 grain pixels; sizes in millimetres at 10 pixels a millimetre
        prediction.addProperty("total_particles", Math.round((kinds[0] + kinds[2]) / 100f));
        for (String size : new String[]{"max", "min", "avg"}) {
            prediction.addProperty(size + "_height", kinds[4] / 10.0);
            prediction.addProperty(size + "_width", kinds[3] / 10.0);
        }
        return prediction;
    }
}
