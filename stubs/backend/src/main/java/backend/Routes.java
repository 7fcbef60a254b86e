package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * One path of a route table: the first case that matches the call answers it (a parameter the call
 * has, a parameter with a given value, the verb), else "Unsupported request".
 */
public class Routes implements BackendServer.Endpoint {

    private final List<Predicate<Call>> tests = new ArrayList<>();
    private final List<BackendServer.Endpoint> endpoints = new ArrayList<>();

    public Routes when(Predicate<Call> test, BackendServer.Endpoint endpoint) {
        tests.add(test);
        endpoints.add(endpoint);
        return this;
    }

    /** The call has this parameter. */
    public Routes has(String param, BackendServer.Endpoint endpoint) {
        return when(call -> call.has(param), endpoint);
    }

    /** The call has this parameter with this value. */
    public Routes is(String param, String value, BackendServer.Endpoint endpoint) {
        return when(call -> value.equals(call.param(param)), endpoint);
    }

    public Routes post(BackendServer.Endpoint endpoint) {
        return when(call -> "POST".equals(call.exchange.getRequestMethod()), endpoint);
    }

    public Routes get(BackendServer.Endpoint endpoint) {
        return when(call -> "GET".equals(call.exchange.getRequestMethod()), endpoint);
    }

    public Routes otherwise(BackendServer.Endpoint endpoint) {
        return when(call -> true, endpoint);
    }

    /** Adds the other table's cases after these (two areas that share a path). */
    void join(Routes other) {
        tests.addAll(other.tests);
        endpoints.addAll(other.endpoints);
    }

    @Override
    public Object answer(Call call) throws IOException {
        for (int i = 0; i < tests.size(); i++) {
            if (tests.get(i).test(call)) {
                return endpoints.get(i).answer(call);
            }
        }
        return AppEndpoints.error("Unsupported request");
    }
}
