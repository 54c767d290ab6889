/*
 * Stand-in for the game's online score server, which is not rebuilt here. It keeps the scores
 * sent to it in memory and lists the best of them, answering the two requests the game's forms
 * send. Run it as it is: java stubs/ScoreServer.java [port]   (port 8060 by default, on 127.0.0.1)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    /** Kept scores by game and series, each entry a name and a score. */
    private static final Map<String, List<Object[]>> TABLES = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8060;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", ScoreServer::submit);
        server.createContext("/wapsite/ShowScore.asp", ScoreServer::show);
        server.start();
        System.out.println("Score server on 127.0.0.1:" + port);
    }

    private static void submit(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Integer score = number(query, "score");
        if (score == null) {
            reply(exchange, 400, "bad score");
            return;
        }
        String name = query.get("name");
        if (name == null || name.isEmpty()) {
            reply(exchange, 400, "no name");
            return;
        }
        synchronized (TABLES) {
            TABLES.computeIfAbsent(table(query), k -> new ArrayList<>()).add(new Object[] {name, score});
        }
        reply(exchange, 200, "OK");
    }

    private static void show(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Integer top = number(query, "top");
        if (top == null) {
            reply(exchange, 400, "bad top");
            return;
        }
        List<Object[]> best;
        synchronized (TABLES) {
            best = new ArrayList<>(TABLES.getOrDefault(table(query), new ArrayList<>()));
        }
        best.sort((a, b) -> Integer.compare((Integer) b[1], (Integer) a[1]));
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < Math.min(top, best.size()); i++) {
            if (i > 0) {
                body.append("~~");
            }
            body.append(best.get(i)[0]).append("~~").append(best.get(i)[1]);
        }
        reply(exchange, 200, body.toString());
    }

    /** The whole number that the query gives for key, or null. */
    private static Integer number(Map<String, String> query, String key) {
        try {
            return Integer.valueOf(query.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String table(Map<String, String> query) {
        return query.get("game") + "/" + query.get("series");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
