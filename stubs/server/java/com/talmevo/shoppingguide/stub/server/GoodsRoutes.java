// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The routes of the goods API, each computed from the goods data file and the server's clock. */
public class GoodsRoutes {

    /** ddq/every: rob=1 the goods rushing now, rob=2 the goods still to come, by start time. */
    public static Object everyRush(Map<String, String> params, final long now) {
        String rob = params.get("rob");
        if (!"1".equals(rob) && !"2".equals(rob)) {
            throw new Route.Failure("rob must be 1 or 2");
        }
        List<GoodsData.Goods> selected = new ArrayList<>();
        for (GoodsData.Goods goods : GoodsData.load()) {
            if ("1".equals(rob) ? goods.isRushing(now) : goods.isUpcoming(now)) {
                selected.add(goods);
            }
        }
        Collections.sort(selected, new Comparator<GoodsData.Goods>() {
            @Override
            public int compare(GoodsData.Goods a, GoodsData.Goods b) {
                int byStart = Long.compare(a.startMillis(now), b.startMillis(now));
                return byStart != 0 ? byStart : a.id.compareTo(b.id);
            }
        });
        List<Map<String, Object>> data = new ArrayList<>();
        for (GoodsData.Goods goods : selected) {
            data.add(goods.toJson(GoodsApiServer.baseUrl(), now));
        }
        return data;
    }

    /** ddq/miu: the address of one goods' page. */
    public static Object goodsUrl(Map<String, String> params, long now) {
        String id = params.get("id");
        if (id == null || GoodsData.find(id) == null) {
            throw new Route.Failure("unknown goods");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("url", GoodsApiServer.baseUrl() + "goods?id=" + id);
        return data;
    }
}
