/*
 * Keeps one push page id string in private preferences; reading before any save returns "-1", and
 * each save replaces the stored id.
 */
package com.talmevo.shoppingguide.cache.push;

import android.content.Context;

/**
 * 推送页面id
 */
public class PushPageCache {

    private static final String PREFS = "push_page";
    private static final String KEY = "push_page_id";

    public static String getPushPageId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "-1");
    }

    public static void savePushPageId(Context context, String pageId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, pageId).apply();
    }
}
