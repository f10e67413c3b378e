/*
 * Stores the search history as one JSON array string in its own private preferences; addKeyword
 * reads the list, moves the keyword to the front and writes it back, and clear removes the key so
 * the next read returns an empty list.
 */
package com.talmevo.shoppingguide.cache.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索历史: newest first, each keyword once
 */
public class Saved_Local_Search_History {

    private static final String KEY = "history";

    public static List<String> getHistory(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    public static void addKeyword(Context context, String keyword) {
        List<String> history = getHistory(context);
        // Removing the old copy first keeps each keyword once: for ["shoes", "hat"], adding "hat"
        // yields ["hat", "shoes"].
        history.remove(keyword);
        history.add(0, keyword);
        prefs(context).edit().putString(KEY, new Gson().toJson(history)).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
