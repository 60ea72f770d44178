// Stand-in for the app's backend servers, which can't be had here: an HTTP server on loopback that
// answers each request from a folder of files that the run or test gives it.
//
// A request for /a/b is answered from the first of these files under the root that exists:
// METHOD/a/b.N.json, a/b.N.json (N: the 1-based count of requests to that path so far),
// METHOD/a/b.json, a/b.json, then a/b itself (a/b/index.html for a folder or "/"). A sibling
// ".status" file of the same stem (a/b.1.status, a/b.status) holds the HTTP status (default 200).
// No file: 404 with {"error":"not found"}.
package unpa.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {
    private final HttpServer server;
    private final File root;
    private final Map<String, Integer> counts = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> bodies = new HashMap<>();
    private volatile Headers lastHeaders;
    private volatile String lastBody;

    private StandInServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port. */
    public static StandInServer start(File root) throws IOException {
        return new StandInServer(root, 0);
    }

    public static StandInServer start(File root, int port) throws IOException {
        return new StandInServer(root, port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public Headers lastHeaders() {
        return lastHeaders;
    }

    public String lastBody() {
        return lastBody;
    }

    /** The body of the last request with this request line (as "POST /a/b", query aside); null if none came. */
    public String body(String request) {
        synchronized (bodies) {
            return bodies.get(request);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String sent;
        try (InputStream in = exchange.getRequestBody()) {
            sent = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        lastBody = sent;
        synchronized (bodies) {
            bodies.put(method + " " + path, sent);
        }
        lastHeaders = exchange.getRequestHeaders();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        int n;
        synchronized (counts) {
            n = counts.merge(path, 1, Integer::sum);
        }
        String stem = path.replaceAll("^/+|/+$", "");
        File file = null;
        String statusStem = null;
        for (String candidate : new String[] {method + "/" + stem + "." + n, stem + "." + n, method + "/" + stem, stem}) {
            File f = new File(root, candidate + ".json");
            if (!stem.isEmpty() && f.isFile()) {
                file = f;
                statusStem = candidate;
                break;
            }
        }
        if (file == null) {
            File f = new File(root, stem);
            file = f.isDirectory() ? new File(f, "index.html") : f;
            statusStem = stem;
        }
        byte[] body;
        int status;
        String type;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            File statusFile = new File(root, statusStem + ".status");
            status = statusFile.isFile() ? Integer.parseInt(Files.readString(statusFile.toPath()).trim()) : 200;
            String name = file.getName();
            type = name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        } else {
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
