// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The search routes, from the data key "search" (hot words, categories, goods sources); a word or source is
 * offered only when goods/list finds goods for it.
 */
public class SearchRoutes {

    static class Data {
        List<String> hot;
        List<String> category;
        List<Map<String, String>> sources;
    }

    /** search/words: {"hot": [...], "category": [...]}. */
    public static Object words(Map<String, String> params, long now) {
        Data data = GoodsData.section("search", Data.class);
        Map<String, List<String>> words = new HashMap<>();
        words.put("hot", finding(data.hot, now));
        words.put("category", finding(data.category, now));
        return words;
    }

    /** search/relative: up to 10 hot words, categories and goods names holding the text kw, in any case. */
    public static Object relative(Map<String, String> params, long now) {
        String kw = params.containsKey("kw") ? params.get("kw").toLowerCase(Locale.ROOT) : "";
        Data data = GoodsData.section("search", Data.class);
        Set<String> words = new LinkedHashSet<>(finding(data.hot, now));
        words.addAll(finding(data.category, now));
        for (GoodsData.Goods goods : GoodsData.load()) {
            words.add(goods.name);
        }
        List<Map<String, String>> related = new ArrayList<>();
        for (String word : words) {
            if (related.size() < 10 && word.toLowerCase(Locale.ROOT).contains(kw)) {
                related.add(Collections.singletonMap("val", word));
            }
        }
        return related;
    }

    /** search/src: the sources with goods for the keyword kw, each as {"src", "src_name_ch"}. */
    public static Object sources(Map<String, String> params, long now) {
        List<Map<String, String>> sources = new ArrayList<>();
        Data data = GoodsData.section("search", Data.class);
        for (Map<String, String> source : data.sources) {
            if (count(params.get("kw"), source.get("src"), now) > 0) {
                sources.add(source);
            }
        }
        return sources;
    }

    private static List<String> finding(List<String> words, long now) {
        List<String> found = new ArrayList<>();
        for (String word : words) {
            if (count(word, null, now) > 0) {
                found.add(word);
            }
        }
        return found;
    }

    private static int count(String keyword, String src, long now) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword == null ? "" : keyword);
        params.put("src", src);
        return (Integer) ((Map<?, ?>) ListRoutes.goodsList(params, now)).get("total");
    }
}
