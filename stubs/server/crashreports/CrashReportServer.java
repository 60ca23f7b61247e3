// Stand-in for the game's crash-report server (a CouchDB-style ACRA store at acra.example:5984):
// a JDK HttpServer on 127.0.0.1 that takes each report PUT to it and keeps it in memory.
package crashreports;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportServer {
    public static final int PORT = 5984;
    private static final String PATH = "/acra-gtw/_design/acra-storage/_update/report/";
    private static final String CREDENTIALS = "reporter:YOUR_ACRA_PASSWORD";

    private final HttpServer server;
    /**
     * Reports live only in this map and are lost with the process, unlike CouchDB, which stores
     * documents on disk.
     */
    private final Map<String, String> reports = new LinkedHashMap<>();

    private CrashReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public static CrashReportServer start() throws IOException {
        return new CrashReportServer();
    }

    public void stop() {
        server.stop(0);
    }

    /** The reports stored so far, by report id. */
    public synchronized Map<String, String> reports() {
        return new LinkedHashMap<>(reports);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String expected = "Basic " + Base64.getEncoder().encodeToString(CREDENTIALS.getBytes(StandardCharsets.UTF_8));
        String id = exchange.getRequestURI().getPath().substring(PATH.length());
        if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, "{\"error\":\"unauthorized\"}");
        } else if (!"PUT".equals(exchange.getRequestMethod()) || id.isEmpty() || id.contains("/")) {
            // Any method but PUT gets 405 here, while CouchDB's update handlers also accept a POST
            // with no document id.
            reply(exchange, 405, "{\"error\":\"method_not_allowed\"}");
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reports.put(id, body);
            }
            System.out.println("crash-report server: stored report " + id + " (" + body.length() + " characters)");
            reply(exchange, 201, "{\"ok\":true,\"id\":\"" + id + "\"}");
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
