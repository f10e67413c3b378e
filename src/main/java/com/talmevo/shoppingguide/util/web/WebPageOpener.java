package com.talmevo.shoppingguide.util.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talmevo.shoppingguide.ui.activity.WebPageActivity;

/**
 * Opens a url in WebPageActivity.
 */
public class WebPageOpener {

    public static void open(Context context, String url, int code) {
        // The caller may be a fragment already detached from its activity.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
