/*
 * Converts between dp and pixels using the display density, adding 0.5 before truncating, e.g. 7dp
 * at density 1.5 gives 10.5 + 0.5, which is 11px. getScreenWidth returns the current width in
 * pixels.
 */
package com.talmevo.shoppingguide.util.display;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
