// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the goods API on 127.0.0.1. GET /api?token=... answers {"status":0,"msg":"ok","data":...}
 * from the route named by the token's parameter r; GET /goods?id=... is a goods page; GET /img/*.png a placeholder.
 */
public class GoodsApiServer {

    public static final String BASE_PROPERTY = "guide.api.base";
    public static final String NOW_PROPERTY = "guide.server.now";

    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put("ddq/every", GoodsRoutes::everyRush);
        ROUTES.put("ddq/miu", GoodsRoutes::goodsUrl);
        ROUTES.put("search/words", SearchRoutes::words);
        ROUTES.put("search/relative", SearchRoutes::relative);
        ROUTES.put("search/src", SearchRoutes::sources);
        ROUTES.put("app/page", PersonalRoutes::pageUrl);
        ROUTES.put("app/version", PersonalRoutes::version);
        ROUTES.put("index/settings", TodayRoutes::settings);
        ROUTES.put("today/classify", TodayRoutes::categories);
        ROUTES.put("today/navigation", TodayRoutes::navigation);
        ROUTES.put("goods/list", ListRoutes::goodsList);
        ROUTES.put("ddq/rounds", DdqRoutes::rounds);
        ROUTES.put("ddq/round", DdqRoutes::roundGoods);
    }

    private static HttpServer server;
    private static volatile String baseUrl;

    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the goods API server on port " + port, e);
        }
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleApi(exchange);
            }
        });
        server.createContext("/goods", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleGoodsPage(exchange);
            }
        });
        server.createContext("/page/", PersonalRoutes::page);
        server.createContext("/img/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleImage(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            if (baseUrl.equals(System.getProperty(BASE_PROPERTY))) {
                System.clearProperty(BASE_PROPERTY);
            }
            baseUrl = null;
        }
    }

    public static String baseUrl() {
        return baseUrl;
    }

    /** The server's clock: the system property guide.server.now (epoch millis) when set, else the system clock. */
    static long now() {
        String fixed = System.getProperty(NOW_PROPERTY);
        return fixed != null ? Long.parseLong(fixed.trim()) : System.currentTimeMillis();
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            Map<String, String> params = parseQuery(parseQuery(exchange.getRequestURI().getRawQuery()).get("token"));
            Route route = ROUTES.get(params.get("r"));
            if (route == null) {
                response.put("status", 1);
                response.put("msg", "unknown route");
            } else {
                Object data = route.handle(params, now());
                response.put("status", 0);
                response.put("msg", "ok");
                response.put("data", data);
            }
        } catch (Route.Failure e) {
            response.clear();
            response.put("status", 1);
            response.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            response.clear();
            response.put("status", 2);
            response.put("msg", "server error: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void handleGoodsPage(HttpExchange exchange) throws IOException {
        String id = parseQuery(exchange.getRequestURI().getRawQuery()).get("id");
        GoodsData.Goods goods = id == null ? null : GoodsData.find(id);
        if (goods == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such goods.</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(goods.name) + "</title></head><body>"
                + "<h1>" + escape(goods.name) + "</h1>"
                + "<p class=\"price\">Price: " + String.format(Locale.US, "%.2f", goods.sale_price) + "</p>"
                + "<p class=\"coupon\">Coupon: " + escape(goods.substract) + " off</p>"
                + "<p class=\"description\">" + escape(goods.yijuhua) + "</p>"
                + "<p class=\"sold\">" + goods.item_sold_num + " sold</p>"
                + "</body></html>";
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void handleImage(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith(".png")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = GoodsApiServer.class.getResourceAsStream("/placeholder.png")) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        send(exchange, 200, "image/png", bytes.toByteArray());
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits "k=v&k=v" and URL-decodes each value; null or empty gives an empty map. */
    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
