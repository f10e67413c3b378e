/*
 * URL-encodes single values as UTF-8 and joins a form into the token string that ApiClient sends.
 */
package com.talmevo.shoppingguide.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数
 */
public class ParamUtil {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins the already encoded values as "key=value" pairs, sorted by key, with '&'.
     */
    public static String buildRequest(Map<String, Object> form, Context context) {
        StringBuilder request = new StringBuilder();
        // The TreeMap orders pairs by key, so {"r": "app%2Fpage", "page": "x"} gives
        // "page=x&r=app%2Fpage" whatever order the form had.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(form).entrySet()) {
            if (request.length() > 0) {
                request.append('&');
            }
            request.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return request.toString();
    }
}
