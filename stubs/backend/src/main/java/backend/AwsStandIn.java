package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stands in for Amazon Cognito Identity (GetId, GetCredentialsForIdentity) and S3 (path-style
 * PUT, GET, HEAD) as the AWS Android SDK 2.16.13 calls them, over HTTPS on 127.0.0.1 with a
 * self-signed certificate made by keytool at first start. Objects are kept under run/s3/BUCKET/KEY.
 * Also writes the regions file that points the SDK here (RegionUtils.fileOverride).
 */
class AwsStandIn {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final Store store;
    private final File objects;
    final File regionsFile;
    final File certPem;
    final File truststore;
    final SSLContext clientContext;

    AwsStandIn(File runDir, int port, Store store, Executor executor) throws Exception {
        this.store = store;
        objects = new File(runDir, "s3");
        certPem = new File(runDir, "backend-cert.pem");
        truststore = new File(runDir, "backend-truststore.p12");
        regionsFile = new File(runDir, "aws-regions.xml");
        File keystore = new File(runDir, "backend-keystore.p12");
        if (!keystore.exists()) {
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);

        Certificate cert = keys.getCertificate("backend");
        Files.writeString(certPem.toPath(), "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(cert.getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", cert);
        try (OutputStream out = new FileOutputStream(truststore)) {
            trusted.store(out, PASSWORD);
        }
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
        writeRegionsFile();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    /** The whole region table the SDK then knows: ap-south-1, with Cognito, S3 and STS here. */
    private void writeRegionsFile() throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<XmlResponse>\n <Regions>\n  <Region>\n"
                + "   <Name>ap-south-1</Name>\n   <Domain>amazonaws.com</Domain>\n");
        for (String service : new String[]{"cognito-identity", "s3", "sts"}) {
            xml.append("   <Endpoint>\n    <ServiceName>").append(service).append("</ServiceName>\n")
                    .append("    <Http>true</Http>\n    <Https>true</Https>\n")
                    .append("    <Hostname>127.0.0.1:").append(port()).append("</Hostname>\n   </Endpoint>\n");
        }
        xml.append("  </Region>\n </Regions>\n</XmlResponse>\n");
        Files.writeString(regionsFile.toPath(), xml);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer = new byte[0];
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        String method = exchange.getRequestMethod();
        try {
            if (target != null) {
                JsonObject result = cognito(target, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                status = result.has("__type") ? 400 : 200;
                answer = result.toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
            } else {
                String path = exchange.getRequestURI().getPath().substring(1);
                File object = new File(objects, path);
                if (method.equals("PUT")) {
                    String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
                    byte[] payload = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
                    object.getParentFile().mkdirs();
                    Files.write(object.toPath(), payload);
                    exchange.getResponseHeaders().set("ETag", etag(payload));
                    status = 200;
                } else if (method.equals("HEAD") && (path.indexOf('/') < 0 || path.endsWith("/"))) {
                    exchange.getResponseHeaders().set("x-amz-bucket-region", "ap-south-1");
                    status = 200;
                } else if (object.isFile()) {
                    byte[] payload = Files.readAllBytes(object.toPath());
                    exchange.getResponseHeaders().set("ETag", etag(payload));
                    String type = URLConnection.guessContentTypeFromName(object.getName());
                    exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                    status = 200;
                    answer = method.equals("HEAD") ? answer : payload;
                } else {
                    status = 404;
                    answer = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                            + "<Message>The specified key does not exist.</Message><Key>" + path + "</Key></Error>")
                            .getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/xml");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
        }
        System.out.println("AWS " + method + " " + exchange.getRequestURI() + (target != null ? " " + target : "") + " -> " + status);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** GetId hands out a new identity of the pool; GetCredentialsForIdentity temporary keys for a known one. */
    private JsonObject cognito(String target, JsonObject request) throws IOException {
        JsonObject answer = new JsonObject();
        if (target.endsWith(".GetId")) {
            JsonObject identity = new JsonObject();
            identity.addProperty("IdentityId", "ap-south-1:" + UUID.randomUUID());
            identity.add("IdentityPoolId", request.get("IdentityPoolId"));
            store.add("cognito_identities", identity);
            answer.add("IdentityId", identity.get("IdentityId"));
        } else if (target.endsWith(".GetCredentialsForIdentity")
                && store.find("cognito_identities", "IdentityId", request.get("IdentityId").getAsString()) != null) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.add("IdentityId", request.get("IdentityId"));
            answer.add("Credentials", credentials);
        } else {
            answer.addProperty("__type", "ResourceNotFoundException");
            answer.addProperty("message", "Unknown identity or operation " + target);
        }
        return answer;
    }

    /** Decodes an aws-chunked body: frames "HEXLEN;chunk-signature=...\r\n DATA \r\n" up to a zero-length one. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') {
                lineEnd++;
            }
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int length = Integer.parseInt(header.split(";")[0], 16);
            if (length == 0) {
                break;
            }
            out.write(body, lineEnd + 2, length);
            at = lineEnd + 2 + length + 2;
        }
        return out.toByteArray();
    }

    private static String etag(byte[] payload) throws Exception {
        StringBuilder hex = new StringBuilder("\"");
        for (byte b : MessageDigest.getInstance("MD5").digest(payload)) {
            hex.append(String.format("%02x", b));
        }
        return hex.append('"').toString();
    }
}
