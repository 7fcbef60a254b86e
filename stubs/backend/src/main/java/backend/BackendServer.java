package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Stands in for the company's servers: one plain HTTP server on 127.0.0.1 serving every host the
 * app calls under its own path prefix, plus the S3 and Cognito stand-in over HTTPS (AwsStandIn).
 * Start from a shell with main, or in-process with start(httpPort, httpsPort, runDir).
 */
public class BackendServer {

    /** The host fields of core.Constants and the path prefix that stands for each. */
    public static final String[][] HOSTS = {
            {"HOST_URL_HTTP", "warehouse"},
            {"HOST_URL_HTTPS", "marketplace"},
            // same host as HOST_URL_HTTPS in the app's settings
            {"HOST_PRODUCTION_AGRIBAZAAR_URL_HTTP", "marketplace"},
            {"CRF_HOST_URL", "crf"},
            {"HOST_NAFED_PRODUCTION_URL_HTTP", "nafed"},
            {"HOST_POSTAL_PINCODE_HTTP", "pincode"},
            {"HOST_IFSC_INFO_HTTPS", "ifsc"},
            {"HOST_ML_URL_HTTP", "ml"},
            // the ML quality API on port 5001 (commodity list, panels, predict)
            {"HOST_ML_URL_HTTP_TESTING_SECOND", "ml-cq"},
    };

    /** Answers one call; the result is sent as JSON (a String as it is). */
    public interface Endpoint {
        Object answer(Call call) throws IOException;
    }

    public final Store store;
    public final Handlers handlers;
    public final File runDir;
    private final HttpServer http;
    private final AwsStandIn aws;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> routes = new HashMap<>();

    /** Seed data is read from DIR/data, DIR being the system property backend.dir or else stubs/backend. */
    public static BackendServer start(int httpPort, int httpsPort, File runDir) throws Exception {
        File dataDir = new File(System.getProperty("backend.dir", "stubs/backend"), "data");
        return new BackendServer(httpPort, httpsPort, runDir, dataDir);
    }

    private BackendServer(int httpPort, int httpsPort, File runDir, File dataDir) throws Exception {
        this.runDir = runDir;
        runDir.mkdirs();
        store = new Store(dataDir, runDir);
        handlers = new Handlers(store);
        AppEndpoints.register(this);
        MasterRoutes.register(this);
        TicketRoutes.register(this);
        OwnerRoutes.register(this);
        FieldWorkRoutes.register(this);
        GateEntryRoutes.register(this);
        RegistrationRoutes.register(this);
        AttendanceRoutes.register(this);
        ProcurementRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
        aws = new AwsStandIn(runDir, httpsPort, store, executor);
    }

    /** Maps a path under a prefix (an empty path: the prefix itself); the cases of two route tables for one path are joined. */
    public void route(String prefix, String path, Endpoint endpoint) {
        String key = path.isEmpty() ? prefix : prefix + "/" + path;
        Endpoint known = routes.get(key);
        if (known instanceof Routes && endpoint instanceof Routes) {
            ((Routes) known).join((Routes) endpoint);
        } else {
            routes.put(key, endpoint);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return aws.port();
    }

    /** The value each Constants host field takes to reach this server; also the S3 bucket the farmer documents go to. */
    public Map<String, String> hostUrls() {
        Map<String, String> urls = new LinkedHashMap<>();
        for (String[] host : HOSTS) {
            urls.put(host[0], "http://127.0.0.1:" + httpPort() + "/" + host[1] + "/");
        }
        urls.put("HOST_FARMER_DOCS_URL_HTTPS", "https://127.0.0.1:" + httpsPort() + "/farmer-docs/");
        return urls;
    }

    /** Sets the host fields of the given Constants class to hostUrls(). */
    public void applyTo(Class<?> constants) throws ReflectiveOperationException {
        for (Map.Entry<String, String> url : hostUrls().entrySet()) {
            Field field = constants.getField(url.getKey());
            field.set(null, url.getValue());
        }
    }

    public File outbox() {
        return store.outbox;
    }

    public File regionsFile() {
        return aws.regionsFile;
    }

    public File certFile() {
        return aws.certPem;
    }

    public File truststoreFile() {
        return aws.truststore;
    }

    /** A client context that trusts the HTTPS stand-in's certificate. */
    public SSLContext trustingSslContext() {
        return aws.clientContext;
    }

    public void stop() {
        http.stop(0);
        aws.stop();
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Call call = new Call(exchange);
            // repeated slashes count as one, as web servers take them
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").substring(1);
            Endpoint endpoint = routes.get(path);
            // a route may take the rest of the path (ids) after it
            int cut = path.length();
            while (endpoint == null && (cut = path.lastIndexOf('/', cut - 1)) > 0) {
                endpoint = routes.get(path.substring(0, cut));
                call.rest = path.substring(cut + 1);
            }
            if (endpoint == null) {
                status = 404;
                answer = AppEndpoints.error("No endpoint " + path);
            } else {
                // one call at a time: an id a call picks is stored before the next call picks one
                synchronized (store) {
                    answer = endpoint.answer(call);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = AppEndpoints.error(String.valueOf(e));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = (answer instanceof String ? (String) answer : Store.GSON.toJson(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [http port, default 8085] [https port, default http port + 1]. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : httpPort + 1;
        File runDir = new File(System.getProperty("backend.dir", "stubs/backend"), "run").getAbsoluteFile();
        BackendServer server = start(httpPort, httpsPort, runDir);
        System.out.println("Backend stand-in; set these core.Constants fields:");
        for (Map.Entry<String, String> url : server.hostUrls().entrySet()) {
            System.out.println("  " + url.getKey() + " = " + url.getValue());
        }
        System.out.println("S3 and Cognito: https://127.0.0.1:" + server.httpsPort() + "/");
        System.out.println("SMS outbox: " + server.outbox());
        System.out.println("Regions file (com.amazonaws.regions.RegionUtils.fileOverride): " + server.regionsFile());
        System.out.println("Certificate: " + server.certFile() + " (truststore " + server.truststoreFile() + ", password changeit)");
        System.out.println("Store: " + new File(runDir, "store"));
        Thread.currentThread().join();
    }
}
