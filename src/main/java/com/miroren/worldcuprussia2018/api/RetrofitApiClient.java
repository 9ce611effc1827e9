package com.miroren.worldcuprussia2018.api;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClient {

    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static Retrofit getClient() {
        setLog();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "https://service.fifa-app.example/services/fifa2018/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit;
    }

    private static void setLog() {
        // Bodies and URLs carry the token, so they are logged only where the OkHttp tag is set to
        // DEBUG (adb shell setprop log.tag.OkHttp DEBUG); a release device logs nothing.
        logging.setLevel(Log.isLoggable("OkHttp", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //3 MINUTES TIMEOUT
        httpClient.connectTimeout(3 * 60, TimeUnit.SECONDS);
        // add logging as last interceptor, only once
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging);
        }
    }
}
