/*
 * Builds price strings. format(float) goes through Float.toString, so 12.9f prints as 12.9 rather
 * than its binary expansion. Stripping zeros can leave a negative scale, e.g. 100.0 becomes 1E+2,
 * which is reset to 100. toInt rounds half up with Math.round.
 */
package com.talmevo.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * 价格格式化
 */
public class PriceFormatter {

    public static int toInt(float value) {
        return Math.round(value);
    }

    /**
     * 12.9 -> "12.9", 10.0 -> "10".
     */
    public static String format(float price) {
        BigDecimal value = new BigDecimal(Float.toString(price)).stripTrailingZeros();
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    public static String format(int value) {
        return String.valueOf(value);
    }
}
