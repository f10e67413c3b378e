// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * goods/list: the goods of a category (cid), a tag (data key "tags": tag -> goods ids), a keyword (in name or yijuhua)
 * and a source (src; data key "sources": src -> goods ids; "0" = all), ordered (0 by id, 1 by the data key "newest",
 * 2 price ascending) and paged.
 */
public class ListRoutes {

    public static Object goodsList(Map<String, String> params, long now) {
        List<String> tagged = ids("tags", params.get("tag"));
        List<String> fromSource = "0".equals(params.get("src")) ? null : ids("sources", params.get("src"));
        final List<String> newest = GoodsData.section("newest", new TypeToken<List<String>>() { }.getType());
        String keyword = params.get("keyword") == null ? "" : params.get("keyword").toLowerCase(Locale.ROOT);
        String cid = params.get("cid");
        List<GoodsData.Goods> selected = new ArrayList<>();
        for (GoodsData.Goods goods : GoodsData.load()) {
            if ((cid == null || cid.isEmpty() || cid.equals(goods.cid)) && (tagged == null || tagged.contains(goods.id))
                    && (fromSource == null || fromSource.contains(goods.id))
                    && (goods.name + " " + goods.yijuhua).toLowerCase(Locale.ROOT).contains(keyword)) {
                selected.add(goods);
            }
        }
        final String order = String.valueOf(params.get("order"));
        Collections.sort(selected, new Comparator<GoodsData.Goods>() {
            @Override
            public int compare(GoodsData.Goods a, GoodsData.Goods b) {
                int byOrder = "2".equals(order) ? Double.compare(a.sale_price, b.sale_price)
                        : "1".equals(order) ? Integer.compare(rank(newest, a), rank(newest, b)) : 0;
                return byOrder != 0 ? byOrder : a.id.compareTo(b.id);
            }
        });
        return page(selected, params, now);
    }

    /** One page (params page from 1, size 20) of the selected goods -> {"list": [...], "total": N, "page": p}. */
    static Map<String, Object> page(List<GoodsData.Goods> selected, Map<String, String> params, long now) {
        int page = Math.max(1, number(params.get("page"), 1));
        int size = Math.max(1, number(params.get("size"), 20));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(selected.size(), page * size); i++) {
            list.add(selected.get(i).toJson(GoodsApiServer.baseUrl(), now));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", selected.size());
        data.put("page", page);
        return data;
    }

    /** The goods ids the data key maps the value to; null (no filter) for an absent or empty value. */
    private static List<String> ids(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        Map<String, List<String>> map = GoodsData.section(key, new TypeToken<Map<String, List<String>>>() { }.getType());
        List<String> ids = map == null ? null : map.get(value);
        return ids == null ? new ArrayList<String>() : ids;
    }

    private static int rank(List<String> newest, GoodsData.Goods goods) {
        int rank = newest == null ? -1 : newest.indexOf(goods.id);
        return rank < 0 ? Integer.MAX_VALUE : rank;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Route.Failure("not a number: " + value);
        }
    }
}
