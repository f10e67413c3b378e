// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The today tab's routes, from the data file's keys "index" (title logo, hot-search text, float ad image, effects
 * page; an empty value is left out), "categories" (cid, name) and "navigation" (name, image, category_tags, page_type).
 */
public class TodayRoutes {

    private static final Type ITEMS = new TypeToken<List<Map<String, String>>>() { }.getType();

    /** index/settings: the non-empty index settings, paths made absolute (hot_search is text). */
    public static Object settings(Map<String, String> params, long now) {
        Map<String, String> index = GoodsData.section("index", new TypeToken<Map<String, String>>() { }.getType());
        Map<String, String> data = new LinkedHashMap<>();
        if (index != null) {
            for (Map.Entry<String, String> entry : index.entrySet()) {
                if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                    data.put(entry.getKey(), "hot_search".equals(entry.getKey()) ? entry.getValue() : absolute(entry.getValue()));
                }
            }
        }
        return data;
    }

    /** today/classify: the categories that hold goods, in the data file's order. */
    public static Object categories(Map<String, String> params, long now) {
        Set<String> cids = new HashSet<>();
        for (GoodsData.Goods goods : GoodsData.load()) {
            cids.add(goods.cid);
        }
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> category : items("categories")) {
            if (cids.contains(category.get("cid"))) {
                data.add(category);
            }
        }
        return data;
    }

    /** today/navigation: the navigation items whose category tags all exist, images made absolute. */
    public static Object navigation(Map<String, String> params, long now) {
        Map<String, Object> tags = GoodsData.section("tags", new TypeToken<Map<String, Object>>() { }.getType());
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> item : items("navigation")) {
            boolean known = tags != null;
            for (String tag : item.get("category_tags").split(",")) {
                known = known && tags.containsKey(tag);
            }
            if (known) {
                item.put("image", absolute(item.get("image")));
                data.add(item);
            }
        }
        return data;
    }

    private static List<Map<String, String>> items(String key) {
        List<Map<String, String>> items = GoodsData.section(key, ITEMS);
        return items != null ? items : new ArrayList<Map<String, String>>();
    }

    private static String absolute(String path) {
        return GoodsApiServer.baseUrl() + path;
    }
}
