package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * Stands in for the scripts of the app's own servers. Each endpoint answers from the Store in the
 * JSON shape the app's models read (UserSignUp, OTPLoginData, SettingsResponse, UserData):
 * {"error": bool, "message": text, ...}.
 */
public class AppEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;

    private AppEndpoints(Store store) {
        this.store = store;
    }

    static void register(BackendServer server) {
        AppEndpoints app = new AppEndpoints(server.store);
        server.route("warehouse", "checkVersion.php", app::checkVersion);
        server.route("warehouse", "getEmployeeDetails.php", app::employeeDetails);
        server.route("marketplace", "getEmployeeDetails.php", app::employeeDetails);
        server.route("warehouse", "login.php", app::login);
        server.route("warehouse", "loginWithOtp.php", app::loginWithOtp);
        server.route("warehouse", "sendotp.php", app::clientOtp);
        server.route("warehouse", "forgotPassword.php", app::forgotPassword);
    }

    public static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", true);
        answer.addProperty("message", message);
        return answer;
    }

    public static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", false);
        answer.addProperty("message", message);
        return answer;
    }

    static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The newest release (highest version_id) as SettingsResponse.data[0]; the message compares it with the version in the device_info header. */
    Object checkVersion(Call call) throws IOException {
        JsonObject newest = null;
        for (JsonElement release : store.all("releases")) {
            if (newest == null || release.getAsJsonObject().get("version_id").getAsInt() > newest.get("version_id").getAsInt()) {
                newest = release.getAsJsonObject();
            }
        }
        if (newest == null) {
            return error("No release");
        }
        String released = text(newest, "app_release_version");
        String message = "Latest version " + released;
        String deviceInfo = call.header("device_info");
        int at = deviceInfo == null ? -1 : deviceInfo.indexOf("app_version=");
        if (at >= 0) {
            String sent = deviceInfo.substring(at + 12).split("[,}\\s]")[0];
            message = compareVersions(sent, released) < 0 ? "Update to " + released + " available" : "Up to date";
        }
        JsonObject answer = ok(message);
        JsonArray data = new JsonArray();
        data.add(newest);
        answer.add("data", data);
        return answer;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    Object employeeDetails(Call call) throws IOException {
        JsonObject employee = store.find("employees", "token", call.token());
        return employee == null ? error("Invalid token") : employee(employee, "Employee details");
    }

    /** Signs in without an OTP (the app does so for one number only). */
    Object login(Call call) throws IOException {
        JsonObject employee = store.find("employees", "mobile", call.param("mobile"));
        return employee == null ? error("Mobile number not registered") : employee(employee, "Login successful");
    }

    /** send=1 / retry=1: texts an OTP to an employee's mobile (OTPLoginData); verify=1 with otp: signs in (UserSignUp). */
    Object loginWithOtp(Call call) throws IOException {
        String mobile = call.param("mobile");
        JsonObject employee = store.find("employees", "mobile", mobile);
        if (employee == null) {
            return otpAnswer(false, "Mobile number not registered");
        }
        if (call.has("verify")) {
            return checkOtp(mobile, "login", call.param("otp"))
                    ? employee(employee, "Login successful") : error("Invalid OTP");
        }
        sendOtp(mobile, "login", call.has("retry"), call.param("mode"));
        return otpAnswer(true, "OTP sent to " + mobile);
    }

    /** The same for a client's mobile during client registration (any number, with country_code). */
    Object clientOtp(Call call) throws IOException {
        String mobile = call.param("mobile");
        if (call.has("verify")) {
            return checkOtp(mobile, "client", call.param("otp"))
                    ? otpAnswer(true, "Mobile number verified") : otpAnswer(false, "Invalid OTP");
        }
        sendOtp(mobile, "client", call.has("retry"), call.param("mode"));
        return otpAnswer(true, "OTP sent to " + mobile);
    }

    /** A retry resends the OTP still pending; otherwise a new one replaces it. */
    void sendOtp(String mobile, String purpose, boolean retry, String mode) throws IOException {
        JsonObject pending = pendingOtp(mobile, purpose);
        if (pending != null && !retry) {
            store.remove("otps", pending);
            pending = null;
        }
        if (pending == null) {
            pending = new JsonObject();
            pending.addProperty("mobile", mobile);
            pending.addProperty("purpose", purpose);
            pending.addProperty("otp", String.valueOf(1000 + RANDOM.nextInt(9000)));
            pending.addProperty("sent_at", Store.now());
            store.add("otps", pending);
        }
        String by = "call".equals(mode) ? " (call)" : "";
        store.sendSms(mobile, text(pending, "otp") + " is your OTP" + by);
    }

    boolean checkOtp(String mobile, String purpose, String otp) throws IOException {
        JsonObject pending = pendingOtp(mobile, purpose);
        if (pending == null || !text(pending, "otp").equals(otp)) {
            return false;
        }
        store.remove("otps", pending);
        return true;
    }

    JsonObject pendingOtp(String mobile, String purpose) throws IOException {
        for (JsonElement item : store.all("otps")) {
            JsonObject otp = item.getAsJsonObject();
            if (text(otp, "mobile").equals(mobile) && text(otp, "purpose").equals(purpose)) {
                return otp;
            }
        }
        return null;
    }

    JsonObject otpAnswer(boolean success, String message) {
        JsonObject answer = success ? ok(message) : error(message);
        JsonObject data = new JsonObject();
        data.addProperty("type", success ? "success" : "error");
        data.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    /** Sets a new password for the employee with this mobile and texts it (UserData). */
    Object forgotPassword(Call call) throws IOException {
        String mobile = call.param("mobile");
        JsonObject employee = store.find("employees", "mobile", mobile);
        if (employee == null) {
            return error("Mobile number not registered");
        }
        String password = Integer.toString(100000 + RANDOM.nextInt(900000));
        employee.addProperty("password", password);
        store.save("employees");
        store.sendSms(mobile, "Your new password is " + password);
        return ok("New password has been sent to your registered mobile number");
    }

    /** An employee as UserSignUp: the record's own fields, the manager's name, branch and warehouse locations. */
    JsonObject employee(JsonObject employee, String message) throws IOException {
        JsonObject answer = ok(message);
        answer.addProperty("token", text(employee, "token"));
        answer.addProperty("emp_id", text(employee, "emp_id"));
        answer.addProperty("username", text(employee, "name"));
        answer.addProperty("usercode", text(employee, "code"));
        answer.addProperty("usermobile", text(employee, "mobile"));
        JsonObject manager = store.find("employees", "emp_id", text(employee, "manager_id"));
        answer.addProperty("userMan", manager == null ? "" : text(manager, "name"));
        for (String field : new String[]{"emp_level", "company", "fk_company_id", "fk_role_id", "branch_id",
                "field_access", "logout_distance", "warehouse_radius", "app_type", "roles", "outside_location",
                "fk_mandi_id", "fk_pc_id", "pc_name", "fk_location_id", "pc_address"}) {
            answer.add(field, employee.get(field));
        }
        JsonArray branches = new JsonArray();
        JsonObject branch = store.find("branches", "branch_id", text(employee, "branch_id"));
        if (branch != null) {
            branches.add(stamp(branch, "0", text(branch, "branch_name")));
        }
        answer.add("loc", branches);
        JsonArray warehouses = new JsonArray();
        for (JsonElement id : employee.getAsJsonArray("warehouses")) {
            JsonObject warehouse = store.find("warehouses", "wh_pid", id.getAsString());
            if (warehouse != null) {
                warehouses.add(stamp(warehouse, text(warehouse, "wh_pid"), text(warehouse, "warehouse_name")));
            }
        }
        answer.add("wh_loc", warehouses);
        return answer;
    }

    /** A LocationStamp: lat, lng, wh_pid, warehouse_name. */
    static JsonObject stamp(JsonObject place, String whPid, String name) {
        JsonObject stamp = new JsonObject();
        stamp.add("lat", place.get("lat"));
        stamp.add("lng", place.get("lng"));
        stamp.addProperty("wh_pid", whPid);
        stamp.addProperty("warehouse_name", name);
        return stamp;
    }
}
