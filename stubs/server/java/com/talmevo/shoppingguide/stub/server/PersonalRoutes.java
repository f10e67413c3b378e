// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The app's pages (editor's picks, newest version, the personal tab's pages by code), from the data file's "app" key. */
public class PersonalRoutes {

    static class App {
        String version_name;
        String version_notes;
        String picks_title;
        List<Pick> picks;
        Map<String, String> pages;
    }

    static class Pick {
        String id;
        String say;
    }

    /** The page's title, or null when there is no such page. */
    private static String title(App app, String page) {
        if ("editor".equals(page)) {
            return app.picks_title;
        }
        return "version".equals(page) ? "Version " + app.version_name : app.pages.get(page);
    }

    /** app/page: the address of page "editor", "version" or a page code. */
    public static Object pageUrl(Map<String, String> params, long now) {
        String page = params.get("page");
        if (page == null || title(GoodsData.<App>section("app", App.class), page) == null) {
            throw new Route.Failure("unknown page");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("url", GoodsApiServer.baseUrl() + "page/" + page);
        return data;
    }

    /** app/version: the newest version's name and the address of its page. */
    public static Object version(Map<String, String> params, long now) {
        App app = GoodsData.section("app", App.class);
        Map<String, Object> data = new HashMap<>();
        data.put("version_name", app.version_name);
        data.put("url", GoodsApiServer.baseUrl() + "page/version");
        return data;
    }

    /** GET /page/NAME: the page as HTML; the editor's picks link to their goods pages. */
    public static void page(HttpExchange exchange) throws IOException {
        App app = GoodsData.section("app", App.class);
        String page = exchange.getRequestURI().getPath().substring("/page/".length());
        String title = title(app, page);
        if (title == null) {
            GoodsApiServer.send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such page.</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(GoodsApiServer.escape(title))
                .append("</title></head><body><h1>").append(GoodsApiServer.escape(title)).append("</h1>");
        if ("editor".equals(page)) {
            for (Pick pick : app.picks) {
                GoodsData.Goods goods = GoodsData.find(pick.id);
                if (goods != null) {
                    html.append("<p><a href=\"").append(GoodsApiServer.baseUrl()).append("goods?id=").append(goods.id).append("\">")
                            .append(GoodsApiServer.escape(goods.name)).append("</a> ")
                            .append(String.format(Locale.US, "%.2f", goods.sale_price)).append("<br>")
                            .append(GoodsApiServer.escape(pick.say)).append("</p>");
                }
            }
        } else if ("version".equals(page)) {
            html.append("<p>").append(GoodsApiServer.escape(app.version_notes)).append("</p>");
        }
        GoodsApiServer.send(exchange, 200, "text/html; charset=utf-8", html.append("</body></html>").toString()
                .getBytes(StandardCharsets.UTF_8));
    }
}
