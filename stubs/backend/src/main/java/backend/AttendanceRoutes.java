package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Map;
import java.util.Set;

/**
 * Route table of attendance and people: punches and the day's log (emp_logs: one record a day and
 * employee, as EmpLog), the days of a range, warehouse visits, holidays (data/holidays.json: a
 * month and day that recur every year) and leaves, the team directory (employees with
 * data/employee_profiles.json) and resignations (data/exit_reasons.json).
 */
final class AttendanceRoutes {

    private final Handlers handlers;
    private final Store store;

    private AttendanceRoutes(Handlers handlers) {
        this.handlers = handlers;
        this.store = handlers.store;
    }

    static void register(BackendServer server) {
        AttendanceRoutes a = new AttendanceRoutes(server.handlers);
        // every POST names the employee by employee_code (the work report by the token alone)
        server.route("warehouse", "empLogMaster.php", new Routes()
                .has("ftpunch", call -> a.record(call, call.param("date"), "forgot"))
                .has("work_report", call -> a.record(call, today(), null))
                .has("checkout_loc", call -> a.record(call, today(), "out_time"))
                .has("checkin_loc", call -> a.record(call, today(), "in_time"))
                // the day's log uploaded at logout
                .has("emp_log_file", call -> a.record(call, today(), null))
                .has("sd", a::days));
        // punches kept on the device while offline: date, in_time, out_time
        server.route("warehouse", "empLogOfflineMaster.php", call -> a.record(call, call.param("date"), null));
        server.route("warehouse", "getWarehouseVisitLog.php", new Routes().post(a::visit).get(a::warehouses));
        server.route("warehouse", "getCalenderHoliday.php", a::holidays);
        server.route("warehouse", "fetchLeaveDetails.php", a::leaves);
        server.route("warehouse", "hrms/user_directory.php", new Routes().post(a::directory).get(a::directoryFilters));
        server.route("warehouse", "hrms/employeeexit.php", new Routes().has("id", a::cancelExit).post(a::applyExit).get(a::exits));
    }

    static String today() {
        return Store.now().substring(0, 10);
    }

    /** The employee the call names by employee_code, else the one of the token. */
    JsonObject employee(Call call) throws IOException {
        return call.has("employee_code") ? store.find("employees", "code", call.param("employee_code")) : handlers.employee(call);
    }

    /** The employee's record of that day, or null. */
    JsonObject find(JsonObject employee, String date) throws IOException {
        for (JsonElement element : store.all("emp_logs")) {
            JsonObject day = element.getAsJsonObject();
            if (date.equals(Handlers.text(day, "date")) && Handlers.text(employee, "emp_id").equals(Handlers.text(day, "fk_emp_id"))) {
                return day;
            }
        }
        return null;
    }

    /** The employee's record of that day, made when missing. */
    JsonObject day(JsonObject employee, String date) throws IOException {
        JsonObject day = find(employee, date);
        if (day != null) {
            return day;
        }
        day = new JsonObject();
        day.addProperty("emp_log_id", handlers.nextId("emp_logs", "emp_log_id"));
        day.addProperty("fk_emp_id", Handlers.text(employee, "emp_id"));
        day.addProperty("employee_code", Handlers.text(employee, "code"));
        day.addProperty("date", date);
        day.addProperty("forgot_to_punch", 0);
        day.addProperty("created_time", Store.now());
        store.add("emp_logs", day);
        return day;
    }

    /** What a check-in sends beside its time (the place, the distance to the nearest warehouse, that warehouse). */
    static final Set<String> CHECK_IN = Set.of("checkin_loc", "diff_base_loc", "wh_pid", "fk_outside_location_id");

