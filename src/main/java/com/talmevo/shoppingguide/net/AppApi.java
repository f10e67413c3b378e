/*
 * Sends app-level requests through ApiClient: each public method fills a form with an encoded "r"
 * route and its parameters, and request turns that form into the token, unwraps ResponseData and
 * hands back only its data map.
 */
package com.talmevo.shoppingguide.net;

import android.content.Context;

import com.talmevo.shoppingguide.model.response.ResponseData;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's own pages ("url") and its newest version ("version_name", "url"); results arrive on the main
 * thread, a non-zero status as an error
 */
public class AppApi {

    /** The address of page "editor" or of a page code. */
    public static Observable<Map<String, String>> page(Context context, String page) {
        // Values are encoded here because ParamUtil.buildRequest joins them exactly as given.
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("app/page"));
        form.put("page", ParamUtil.encode(page));
        return request(form, context);
    }

    /**
     * Only the route is sent, so the form holds a single pair.
     */
    public static Observable<Map<String, String>> newestVersion(Context context) {
        Map<String, Object> form = new HashMap<>();
        form.put("r", ParamUtil.encode("app/version"));
        return request(form, context);
    }

    private static Observable<Map<String, String>> request(Map<String, Object> form, Context context) {
        return ApiClient.create("http://api.guide.example/").getAppPage(ParamUtil.buildRequest(form, context))
                .map(new Func1<ResponseData<Map<String, String>>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(ResponseData<Map<String, String>> response) {
                        // Throwing inside map turns a status such as 3 into an
                        // IllegalStateException "status 3" delivered to onError instead of a data
                        // map; the request itself runs on the io scheduler.
                        if (response.getStatus() != 0) {
                            throw new IllegalStateException("status " + response.getStatus());
                        }
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
