package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Route table of registrations and farms: client registrations with their documents (warehouse/),
 * registrations by constitution and a client's farmers (marketplace/), CRF farmers, their farm
 * lands and surveys (crf/), and the pincode and IFSC look-ups.
 */
final class RegistrationRoutes {

    private RegistrationRoutes() {
    }

    static void register(BackendServer server) {
        Handlers handlers = server.handlers;
        Store store = handlers.store;

        // client registrations (ClientRegistrationsListingActivity, ClientRegistrationFormActivity)
        server.route("warehouse", "clientListing.php", call -> clientListing(store));
        server.route("warehouse", "commodityListing.php", call -> Handlers.answer("Commodities", store.all("commodities")));
        server.route("warehouse", "stateMaster.php", call -> Handlers.answer("States", store.all("states")));
        server.route("warehouse", "clientDoc.php", new Routes()
                .post(call -> clientDocument(handlers, call))
                .get(call -> Handlers.answer("Documents", store.all("document_types"))));
        server.route("warehouse", "clientDetail.php", new Routes().post(call -> addClient(handlers, call)));

        // registrations by constitution (RegisterActivity) and their attachments
        server.route("marketplace", "countries.php", call -> Handlers.answer("Countries", store.all("countries")));
        server.route("marketplace", "documentMaster.php", call -> Handlers.paged(
                handlers.matching("document_master", Map.of("type", call.param("type"))),
                Integer.parseInt(call.param("start")), Integer.parseInt(call.param("length"))));
        server.route("marketplace", "clientRegistrationMaster.php", new Routes()
                .when(call -> String.valueOf(call.header("Content-Type")).startsWith("multipart/"), call -> registrationDocument(store, call))
                .post(call -> saveRegistration(handlers, call)));

        // a client's farmers (FarmerRegistrationsListingActivity); the farmer search (key) is procurement's
        server.route("marketplace", "farmer/abcSearchFarmer.php", new Routes()
                .has("client_id", call -> farmer(store, call.param("client_id")))
                .when(call -> call.params.isEmpty(), call -> farmerList(store)));
        server.route("marketplace", "farmer/abcFarmerLogin.php", new Routes().post(call -> {
            JsonObject farmer = handlers.add("farmers", "client_id", call).getAsJsonArray("data").get(0).getAsJsonObject();
            return Handlers.answer("Farmer " + Handlers.text(farmer, "name") + " registered", farmer);
        }));

        // CRF farmers: registration, farm lands, survey
        server.route("crf", "frfMobile/getRegisteredFarmers", call -> Handlers.values(store.all("crf_farmers")));
        server.route("crf", "frfMobile/searchFarmers", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement farmer : store.all("crf_farmers")) {
                String contact = Handlers.text(farmer.getAsJsonObject(), "contact");
                if (contact != null && contact.contains(call.param("value"))) {
                    found.add(farmer);
                }
            }
            return Handlers.values(found);
        });
        // a new farmer is unapproved (status 200) until the office approves it (201)
        server.route("crf", "frfMobile/addBasicDetails", call -> {
            JsonObject farmer = handlers.add("crf_farmers", "crf_master_id", call).getAsJsonArray("data").get(0).getAsJsonObject();
            farmer.addProperty("status", 200);
            farmer.addProperty("created_on", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()));
            store.save("crf_farmers");
            return Handlers.answer("Basic details saved", new JsonPrimitive(Handlers.text(farmer, "crf_master_id")));
        });
        server.route("crf", "frfMobile/addBankDetails", call -> {
            call.params.put("crf_master_id", call.rest);
            JsonObject answer = handlers.update("crf_farmers", "crf_master_id", call);
            return answer.get("error").getAsBoolean() ? answer : Handlers.answer("Bank details saved", answer.getAsJsonArray("data").get(0).getAsJsonObject().get("crf_master_id"));
        });
        server.route("crf", "preHarvest/getFarmerInfo", call -> {
            JsonObject farmer = store.find("crf_farmers", "crf_master_id", call.rest);
            if (farmer == null) {
                return AppEndpoints.error("No farmer " + call.rest);
            }
            JsonObject info = farmer.deepCopy();
            info.add("landInfo", handlers.matching("farmlands", Map.of("crf_master_id", call.rest)));
            return Handlers.answer("Farmer info", info);
        });
        server.route("crf", "frfMobile/addFarmlandDetails", call -> {
            call.params.put("crf_master_id", call.rest);
            JsonObject land = handlers.add("farmlands", "id", call).getAsJsonArray("data").get(0).getAsJsonObject();
            return Handlers.answer("Farm land added", land.get("id"));
        });
        // updateFarmlandDetails/{farmer}/{land}
        server.route("crf", "frfMobile/updateFarmlandDetails", call -> {
            call.params.put("id", call.rest.substring(call.rest.indexOf('/') + 1));
            JsonObject answer = handlers.update("farmlands", "id", call);
            return answer.get("error").getAsBoolean() ? answer : Handlers.answer("Farm land updated", answer.getAsJsonArray("data").get(0).getAsJsonObject().get("id"));
        });
        server.route("crf", "preHarvest/getCropList", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement crop : store.all("crops")) {
                if (Handlers.text(crop.getAsJsonObject(), "value").toLowerCase().contains(call.param("value").toLowerCase())) {
                    found.add(crop);
                }
            }
            return Handlers.rows(found);
        });
        server.route("crf", "preHarvest/getVarietyList", call -> Handlers.rows(handlers.matching("crop_varieties", Map.of("crop_id", call.rest))));
        server.route("crf", "preHarvest/addSurveyDetails", call -> {
            call.params.put("crf_master_id", call.rest);
            JsonObject survey = handlers.add("surveys", "survey_id", call).getAsJsonArray("data").get(0).getAsJsonObject();
            return Handlers.answer("Survey saved", new JsonPrimitive(Handlers.text(survey, "survey_id")));
        });

        // pincode/{pin} and ifsc/{code}: an unknown one answers a status other than success
        server.route("pincode", "", call -> {
            JsonObject place = store.find("pincodes", "pincode", call.rest);
            JsonObject answer = new JsonObject();
            answer.addProperty("Status", place == null ? "Error" : "Success");
            JsonArray offices = new JsonArray();
            offices.add(place);
            answer.add("PostOffice", place == null ? null : offices);
            return answer;
        });
        server.route("ifsc", "", call -> {
            JsonObject branch = store.find("ifsc_codes", "IFSC", call.rest);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", branch == null ? "failure" : "success");
            answer.add("data", branch);
            return answer;
        });
    }

    /** Clients grouped by their approval: data{approved, unapproved, rejected, Resubmission}. */
    static JsonObject clientListing(Store store) throws IOException {
        JsonObject groups = new JsonObject();
        for (String group : new String[]{"approved", "unapproved", "rejected", "Resubmission"}) {
            groups.add(group, new JsonArray());
        }
        for (JsonElement client : store.all("clients")) {
            groups.getAsJsonArray(Handlers.text(client.getAsJsonObject(), "approval")).add(client);
        }
        return Handlers.answer("Clients", groups);
    }

    /** A new client from the KYC form, unapproved until the office approves it: data{fk_client_registration_id}. */
    static JsonObject addClient(Handlers handlers, Call call) throws IOException {
        JsonObject client = handlers.add("clients", "client_registration_id", call).getAsJsonArray("data").get(0).getAsJsonObject();
        client.addProperty("approval", "unapproved");
        client.addProperty("created_date_time", Handlers.text(client, "created_date"));
        handlers.store.save("clients");
        JsonObject data = new JsonObject();
        data.add("fk_client_registration_id", client.get("client_registration_id"));
        return Handlers.answer("Client registered", data);
    }

    /** One document of a registered client: the file in the part "image", its type in the headers. */
    static JsonObject clientDocument(Handlers handlers, Call call) throws IOException {
        Call.Part image = call.files.get("image");
        if (image == null || handlers.store.find("clients", "client_registration_id", call.header("fk_client_registration_id")) == null) {
            return AppEndpoints.error("Send a client's document as image");
        }
        JsonObject document = new JsonObject();
        for (String header : new String[]{"doc_id", "doc_name", "fk_client_registration_id"}) {
            document.addProperty(header, call.header(header));
        }
        document.addProperty("file_name", image.filename);
        document.addProperty("size", image.bytes.length);
        document.addProperty("created_date", Store.now());
        handlers.store.add("client_documents", document);
        JsonArray data = new JsonArray();
        data.add(document);
        return Handlers.answer("Document saved", data);
    }

    /** A registration's fields, new or (with reg_id) changed: data{reg_id}. */
    static JsonObject saveRegistration(Handlers handlers, Call call) throws IOException {
        JsonObject saved = call.has("reg_id") ? handlers.update("registrations", "reg_id", call)
                : handlers.add("registrations", "reg_id", call);
        if (saved.get("error").getAsBoolean()) {
            return saved;
        }
        JsonObject data = new JsonObject();
        data.addProperty("reg_id", Handlers.text(saved.getAsJsonArray("data").get(0).getAsJsonObject(), "reg_id"));
        return Handlers.answer("Registration saved", data);
    }

    /** An attachment of a registration: one file part named "number##doc_id" beside reg_id. */
    static JsonObject registrationDocument(Store store, Call call) throws IOException {
        if (store.find("registrations", "reg_id", call.param("reg_id")) == null || call.files.isEmpty()) {
            return AppEndpoints.error("No registration or file");
        }
        Map.Entry<String, Call.Part> part = call.files.entrySet().iterator().next();
        String[] name = part.getKey().split("##", 2);
        JsonObject document = new JsonObject();
        document.addProperty("reg_id", call.param("reg_id"));
        document.addProperty("doc_number", name[0]);
        document.addProperty("doc_id", name.length > 1 ? name[1] : null);
        document.addProperty("file_name", part.getValue().filename);
        document.addProperty("size", part.getValue().bytes.length);
        store.add("registration_documents", document);
        JsonObject data = new JsonObject();
        data.addProperty("reg_id", call.param("reg_id"));
        return Handlers.answer("Document saved", data);
    }

    /** The farmers as the listing's rows (Client): client_id, applicant_name, aadhaar, contact, address. */
    static JsonObject farmerList(Store store) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonElement element : store.all("farmers")) {
            JsonObject farmer = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("client_id", farmer.get("client_id"));
            row.add("applicant_name", farmer.get("name"));
            row.add("aadhaar", farmer.get("aadhaar_no"));
            row.add("contact", farmer.get("mobile_no"));
            row.add("address", farmer.get("registered_address"));
            rows.add(row);
        }
        return Handlers.answer(rows.size() + " farmers", rows);
    }

    /** One farmer's registration as data (FarmerDetailModel). */
    static JsonObject farmer(Store store, String clientId) throws IOException {
        JsonObject farmer = store.find("farmers", "client_id", clientId);
        return farmer == null ? AppEndpoints.error("No farmer " + clientId) : Handlers.answer("Farmer", farmer);
    }
}
