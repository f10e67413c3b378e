// Small stand-in for the unavailable statistics SDK: it only logs page starts, page ends and events.
package com.xckj.stat.sdk.tracker;

import android.content.Context;
import android.util.Log;

public class StatTracker {

    private static final String TAG = "StatTracker";

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd() {
        Log.i(TAG, "page end");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }
}
