/*
 * getInstance builds this singleton on first use, and initialize replaces it with a new one. The
 * constructor builds a single OkHttpClient with 15-second connect, read and write timeouts plus
 * the token interceptor. It then builds a Retrofit with Gson conversion and RxJava 2 call
 * adapters. BaseModel reads the Retrofit through getRetrofit when each model is created, so a
 * model built before initialize keeps the older Retrofit.
 */
package com.lanrinex.lib_base.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanrinex.lib_base.api.BaseURLConfig;
import com.lanrinex.lib_base.utils.cache.MMKVUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit of the app. The base URL is the system property "yuyue.api.base" when
 * set, else BaseURLConfig.BASE_URL. Every request carries the saved token in header "token".
 */
public class RetrofitServiceManager {

    /**
     * XHttpUpdateHttpService also reads this key, so one property redirects both API calls and
     * update checks.
     */
    public static final String PROPERTY_API_BASE = "yuyue.api.base";
    private static final int TIMEOUT_SECONDS = 15;

    private static RetrofitServiceManager sInstance;

    private final Retrofit mRetrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on each request, so a token saved or cleared later applies
                    // to the next call without rebuilding the client.
                    String token = MMKVUtil.getToken();
                    if (!TextUtils.isEmpty(token)) {
                        // header() replaces any "token" header the request already has instead of
                        // adding a second one.
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static String baseUrl() {
        String url = System.getProperty(PROPERTY_API_BASE);
        if (TextUtils.isEmpty(url)) {
            url = BaseURLConfig.BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static void initialize(Context context) {
        sInstance = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitServiceManager();
        }
        return sInstance;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
