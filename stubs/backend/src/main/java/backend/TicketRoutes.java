package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Route table of the support tickets: departments and their issues, tickets (raised, listed,
 * closed) and their comment threads. ticketMaster.php is served under both app hosts from one
 * store, so a ticket raised either way shows in the list. Files sent with a ticket are kept under
 * run/tickets/TICKET_ID/.
 */
final class TicketRoutes {

    private final BackendServer server;
    private final Handlers handlers;

    private TicketRoutes(BackendServer server) {
        this.server = server;
        this.handlers = server.handlers;
    }

    static void register(BackendServer server) {
        TicketRoutes tickets = new TicketRoutes(server);
        Handlers handlers = server.handlers;
        // ?action=1&dept_id -> data[{issue_type_id, issue_name}]; else data[{department_id, department_name}]
        server.route("warehouse", "departmentMaster.php", new Routes()
                .has("dept_id", call -> Handlers.answer("Issues",
                        handlers.matching("ticket_issues", Map.of("department_id", call.param("dept_id")))))
                .get(call -> Handlers.answer("Departments", handlers.store.all("departments"))));
        server.route("warehouse", "ticketMaster.php", tickets.ticketMaster());
        server.route("marketplace", "ticketMaster.php", tickets.ticketMaster());
        server.route("warehouse", "ticketCommentMaster.php", new Routes()
                .has("fk_ticket_id", tickets::comment)
                .has("ticket_id", tickets::thread));
    }

    /** A ticket_id changes that ticket (status=2 closes it); fk_dept_id raises one; a plain GET lists the employee's. */
    private Routes ticketMaster() {
        return new Routes()
                .has("ticket_id", call -> handlers.update("tickets", "ticket_id", call))
                .has("fk_dept_id", this::raise)
                .get(this::list);
    }

    /** A new ticket of the signed-in employee: the issue picked (issue_type_id) or typed (ticket_issue); data{ticket_id}. */
    private Object raise(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        if (employee == null) {
            return AppEndpoints.error("Invalid token");
        }
        JsonObject issue = handlers.store.find("ticket_issues", "issue_type_id", call.param("issue_type_id"));
        String issueName = issue != null ? Handlers.text(issue, "issue_name") : call.param("ticket_issue");
        JsonObject department = handlers.store.find("departments", "department_id", call.param("fk_dept_id"));
        if (department == null) {
            return AppEndpoints.error("Unknown department " + call.param("fk_dept_id"));
        }
        long id = handlers.nextId("tickets", "ticket_id");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("ticket_id", id);
        Handlers.fill(ticket, call);
        ticket.addProperty("fk_emp_id", Handlers.text(employee, "emp_id"));
        ticket.addProperty("issue_name", issueName);
        ticket.add("department_name", department.get("department_name"));
        ticket.addProperty("ticket_raise_date", Store.now());
        ticket.addProperty("status", 0);
        ticket.addProperty("closedStatus", 0);
        JsonArray files = new JsonArray();
        for (Map.Entry<String, Call.Part> part : call.files.entrySet()) {
            File file = new File(server.runDir, "tickets/" + id + "/" + part.getKey() + "-" + new File(part.getValue().filename).getName());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), part.getValue().bytes);
            files.add(file.getName());
        }
        ticket.add("files", files);
        handlers.store.add("tickets", ticket);
        // the comment the ticket was raised with opens its thread
        if (call.param("comment") != null && !call.param("comment").isEmpty() || call.has("file_name")) {
            addComment(ticket, employee, call.param("comment"), call.param("file_name"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("ticket_id", id);
        return Handlers.answer("Ticket raised", data);
    }

    /** The signed-in employee's tickets. */
    private Object list(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        if (employee == null) {
            return AppEndpoints.error("Invalid token");
        }
        return Handlers.answer("Tickets", handlers.matching("tickets", Map.of("fk_emp_id", Handlers.text(employee, "emp_id"))));
    }

    /** data{ticket, comments[...]} of one ticket. */
    private Object thread(Call call) throws IOException {
        JsonObject ticket = handlers.store.find("tickets", "ticket_id", call.param("ticket_id"));
        if (ticket == null) {
            return AppEndpoints.error("No ticket " + call.param("ticket_id"));
        }
        JsonObject data = new JsonObject();
        data.add("ticket", ticket);
        data.add("comments", handlers.matching("ticket_comments", Map.of("fk_ticket_id", call.param("ticket_id"))));
        return Handlers.answer("Ticket thread", data);
    }

    /** A comment of the signed-in employee on a ticket (file_name: the attachment's URL); data{the comment}. */
    private Object comment(Call call) throws IOException {
        JsonObject employee = handlers.employee(call);
        JsonObject ticket = handlers.store.find("tickets", "ticket_id", call.param("fk_ticket_id"));
        if (employee == null || ticket == null) {
            return AppEndpoints.error(employee == null ? "Invalid token" : "No ticket " + call.param("fk_ticket_id"));
        }
        return Handlers.answer("Comment posted", addComment(ticket, employee, call.param("comment"), call.param("file_name")));
    }

    private JsonObject addComment(JsonObject ticket, JsonObject employee, String text, String document) throws IOException {
        JsonObject comment = new JsonObject();
        comment.addProperty("ticket_comment_id", handlers.nextId("ticket_comments", "ticket_comment_id"));
        comment.add("fk_ticket_id", ticket.get("ticket_id"));
        comment.add("fk_emp_id", employee.get("emp_id"));
        comment.addProperty("comment", text);
        comment.addProperty("comment_doc", document);
        // 1: the employee who raised the ticket; 2: the department
        comment.addProperty("sender", employee.get("emp_id").getAsString().equals(Handlers.text(ticket, "fk_emp_id")) ? 1 : 2);
        comment.addProperty("status", 0);
        comment.addProperty("created_date", Store.now());
        comment.add("emp_name", employee.get("name"));
        comment.add("department_name", employee.get("name"));
        handlers.store.add("ticket_comments", comment);
        return comment;
    }
}
