package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the IPTV panel a saved server points at (none can be had here): answers
 * player_api.php, the streams and the logos, each computed from the plain-text data file given at
 * start. Run: java stubs/panel/Panel.java PORT stubs/panel/panel.txt
 */
public final class Panel {
    private final Map<String, String> accounts = new HashMap<>();
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> streams = new ArrayList<>();
    private final Path dataDir;
    private final HttpServer server;

    public Panel(int port, Path dataFile) throws IOException {
        dataDir = dataFile.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(dataFile)) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("account")) {
                accounts.put(fields[1], fields[2]);
            } else if (fields[0].equals("category")) {
                categories.add(fields);
            } else if (fields[0].equals("stream")) {
                streams.add(fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving and returns the port. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = new Panel(Integer.parseInt(args[0]), Paths.get(args[1])).start();
        System.out.println("Panel replacement at http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("GET " + exchange.getRequestURI() + " User-Agent: " + exchange.getRequestHeaders().getFirst("User-Agent"));
        byte[] body = null;
        if (path.equals("/player_api.php")) {
            body = api(query(exchange.getRequestURI().getRawQuery()), "http://" + exchange.getRequestHeaders().getFirst("Host") + "/")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            String[] parts = path.substring(1).split("/");
            for (String[] stream : streams) {
                // Only the three-part path username/password/stream_id is served here, and the id
                // must match exactly, so a stream asked with an extension such as ".ts" gets 404,
                // though real panels also accept that form.
                if (parts.length == 3 && loggedIn(parts[0], parts[1]) && parts[2].equals(stream[2])) {
                    body = streamBytes(stream);
                } else if (parts.length == 1 && parts[0].equals(stream[5])) {
                    body = Files.readAllBytes(dataDir.resolve(stream[5]));
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private String api(Map<String, String> query, String base) {
        if (!loggedIn(query.get("username"), query.get("password"))) {
            return "{\"user_info\":{\"auth\":0}}";
        }
        List<String> items = new ArrayList<>();
        if ("get_live_categories".equals(query.get("action"))) {
            for (String[] category : categories) {
                items.add("{\"category_id\":" + quote(category[1]) + ",\"category_name\":" + quote(category[2]) + "}");
            }
        } else if ("get_live_streams".equals(query.get("action"))) {
            for (String[] stream : streams) {
                // A missing category_id matches no stream here, so the list comes back empty,
                // while real panels then list every live stream.
                if (stream[3].equals(query.get("category_id"))) {
                    String icon = stream[5].isEmpty() ? "" : base + stream[5];
                    items.add("{\"num\":" + stream[1] + ",\"name\":" + quote(stream[4]) + ",\"stream_id\":" + stream[2]
                            + ",\"stream_icon\":" + quote(icon) + "}");
                }
            }
        }
        // With no action, a real panel answers with the account's user and server info; here any
        // action other than the two above gives an empty list, "[]".
        return "[" + String.join(",", items) + "]";
    }

    private boolean loggedIn(String user, String password) {
        return user != null && password != null && password.equals(accounts.get(user));
    }

    /** A key given twice counts by its last value, as PHP panels take it. */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        return query;
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    /** A finite body made from the stream's record: numbered segments naming it. */
    private static byte[] streamBytes(String[] stream) {
        StringBuilder bytes = new StringBuilder();
        for (int segment = 0; segment < 100; segment++) {
            bytes.append("stream ").append(stream[2]).append(' ').append(stream[4]).append(" segment ").append(segment).append('\n');
        }
        return bytes.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