    /**
     * Writes the call's fields on the employee's day. A punch stamps the time now under in_time (the
     * day's first check-in stays) or out_time; times sent (offline) keep the earliest in and the
     * latest out; a check-in's other fields stay with the in_time kept, as the app reads one record
     * a day; a forgot-punch request keeps its times apart, pending approval.
     */
    Object record(Call call, String date, String punch) throws IOException {
        JsonObject employee = employee(call);
        if (employee == null || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return AppEndpoints.error("Unknown employee or date");
        }
        JsonObject day = day(employee, date);
        boolean keptCheckIn = "in_time".equals(punch) ? Handlers.text(day, "in_time") == null
                : punch == null && call.has("in_time") && !keepsKnownTime(day, "in_time", call.param("in_time"));
        for (Map.Entry<String, String> param : call.params.entrySet()) {
            String key = "forgot".equals(punch) && param.getKey().endsWith("_time") ? "ftp_" + param.getKey() : param.getKey();
            if (!keepsKnownTime(day, key, param.getValue()) && (keptCheckIn || !CHECK_IN.contains(key))) {
                day.addProperty(key, param.getValue());
            }
        }
        if ("forgot".equals(punch)) {
            day.addProperty("forgot_to_punch", 1);
            day.addProperty("approval_status", "Pending");
        } else if (punch != null && (punch.equals("out_time") || Handlers.text(day, punch) == null)) {
            day.addProperty(punch, Store.now().substring(11));
        }
        day.addProperty("update_time", Store.now());
        store.save("emp_logs");
        return AppEndpoints.ok("forgot".equals(punch) ? "Request submitted" : "Attendance saved");
    }

    /** Times sent keep the day's earliest in_time and latest out_time; an empty one changes nothing. */
    static boolean keepsKnownTime(JsonObject day, String key, String value) {
        if (!key.equals("in_time") && !key.equals("out_time")) {
            return false;
        }
        String known = Handlers.text(day, key);
        boolean later = known != null && !known.isEmpty() && value.compareTo(known) > 0;
        boolean earlier = known != null && !known.isEmpty() && value.compareTo(known) < 0;
        return value.isEmpty() || (key.equals("in_time") ? later : earlier);
    }

    /** Every day from sd to ed of the employee (id): the day's record, Present with an in-time, else Absent. */
    Object days(Call call) throws IOException {
        JsonObject employee = store.find("employees", "emp_id", call.param("id"));
        if (employee == null) {
            return AppEndpoints.error("Unknown employee");
        }
        JsonArray days = new JsonArray();
        for (LocalDate date = LocalDate.parse(call.param("sd")); !date.isAfter(LocalDate.parse(call.param("ed"))); date = date.plusDays(1)) {
            JsonObject day = find(employee, date.toString());
            day = day == null ? new JsonObject() : day.deepCopy();
            day.addProperty("date", date.toString());
            if (!day.has("forgot_to_punch")) {
                day.addProperty("forgot_to_punch", 0);
            }
            String in = Handlers.text(day, "in_time");
            String out = Handlers.text(day, "out_time");
            day.addProperty("attendence_status", in == null || in.isEmpty() ? "Absent" : "Present");
            if (in != null && out != null && !in.isEmpty() && !out.isEmpty()) {
                long minutes = java.time.Duration.between(LocalTime.parse(in), LocalTime.parse(out)).toMinutes();
                day.addProperty("total_hrs", String.format("%02d:%02d", minutes / 60, minutes % 60));
            }
            days.add(day);
        }
        return Handlers.answer(days.size() + " days", days);
    }

