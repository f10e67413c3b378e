/*
 * Builds the Retrofit service that the shown network code goes through, using Gson for the JSON
 * body and RxJava Observables for results. Every method is a GET of the relative path "api" with
 * one "token" query value. Endpoints are told apart only by that token, which callers build with
 * ParamUtil.buildRequest from a form holding an "r" route, while each return type picks the Gson
 * mapping.
 */
package com.talmevo.shoppingguide.net;

import com.talmevo.shoppingguide.model.response.ResponseEveryRush;
import com.talmevo.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.talmevo.shoppingguide.model.response.ResponseHalfFare;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 商品接口
 */
public class ApiClient {

    /**
     * A "guide.api.base" system property, when set, replaces the given base URL, and Retrofit
     * rejects a base URL that does not end in '/'. Each call builds a fresh Retrofit and service,
     * so nothing is shared between callers.
     */
    public static Service create(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("guide.api.base", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    /**
     * Retrofit makes a proxy for these methods; a returned Observable sends its request only when
     * subscribed, and again on each new subscription.
     */
    public interface Service {

        @GET("api")
        Observable<ResponseEveryRush> getEveryRushList(@Query("token") String token);

        @GET("api")
        Observable<ResponseEveryRushIntentData> getEveryRushIntent(@Query("token") String token);

        @GET("api")
        Observable<ResponseHalfFare> fetchHalfFareList(@Query("token") String token);

        /**
         * AppApi uses this one method for both page addresses and version data, reading the map
         * out of ResponseData.
         */
        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.Map<String, String>>> getAppPage(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<com.talmevo.shoppingguide.model.IndexSettingsBean>> getIndexSettings(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.List<com.talmevo.shoppingguide.model.db.Today_Classify>>> getTodayClassify(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.List<com.talmevo.shoppingguide.model.TodayNewNavigationBean>>> getTodayNavigation(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.Map<String, java.util.List<String>>>> getSearchWords(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.List<com.talmevo.shoppingguide.model.GoodsSearchWordRelativeBean>>> getRelativeWords(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseData<java.util.List<com.talmevo.shoppingguide.model.db.Filter_Goods_Source>>> getGoodsSources(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseGoodsList> getGoodsList(@Query("token") String token);

        @GET("api")
        Observable<com.talmevo.shoppingguide.model.response.ResponseDdqRounds> getDdqRounds(@Query("token") String token);
    }
}
