// Stand-in: part of the replacement server for the app's goods API, which this machine cannot reach.
package com.talmevo.shoppingguide.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The goods data file (goods.json, or the file named by the system property guide.server.data). */
public class GoodsData {

    public static final String DATA_PROPERTY = "guide.server.data";
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Goods {
        String id;
        String name;
        String pic_url;
        String cid;
        String activity_type;
        String yijuhua;
        String hd_leixing;
        String substract;
        double sale_price;
        int item_sold_num;
        int rush_offset_min;
        int rush_len_sec;

        /** Start of this goods' rush slot: the start of the hour holding now, plus its offset. */
        long startMillis(long nowMillis) {
            ZonedDateTime hour = Instant.ofEpochMilli(nowMillis).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.HOURS);
            return hour.plusMinutes(rush_offset_min).toInstant().toEpochMilli();
        }

        boolean isRushing(long nowMillis) {
            long start = startMillis(nowMillis);
            return start <= nowMillis && nowMillis < start + rush_len_sec * 1000L;
        }

        boolean isUpcoming(long nowMillis) {
            return nowMillis < startMillis(nowMillis);
        }

        /** The goods as the API sends it, with its slot turned into start_time, qiang_sort and server_time. */
        Map<String, Object> toJson(String baseUrl, long nowMillis) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("name", name);
            json.put("pic_url", baseUrl + pic_url);
            json.put("cid", cid);
            json.put("activity_type", activity_type);
            json.put("yijuhua", yijuhua);
            json.put("hd_leixing", hd_leixing);
            json.put("substract", substract);
            json.put("sale_price", sale_price);
            json.put("item_sold_num", item_sold_num);
            json.put("start_time", formatTime(startMillis(nowMillis)));
            json.put("qiang_sort", String.valueOf(rush_len_sec));
            json.put("server_time", nowMillis / 1000);
            return json;
        }
    }

    private static class DataFile {
        List<Goods> goods;
    }

    public static String formatTime(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(TIME_FORMAT);
    }

    public static List<Goods> load() {
        DataFile file = section(null, DataFile.class);
        return file == null || file.goods == null ? new ArrayList<Goods>() : file.goods;
    }

    /** The data file's top-level key (the whole file for null) read as the given type; null when absent. */
    public static <T> T section(String key, Type type) {
        String path = System.getProperty(DATA_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path) : GoodsData.class.getResourceAsStream("/goods.json")) {
            if (in == null) {
                throw new IllegalStateException("goods.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            JsonElement json = new JsonParser().parse(reader);
            if (key != null) {
                json = json.getAsJsonObject().get(key);
            }
            return json == null ? null : new Gson().<T>fromJson(json, type);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read goods data: " + e.getMessage(), e);
        }
    }

    public static Goods find(String id) {
        for (Goods goods : load()) {
            if (goods.id.equals(id)) {
                return goods;
            }
        }
        return null;
    }
}
