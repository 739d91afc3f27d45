// Stand-in for the app's backend, which can't be had: a small working replacement on
// com.sun.net.httpserver, bound to 127.0.0.1. It answers every endpoint and action the app calls
// (Api), from the request, a seed data set and what it has stored (Store). Errors: JSON
// {"status":"0","msg"} with 200 where the app reads "status", else 400/404/500 (never 401/403);
// downloads answer non-2xx on error.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    static HttpServer server;
    static String baseUrl;
    static Store store;

    /**
     * Starts the server once, on a free loopback port, and sets the system property
     * api.base.url to its base URL, which it returns. Later calls return the same URL and set the
     * property again: each Robolectric sandbox has its own copy of this class and its own server,
     * and the property is the JVM's, so it must name this sandbox's server when ApiConfig loads.
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            startOn(0);
        }
        System.setProperty("api.base.url", baseUrl);
        return baseUrl;
    }

    /** Starts it on the port given (default 8080) and prints the base URL. */
    public static void main(String[] args) throws InterruptedException {
        startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(baseUrl);
        Thread.currentThread().join();
    }

    static synchronized void startOn(final int port) {
        // Its threads take the daemon flag of the thread that starts them, so a test JVM can exit.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        answer(exchange);
                    }
                });
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (server == null) throw new IllegalStateException("The stand-in server did not start");
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        store = new Store(baseUrl);
        System.setProperty("api.base.url", baseUrl);
    }

    // ---- hooks for tests: what has no endpoint in the app

    /** Moderation: an ad under review (PENDING) becomes APPROVED and shows in searches. */
    public static void approveAd(String adsId) {
        moderate(adsId, "APPROVED", "");
    }

    /** Moderation: an ad under review (PENDING) becomes REJECTED with the reason. */
    public static void rejectAd(String adsId, String reason) {
        moderate(adsId, "REJECTED", reason);
    }

    static void moderate(String adsId, String status, String reason) {
        synchronized (StandInServer.class) {
            Map<String, Object> ad = store.ads.get(adsId);
            if (ad == null || !"PENDING".equals(ad.get("status"))) {
                throw new IllegalStateException("No ad under review with id " + adsId);
            }
            ad.put("status", status);
            ad.put("reason", reason);
            ad.put("update_date_time", Store.adDate(System.currentTimeMillis()));
        }
    }

    /** Blocks a user: IS_USER_EXIST answers status "2" with the message, other calls fail. */
    public static void blockUser(String uid, String message) {
        synchronized (StandInServer.class) {
            Map<String, Object> user = store.users.get(uid);
            if (user == null) throw new IllegalStateException("No user " + uid);
            user.put("_blocked", message);
        }
    }

    /** Forgets everything stored and starts again from the seed data. */
    public static void reset() {
        synchronized (StandInServer.class) {
            store = new Store(baseUrl);
        }
    }

    // ---- HTTP

    static void answer(HttpExchange exchange) throws IOException {
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        boolean get = exchange.getRequestMethod().equals("GET");
        try {
            Map<String, String> params = new HashMap<>();
            form(exchange.getRequestURI().getRawQuery(), params);
            if (!get) {
                form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            Object result;
            synchronized (StandInServer.class) {
                result = new Api(store, params).route(path, get);
            }
            if (result instanceof Api.Bytes) {
                type = ((Api.Bytes) result).type;
                body = ((Api.Bytes) result).body;
            } else {
                body = Api.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Api.Fail f) {
            code = f.code;
            body = Api.GSON.toJson(Api.no(f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = Api.GSON.toJson(Api.no("Server error")).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the pairs of a form-urlencoded string (UTF-8). */
    static void form(String s, Map<String, String> to) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            to.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
