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

    public static Service create(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("guide.api.base", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(Service.class);
    }

    public interface Service {

        @GET("api")
        Observable<ResponseEveryRush> getEveryRushList(@Query("token") String token);

        @GET("api")
        Observable<ResponseEveryRushIntentData> getEveryRushIntent(@Query("token") String token);

        @GET("api")
        Observable<ResponseHalfFare> fetchHalfFareList(@Query("token") String token);
    }
}