    /** The employee's warehouses with the time of today's last visit: WarehouseResponse. */
    Object warehouses(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        if (employee == null) {
            return AppEndpoints.error("Invalid token");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : employee.getAsJsonArray("warehouses")) {
            JsonObject warehouse = store.find("warehouses", "wh_pid", id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("wh_pid", Integer.parseInt(id.getAsString()));
            item.add("wh_id", warehouse.get("wh_id"));
            item.add("warehouseName", warehouse.get("warehouse_name"));
            item.add("warehouseAddress", warehouse.get("address"));
            item.add("lat", warehouse.get("lat"));
            item.add("lng", warehouse.get("lng"));
            for (JsonElement visit : handlers.matching("warehouse_visits", Map.of("fk_emp_id", Handlers.text(employee, "emp_id"), "wh_pid", id.getAsString()))) {
                String time = Handlers.text(visit.getAsJsonObject(), "created_date");
                if (time.startsWith(today())) {
                    item.addProperty("timeVisited", time);
                }
            }
            list.add(item);
        }
        return Handlers.answer(list.size() + " warehouses", list);
    }

    /** Records a visit (wh_pid, wh_lat, wh_lng, user_lat, user_lng, img_src): data is one WareHouseUpdate object. */
    Object visit(Call call) throws IOException {
        JsonObject saved = handlers.add("warehouse_visits", "log_id", call);
        if (saved.get("error").getAsBoolean()) {
            return saved;
        }
        JsonObject visit = saved.getAsJsonArray("data").get(0).getAsJsonObject().deepCopy();
        visit.addProperty("type", call.has("img_src") && !call.param("img_src").isEmpty() ? "photo" : "location");
        return Handlers.answer("Warehouse visit saved", visit);
    }

    /** Holidays of the branch from sd to ed: {leave_date, holiday_name, is_holiday}, as CalendarActivity reads them. */
    Object holidays(Call call) throws IOException {
        JsonArray found = new JsonArray();
        LocalDate from = LocalDate.parse(call.param("sd"));
        LocalDate to = LocalDate.parse(call.param("ed"));
        for (JsonElement element : handlers.matching("holidays", Map.of("branch_id", call.param("branchId")))) {
            for (int year = from.getYear(); year <= to.getYear(); year++) {
                LocalDate date = LocalDate.parse(year + "-" + Handlers.text(element.getAsJsonObject(), "month_day"));
                if (!date.isBefore(from) && !date.isAfter(to)) {
                    JsonObject holiday = new JsonObject();
                    holiday.addProperty("leave_date", date.toString());
                    holiday.add("holiday_name", element.getAsJsonObject().get("holiday_name"));
                    holiday.addProperty("is_holiday", true);
                    found.add(holiday);
                }
            }
        }
        return Handlers.answer(found.size() + " holidays", found);
    }

    /** The employee's leaves (emp_code) from sd to ed: {date, status}, as the calendars read them. */
    Object leaves(Call call) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement leave : handlers.matching("leaves", Map.of("emp_code", call.param("emp_code")))) {
            String date = Handlers.text(leave.getAsJsonObject(), "date");
            if (date.compareTo(call.param("sd")) >= 0 && date.compareTo(call.param("ed")) <= 0) {
                found.add(leave);
            }
        }
        return Handlers.answer(found.size() + " leaves", found);
    }

    /**
     * One page of the directory: filters (JSON) hold limitStart (from 1) and recordCount, the
     * searchQuery (part of a name, code or mobile) and the ids chosen of companies, departments,
     * branches, roles and designations, each a list.
     */
    Object directory(Call call) throws IOException {
        JsonObject filters = JsonParser.parseString(call.param("filters")).getAsJsonObject();
        String query = first(filters, "searchQuery");
        JsonArray found = new JsonArray();
        for (JsonElement element : store.all("employees")) {
            JsonObject employee = element.getAsJsonObject();
            JsonObject profile = store.find("employee_profiles", "emp_id", Handlers.text(employee, "emp_id"));
            profile = profile == null ? new JsonObject() : profile;
            String text = (Handlers.text(employee, "name") + " " + Handlers.text(employee, "code") + " " + Handlers.text(employee, "mobile")).toLowerCase();
            if ((query == null || text.contains(query.toLowerCase()))
                    && chosen(filters, "companies", Handlers.text(employee, "fk_company_id"))
                    && chosen(filters, "branches", Handlers.text(employee, "branch_id"))
                    && chosen(filters, "roles", Handlers.text(employee, "fk_role_id"))
                    && chosen(filters, "departments", Handlers.text(profile, "department_id"))
                    && chosen(filters, "designations", Handlers.text(profile, "designation_id"))) {
                found.add(entry(employee, profile));
            }
        }
        String start = first(filters, "limitStart");
        String count = first(filters, "recordCount");
        return Handlers.paged(found, start == null ? 0 : Integer.parseInt(start) - 1, count == null ? 0 : Integer.parseInt(count));
    }

    /** A TeamDirectoryModel. */
    JsonObject entry(JsonObject employee, JsonObject profile) throws IOException {
        JsonObject entry = new JsonObject();
        entry.addProperty("empID", Integer.parseInt(Handlers.text(employee, "emp_id")));
        entry.add("empCode", employee.get("code"));
        entry.add("empName", employee.get("name"));
        entry.add("empMobile", employee.get("mobile"));
        entry.add("empEmail", profile.get("email"));
        entry.addProperty("empBranchName", name("branches", "branch_id", Handlers.text(employee, "branch_id"), "branch_name"));
        entry.addProperty("empDepttName", name("departments", "department_id", Handlers.text(profile, "department_id"), "department_name"));
        entry.addProperty("empDesignationName", name("designations", "id", Handlers.text(profile, "designation_id"), "name"));
        entry.addProperty("manager_name", name("employees", "emp_id", Handlers.text(employee, "manager_id"), "name"));
        return entry;
    }

    String name(String collection, String idField, String id, String nameField) throws IOException {
        JsonObject item = store.find(collection, idField, id);
        return item == null ? null : Handlers.text(item, nameField);
    }

    /** The first non-empty value of a filter list, or null. */
    static String first(JsonObject filters, String key) {
        JsonElement list = filters.get(key);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty() || list.getAsJsonArray().get(0).isJsonNull()) {
            return null;
        }
        String value = list.getAsJsonArray().get(0).getAsString().trim();
        return value.isEmpty() ? null : value;
    }

    /** No id chosen, or the value among the chosen ids. */
    static boolean chosen(JsonObject filters, String key, String value) {
        JsonElement list = filters.get(key);
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            return true;
        }
        for (JsonElement id : list.getAsJsonArray()) {
            if (id.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The directory's filter options: companies, departments, branches, roles and designations as {id, name}. */
    Object directoryFilters(Call call) throws IOException {
        JsonObject data = new JsonObject();
        JsonArray companies = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement employee : store.all("employees")) {
            if (seen.add(Handlers.text(employee.getAsJsonObject(), "fk_company_id"))) {
                companies.add(option(employee.getAsJsonObject(), "fk_company_id", "company"));
            }
        }
        data.add("companies", companies);
        data.add("departments", options("departments", "department_id", "department_name"));
        data.add("branches", options("branches", "branch_id", "branch_name"));
        data.add("roles", options("job_roles", "id", "name"));
        data.add("designations", options("designations", "id", "name"));
        return Handlers.answer("Filters", data);
    }

    JsonArray options(String collection, String idField, String nameField) throws IOException {
        JsonArray options = new JsonArray();
        for (JsonElement item : store.all(collection)) {
            options.add(option(item.getAsJsonObject(), idField, nameField));
        }
        return options;
    }

    static JsonObject option(JsonObject item, String idField, String nameField) {
        JsonObject option = new JsonObject();
        option.addProperty("id", Integer.parseInt(Handlers.text(item, idField)));
        option.add("name", item.get(nameField));
        return option;
    }

    /**
     * The employee's latest resignation (status 0 once cancelled), else a blank one with status 0;
     * each with the reasons to choose from.
     */
    Object exits(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        if (employee == null) {
            return AppEndpoints.error("Invalid token");
        }
        JsonArray mine = handlers.matching("exits", Map.of("fk_emp_id", Handlers.text(employee, "emp_id")));
        JsonObject exit = mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1).getAsJsonObject().deepCopy();
        if (mine.isEmpty()) {
            exit.addProperty("id", 0);
            exit.addProperty("status", 0);
        }
        exit.add("reason", store.all("exit_reasons"));
        JsonArray data = new JsonArray();
        data.add(exit);
        return Handlers.answer("Resignation", data);
    }

    /** Applies: emp_remarks, date (yyyy-MM-dd), reason_of_leaving (a reason id); waits for the manager (status 1). */
    Object applyExit(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        JsonObject reason = store.find("exit_reasons", "id", call.param("reason_of_leaving"));
        String date = call.param("date");
        if (employee == null || reason == null || date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return AppEndpoints.error("Choose a date and a reason");
        }
        JsonObject exit = new JsonObject();
        exit.addProperty("id", handlers.nextId("exits", "id"));
        exit.addProperty("fk_emp_id", Handlers.text(employee, "emp_id"));
        exit.addProperty("status", 1);
        exit.addProperty("date", date + " 00:00:00");
        exit.addProperty("emp_remarks", call.param("emp_remarks"));
        exit.add("reason_of_leaving", reason.get("value"));
        exit.addProperty("created_date", Store.now());
        store.add("exits", exit);
        return AppEndpoints.ok("Resignation application submitted");
    }

    /** Cancels the signed-in employee's resignation with this id while it waits for approval. */
    Object cancelExit(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        JsonObject exit = store.find("exits", "id", call.param("id"));
        if (employee == null || exit == null || !Handlers.text(employee, "emp_id").equals(Handlers.text(exit, "fk_emp_id"))
                || exit.get("status").getAsInt() != 1) {
            return AppEndpoints.error("No pending resignation " + call.param("id"));
        }
        exit.addProperty("status", 0);
        exit.addProperty("cancelled_date", Store.now());
        store.save("exits");
        return AppEndpoints.ok("Resignation cancelled");
    }
}
