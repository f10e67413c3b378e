/*
 * Keeps one clipboard keyword under a single key of a private preferences store; each save
 * replaces the previous value, and reading before any save returns an empty default.
 */
package com.talmevo.shoppingguide.cache.local;

import android.content.Context;

/**
 * 已提示过的剪切板关键词
 */
public class Saved_Local_Clipboard_Keyword_Info {

    private static final String PREFS = "clipboard_keyword";
    private static final String KEY = "keyword";

    public static String getKeyword(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void saveKeyword(Context context, String keyword) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, keyword).apply();
    }
}
