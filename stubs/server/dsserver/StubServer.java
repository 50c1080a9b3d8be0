/* Stand-in of the DS Sales web service (the company's PHP endpoints under Variables.main_url). */
package dsserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A small HTTP server answering each *.php path by its name (the last path segment) from the store.
 * Endpoints are registered by name in the constructor, one register(...) line per file of endpoints.
 */
public final class StubServer {

    /** One endpoint: computes the reply text from the store and the request. */
    public interface Endpoint {
        String answer(Store db, Request r) throws Exception;
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Store db;
    private HttpServer http;

    private StubServer(Store db) {
        this.db = db;
        Login.register(this);
        Sync.register(this);
        SaleReports.register(this);
        Attendance.register(this);
        Notices.register(this);
        Approvals.register(this);
        NewRetailer.register(this);
        Survey.register(this);
        DistStock.register(this);
        Payments.register(this);
    }

    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts the server on the port (0 = a free port) with a freshly seeded store. */
    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer(Store.open());
        s.http = HttpServer.create(new InetSocketAddress(port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Variables.main_url is set to. */
    public String url() {
        return "http://localhost:" + port() + "/dsgroup/";
    }

    /** The store, for tests that read what the app posted. */
    public Store store() {
        return db;
    }

    public void stop() throws Exception {
        http.stop(0);
        db.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        String reply;
        if (endpoint == null) {
            status = 404;
            reply = "Not Found: " + path;
        } else {
            try {
                Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), readBody(ex.getRequestBody()));
                reply = endpoint.answer(db, r);
            } catch (Exception | Error e) {
                e.printStackTrace();
                status = 500;
                reply = "Error: " + e;
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Starts the server on the given port (default 8080) and prints its URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("DS Sales web service stand-in running at " + s.url());
    }
}
